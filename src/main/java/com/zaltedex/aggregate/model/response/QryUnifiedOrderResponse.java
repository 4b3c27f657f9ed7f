/*
 * Holds the reply to an order query and keeps both tradeState and status. ClientJobsTest reads
 * getStatus and expects PAY_SUCCESS after an order and CLOSED after a close. It also expects
 * getTradeType to be zaltedex_app, not the APP the wallet was sent.
 */
package com.zaltedex.aggregate.model.response;

import com.zaltedex.aggregate.model.ZaltedexResponse;

/**
 * Reply to an order query. status is the SDK's name for tradeState.
 */
public class QryUnifiedOrderResponse extends ZaltedexResponse {
    private String mchId;
    private String outTradeNo;
    private String tradeType;
    private String tradeState;
    private String status;
    private Integer totalFee;

    public String getMchId() {
        return mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getTradeState() {
        return tradeState;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalFee() {
        return totalFee;
    }
}
