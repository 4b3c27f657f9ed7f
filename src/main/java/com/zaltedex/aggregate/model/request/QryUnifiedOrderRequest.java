/*
 * Builds an order-status query. GatewayRouter classifies tradeType, and that selects both the
 * endpoint and the body. Both bodies carry mchId and outTradeNo, and the wallet body also adds
 * appId. Because getRequestUrl and getParams each re-check tradeType, it must be set before either
 * call and stay the same between them.
 */
package com.zaltedex.aggregate.model.request;

import com.zaltedex.aggregate.Zaltedex;
import com.zaltedex.aggregate.model.ZaltedexRequest;
import com.zaltedex.aggregate.model.response.QryUnifiedOrderResponse;
import com.zaltedex.aggregate.util.GatewayRouter;

import java.util.HashMap;
import java.util.Map;

public class QryUnifiedOrderRequest implements ZaltedexRequest<QryUnifiedOrderResponse> {
    private static final String API_AGGREGATE_RESOURCE = "/pay/queryOrder";
    private static final String API_WALLET_RESOURCE = "/api/v1/payment/orderquery";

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
     * 商户订单号.
     */
    private String outTradeNo;

    @Override
    public String getTradeType() {
        return tradeType;
    }

    /**
     * For example, an aggregate trade type gives the aggregate base URL plus "/pay/queryOrder".
     * Otherwise the result is the wallet base URL plus "/api/v1/payment/orderquery".
     */
    @Override
    public String getRequestUrl() {
        if (GatewayRouter.isAggregateGateway(tradeType)) {
            return Zaltedex.getAggregateGatewayUrl().concat(API_AGGREGATE_RESOURCE);
        }

        return Zaltedex.getWalletGatewayUrl().concat(API_WALLET_RESOURCE);
    }

    @Override
    public Class<QryUnifiedOrderResponse> getResponseClazz() {
        return QryUnifiedOrderResponse.class;
    }

    /**
     * Falls through to the wallet body whenever GatewayRouter does not report the trade type as
     * aggregate.
     */
    @Override
    public Map<String, Object> getParams() {
        if (GatewayRouter.isAggregateGateway(tradeType)) {
            return createAggregateParams();
        }

        return createWalletParams();
    }

    /**
     * The field sdpAppId is sent under "appId". Unset fields appear with null values.
     */
    private Map<String, Object> createWalletParams() {
        Map<String, Object> params = new HashMap<>(16);
        params.put("appId", this.sdpAppId);
        params.put("mchId", this.mchId);
        params.put("outTradeNo", this.outTradeNo);
        return params;
    }

    /**
     * Without an appId key, the aggregate body depends on mchId and outTradeNo alone to identify
     * the order.
     */
    private Map<String, Object> createAggregateParams() {
        Map<String, Object> params = new HashMap<>(16);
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
