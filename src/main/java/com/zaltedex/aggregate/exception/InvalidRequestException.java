package com.zaltedex.aggregate.exception;

/**
 * Raised before sending when a request is not valid; keeps the request params as JSON text.
 */
public class InvalidRequestException extends ZaltedexException {
    private final String paramsJson;

    public InvalidRequestException(String message, String paramsJson) {
        super(message);
        this.paramsJson = paramsJson;
    }

    public String getParamsJson() {
        return paramsJson;
    }
}
