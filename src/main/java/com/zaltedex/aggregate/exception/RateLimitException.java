/*
 * Checked error for a rate-limit failure, always carrying the underlying cause.
 */
package com.zaltedex.aggregate.exception;

public class RateLimitException extends ZaltedexException {
    public RateLimitException(String message, Throwable e) {
        super(message, e);
    }
}
