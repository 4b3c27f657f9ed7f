/*
 * Builds the request that places an order. getRequestUrl and getParams both ask
 * GatewayRouter.isAggregateGateway about the same tradeType, so for a given tradeType the URL and
 * the body target the same gateway. The aggregate body carries tradeType as given. The wallet body
 * is that body plus appId, with tradeType renamed for the two wallet trade types. getResponseClazz
 * tells the caller to read the reply as UnifiedOrderResponse. The setters have to run before
 * getParams, because each call builds a new map from the fields as they stand.
 */
package com.zaltedex.aggregate.model.request;

import com.zaltedex.aggregate.Zaltedex;
import com.zaltedex.aggregate.enums.TradeTypeEnum;
import com.zaltedex.aggregate.model.ZaltedexRequest;
import com.zaltedex.aggregate.model.response.UnifiedOrderResponse;
import com.zaltedex.aggregate.util.GatewayRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Places an order. Routes by tradeType like the other requests; the wallet takes its own names
 * for the trade type (APP, MWEB).
 */
public class UnifiedOrderRequest implements ZaltedexRequest<UnifiedOrderResponse> {
    /**
     * Paths joined onto the base URLs from Zaltedex, the first for the aggregate gateway and the
     * second for the wallet gateway.
     */
    private static final String API_AGGREGATE_RESOURCE = "/pay/unifiedOrder";
    private static final String API_WALLET_RESOURCE = "/api/v1/payment/unifiedorder";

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
     * 商户订单号.
     */
    private String outTradeNo;
    /**
     * 订单总金额.
     */
    private Integer totalFee;
    /**
     * What is bought.
     */
    private String body;
    /**
     * 通知地址.
     */
    private String notifyUrl;

    @Override
    public String getTradeType() {
        return tradeType;
    }

    @Override
    public String getRequestUrl() {
        // Any trade type not picked for the aggregate gateway, including one the router does not
        // know, falls through to the wallet URL.
        if (GatewayRouter.isAggregateGateway(this.tradeType)) {
            return Zaltedex.getAggregateGatewayUrl().concat(API_AGGREGATE_RESOURCE);
        }
        return Zaltedex.getWalletGatewayUrl().concat(API_WALLET_RESOURCE);
    }

    @Override
    public Class<UnifiedOrderResponse> getResponseClazz() {
        return UnifiedOrderResponse.class;
    }

    @Override
    public Map<String, Object> getParams() {
        if (GatewayRouter.isAggregateGateway(this.tradeType)) {
            return createAggregateParams();
        }
        return createWalletParams();
    }

    /**
     * zaltedex_app goes out as APP and zaltedex_wap as MWEB; the reply deserializers map them back.
     */
    private Map<String, Object> createWalletParams() {
        // Starts from the aggregate map, so both bodies share the same six keys; the put calls
        // below add appId and overwrite tradeType.
        Map<String, Object> params = createAggregateParams();
        params.put("appId", this.sdpAppId);
        // equalsIgnoreCase, so ZALTEDEX_APP also becomes APP; any other trade type routed here
        // keeps the raw value copied from createAggregateParams.
        if (TradeTypeEnum.zaltedex_app.name().equalsIgnoreCase(this.tradeType)) {
            params.put("tradeType", "APP");
        } else if (TradeTypeEnum.zaltedex_wap.name().equalsIgnoreCase(this.tradeType)) {
            params.put("tradeType", "MWEB");
        }
        return params;
    }

    /**
     * The aggregate takes the trade type as given, such as wx_app, and no appId.
     */
    private Map<String, Object> createAggregateParams() {
        // A new map on every call, so the wallet branch can change it without touching shared
        // state; unset fields are still put, e.g. a missing notifyUrl becomes notifyUrl mapped to
        // null.
        Map<String, Object> params = new HashMap<>(16);
        params.put("mchId", this.mchId);
        params.put("outTradeNo", this.outTradeNo);
        params.put("tradeType", this.tradeType);
        params.put("totalFee", this.totalFee);
        params.put("body", this.body);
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

    public Integer getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Integer totalFee) {
        this.totalFee = totalFee;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
