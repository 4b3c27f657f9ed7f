/*
 * Checked error for an API failure, always carrying the underlying cause.
 */
package com.zaltedex.aggregate.exception;

public class APIException extends ZaltedexException {
    public APIException(String message, Throwable e) {
        super(message, e);
    }
}
