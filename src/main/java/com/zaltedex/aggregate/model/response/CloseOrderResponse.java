/*
 * Holds the reply to closing an order: the merchant and order numbers, on top of the result code
 * and message inherited from ZaltedexResponse.
 */
package com.zaltedex.aggregate.model.response;

import com.zaltedex.aggregate.model.ZaltedexResponse;

/**
 * Reply to closing an order.
 */
public class CloseOrderResponse extends ZaltedexResponse {
    private String mchId;
    private String outTradeNo;

    public String getMchId() {
        return mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
