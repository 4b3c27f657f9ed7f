package com.zaltedex.aggregate.exception;

/**
 * Raised when the gateway chosen by the trade type does not offer the call; keeps that trade type.
 */
public class ChannelException extends ZaltedexException {
    private final String tradeType;

    public ChannelException(String message, String tradeType) {
        super(message);
        this.tradeType = tradeType;
    }

    public String getTradeType() {
        return tradeType;
    }
}
