/*
 * Checked error for signing failures, with or without the cause that triggered them.
 */
package com.zaltedex.aggregate.exception;

public class SignException extends ZaltedexException {

    public SignException(String message) {
        super(message);
    }

    public SignException(String message, Throwable ex) {
        super(message, ex);
    }
}
