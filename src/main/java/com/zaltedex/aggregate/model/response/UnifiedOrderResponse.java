/*
 * Holds the reply to placing an order; which fields are filled depends on the trade type. In
 * ClientJobsTest the payInfo for zaltedex_app carries a sign made with the merchant key. For
 * zaltedex_wap it holds only mwebUrl, and for wx_app it echoes tradeType.
 */
package com.zaltedex.aggregate.model.response;

import com.zaltedex.aggregate.model.ZaltedexResponse;

/**
 * Reply to placing an order. payInfo is JSON text for the payer's app.
 */
public class UnifiedOrderResponse extends ZaltedexResponse {
    private String appId;
    private String mchId;
    private String outTradeNo;
    private String tradeType;
    private String prepayId;
    private String mwebUrl;
    private String payInfo;

    public String getAppId() {
        return appId;
    }

    public String getMchId() {
        return mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getMwebUrl() {
        return mwebUrl;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
