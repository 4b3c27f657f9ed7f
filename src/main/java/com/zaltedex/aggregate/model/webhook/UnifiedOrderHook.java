/*
 * Holds a payment notification once parsed. WebHookParserTest shows that status is derived:
 * resultCode SUCCESS gives PAY_SUCCESS, a null resultCode gives PAY_FAIL, and tradeType APP comes
 * back as zaltedex_app.
 */
package com.zaltedex.aggregate.model.webhook;

import com.zaltedex.aggregate.model.ZaltedexResponse;

/**
 * Payment notification.
 */
public class UnifiedOrderHook extends ZaltedexResponse {
    private String mchId;
    private String outTradeNo;
    private String tradeType;
    private Integer totalFee;
    private String status;

    public String getMchId() {
        return mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public String getStatus() {
        return status;
    }
}
