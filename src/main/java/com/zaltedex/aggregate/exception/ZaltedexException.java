/*
 * Checked base exception that the other error types here extend; the cause is optional.
 */
package com.zaltedex.aggregate.exception;

public class ZaltedexException extends Exception {
    public ZaltedexException(String message) {
        super(message, null);
    }
    public ZaltedexException(String message, Throwable ex) {
        super(message, ex);
    }
}
