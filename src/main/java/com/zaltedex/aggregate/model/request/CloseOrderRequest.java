/*
 * Builds a close-order call, which only the wallet gateway accepts. The caller sets the trade type
 * and the order identifiers through setters, then reads getRequestUrl and getParams. Both methods
 * ask GatewayRouter whether the trade type is aggregate, and if so they throw ChannelException
 * instead of returning a value. That makes aggregate trade types fail before any URL or body is
 * produced.
 */
package com.zaltedex.aggregate.model.request;

import com.zaltedex.aggregate.Zaltedex;
import com.zaltedex.aggregate.exception.ChannelException;
import com.zaltedex.aggregate.model.ZaltedexRequest;
import com.zaltedex.aggregate.model.response.CloseOrderResponse;
import com.zaltedex.aggregate.util.GatewayRouter;

import java.util.HashMap;
import java.util.Map;

public class CloseOrderRequest implements ZaltedexRequest<CloseOrderResponse> {
    private static final String API_AGGREGATE_RESOURCE = "";
    private static final String API_WALLET_RESOURCE = "/api/v1/payment/closeorder";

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
     * 商户侧流水号.
     */
    private String outTradeNo;

    @Override
    public String getTradeType() {
        return tradeType;
    }

    @Override
    public String getRequestUrl() throws ChannelException {
        // This check is repeated in getParams, so a caller that skips getRequestUrl still cannot
        // build aggregate parameters.
        if (GatewayRouter.isAggregateGateway(this.tradeType)) {
            throw new ChannelException("aggregate not support close order.", tradeType);
        }
        // For example, the base URL returned by Zaltedex.getWalletGatewayUrl() gets
        // "/api/v1/payment/closeorder" appended.
        return Zaltedex.getWalletGatewayUrl().concat(API_WALLET_RESOURCE);
    }

    @Override
    public Class<CloseOrderResponse> getResponseClazz() {
        return CloseOrderResponse.class;
    }

    @Override
    public Map<String, Object> getParams() throws ChannelException {
        if (GatewayRouter.isAggregateGateway(this.tradeType)) {
            throw new ChannelException("aggregate not support close order.", tradeType);
        }
        return createWalletParams();
    }

    /**
     * The map key is "appId" although the field is sdpAppId. Unset fields go in as null values,
     * which HashMap allows.
     */
    private Map<String, Object> createWalletParams() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("appId", this.sdpAppId);
        params.put("mchId", this.mchId);
        params.put("outTradeNo", this.outTradeNo);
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
}
