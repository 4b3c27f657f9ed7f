/*
 * Builds a refund-status query for the wallet or the aggregate gateway, chosen by GatewayRouter
 * from tradeType. getRequestUrl and getParams each make that choice separately, so tradeType must
 * be set first and kept stable between the two calls. The wallet body identifies the refund by
 * app, merchant, trade number and refund number. The aggregate body sends only the merchant and
 * refund number.
 */
package com.zaltedex.aggregate.model.request;

import com.zaltedex.aggregate.Zaltedex;
import com.zaltedex.aggregate.model.ZaltedexRequest;
import com.zaltedex.aggregate.model.response.QryOrderRefundResponse;
import com.zaltedex.aggregate.util.GatewayRouter;

import java.util.HashMap;
import java.util.Map;

public class QryOrderRefundRequest implements ZaltedexRequest<QryOrderRefundResponse> {
    private static final String API_AGGREGATE_RESOURCE = "/refund/queryRefundOrder";
    private static final String API_WALLET_RESOURCE = "/api/v2/payment/refundquery";

    /**
     * 交易类型.
     */
    private String tradeType;

    /**
     * 计算应用ID.
     */
    private String sdpAppId;
    /**
     * 应用商户号.
     */
    private String mchId;
    /**
     * 外_交易号.
     */
    private String outTradeNo;
    /**
     * 外_退款单号.
     */
    private String outRefundNo;

    @Override
    public String getTradeType() {
        return tradeType;
    }

    @Override
    public String getRequestUrl() {
        // For example, a non-aggregate trade type gives the wallet base URL plus
        // "/api/v2/payment/refundquery", a v2 path, while the other wallet resources in this
        // package use v1.
        if (GatewayRouter.isAggregateGateway(tradeType)) {
            return Zaltedex.getAggregateGatewayUrl().concat(API_AGGREGATE_RESOURCE);
        }
        return Zaltedex.getWalletGatewayUrl().concat(API_WALLET_RESOURCE);
    }

    @Override
    public Class<QryOrderRefundResponse> getResponseClazz() {
        return QryOrderRefundResponse.class;
    }

    @Override
    public Map<String, Object> getParams() {
        if (GatewayRouter.isAggregateGateway(this.tradeType)) {
            return createAggregateParams();
        } else {
            return createWalletParams();
        }
    }

    /**
     * The field sdpAppId goes under the key "appId". Any field left unset is sent as a null value
     * rather than omitted.
     */
    private Map<String, Object> createWalletParams() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("appId", this.sdpAppId);
        params.put("mchId", this.mchId);
        params.put("outTradeNo", this.outTradeNo);
        params.put("outRefundNo", this.outRefundNo);
        return params;
    }

    /**
     * Only mchId and outRefundNo are included. On this branch, outTradeNo and sdpAppId are ignored
     * even when set.
     */
    private Map<String, Object> createAggregateParams() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("mchId", this.mchId);
        params.put("outRefundNo", this.outRefundNo);
        return params;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getSdpAppId() {
        return sdpAppId;
    }

    public void setSdpAppId(String sdpAppId) {
        this.sdpAppId = sdpAppId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

}
