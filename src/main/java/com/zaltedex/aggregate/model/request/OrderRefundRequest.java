/*
 * Builds a refund call for one of two gateways. GatewayRouter decides from tradeType, and that one
 * answer picks both the endpoint and the parameter set. The wallet branch sends eight fields,
 * including appId and totalFee. The aggregate branch sends six and leaves those two out. Set
 * tradeType before calling getRequestUrl or getParams, because both read it at call time. Changing
 * it between the two calls would pair one gateway's URL with the other's body.
 */
package com.zaltedex.aggregate.model.request;

import com.zaltedex.aggregate.Zaltedex;
import com.zaltedex.aggregate.model.ZaltedexRequest;
import com.zaltedex.aggregate.model.response.OrderRefundResponse;
import com.zaltedex.aggregate.util.GatewayRouter;

import java.util.HashMap;
import java.util.Map;

public class OrderRefundRequest implements ZaltedexRequest<OrderRefundResponse> {

    private static final String API_AGGREGATE_RESOURCE = "/refund/orderRefund";
    private static final String API_WALLET_RESOURCE = "/api/v1/payment/refund";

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
    /**
     * 支付单总金额.
     */
    private Integer totalFee;

    /**
     * 退款金额.
     */
    private Integer refundFee;
    /**
     * 退款描述.
     */
    private String refundDesc;
    /**
     * 通知地址.
     */
    private String notifyUrl;

    @Override
    public String getTradeType() {
        return tradeType;
    }

    /**
     * The result is the base URL from Zaltedex with a fixed resource appended. For example, an
     * aggregate trade type yields the aggregate base plus "/refund/orderRefund", and any other
     * yields the wallet base plus "/api/v1/payment/refund".
     */
    @Override
    public String getRequestUrl() {
        if (GatewayRouter.isAggregateGateway(this.tradeType)) {
            return Zaltedex.getAggregateGatewayUrl().concat(API_AGGREGATE_RESOURCE);
        } else {
            return Zaltedex.getWalletGatewayUrl().concat(API_WALLET_RESOURCE);
        }
    }

    @Override
    public Class<OrderRefundResponse> getResponseClazz() {
        return OrderRefundResponse.class;
    }

    /**
     * Routing uses the same GatewayRouter test as getRequestUrl, so the body always matches the
     * endpoint as long as tradeType is unchanged between the calls.
     */
    @Override
    public Map<String, Object> getParams() {
        if (GatewayRouter.isAggregateGateway(this.tradeType)) {
            return createAggregateParams();
        } else {
            return createWalletParams();
        }
    }

    /**
     * The wallet body has every field, with sdpAppId sent under the key "appId". Unset fields are
     * still put into the map, with null values.
     */
    private Map<String, Object> createWalletParams() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("appId", this.sdpAppId);
        params.put("mchId", this.mchId);
        params.put("outTradeNo", this.outTradeNo);
        params.put("outRefundNo", this.outRefundNo);
        params.put("totalFee", this.totalFee);
        params.put("refundFee", this.refundFee);
        params.put("refundDesc", this.refundDesc);
        params.put("notifyUrl", this.notifyUrl);
        return params;
    }

    /**
     * The aggregate body has no appId and no totalFee. Setting sdpAppId or totalFee has no effect
     * on what this branch sends.
     */
    private Map<String, Object> createAggregateParams() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("mchId", this.mchId);
        params.put("outTradeNo", this.outTradeNo);
        params.put("outRefundNo", this.outRefundNo);
        params.put("refundFee", this.refundFee);
        params.put("refundDesc", this.refundDesc);
        params.put("notifyUrl", this.notifyUrl);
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

    public Integer getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public Integer getRefundFee() {
        return refundFee;
    }

    public void setRefundFee(Integer refundFee) {
        this.refundFee = refundFee;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

}
