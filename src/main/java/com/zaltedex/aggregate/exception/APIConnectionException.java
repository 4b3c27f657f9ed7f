/*
 * Checked error for failures connecting to an API, with or without an underlying cause.
 */
package com.zaltedex.aggregate.exception;

public class APIConnectionException extends ZaltedexException {
    public APIConnectionException(String message) {
        super(message);
    }

    public APIConnectionException(String message, Throwable ex) {
        super(message, ex);
    }
}
