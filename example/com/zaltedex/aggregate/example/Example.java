/*
 * Walks one order through every client job in turn: place it, query it, refund part of it, query
 * that refund, then place and close a second order. Every request carries the same app id,
 * merchant number and trade type. Each later call reuses the order number made at the start, so it
 * depends on what the earlier call created at the gateway. The platform public key is set on
 * Zaltedex before the client is built, because replies are checked against it.
 */
package com.zaltedex.aggregate.example;

import com.zaltedex.aggregate.DefaultZaltedexClient;
import com.zaltedex.aggregate.Zaltedex;
import com.zaltedex.aggregate.ZaltedexClient;
import com.zaltedex.aggregate.enums.TradeTypeEnum;
import com.zaltedex.aggregate.model.request.CloseOrderRequest;
import com.zaltedex.aggregate.model.request.OrderRefundRequest;
import com.zaltedex.aggregate.model.request.QryOrderRefundRequest;
import com.zaltedex.aggregate.model.request.QryUnifiedOrderRequest;
import com.zaltedex.aggregate.model.request.UnifiedOrderRequest;
import com.zaltedex.aggregate.model.response.CloseOrderResponse;
import com.zaltedex.aggregate.model.response.OrderRefundResponse;
import com.zaltedex.aggregate.model.response.QryOrderRefundResponse;
import com.zaltedex.aggregate.model.response.QryUnifiedOrderResponse;
import com.zaltedex.aggregate.model.response.UnifiedOrderResponse;
import com.zaltedex.aggregate.stub.GatewayStandIn;

/**
 * Runs each client job once against the gateway stand-in (see README), with the test keys in
 * stubs/keys, and prints what each reply holds.
 */
public class Example {
    /**
     * One app, merchant and trade type, fed to every request below; zaltedex_app goes out as APP
     * when UnifiedOrderRequest routes it to the wallet gateway.
     */
    private static final String APP_ID = "APP1";
    private static final String MCH_ID = "M1";
    private static final String TRADE_TYPE = TradeTypeEnum.zaltedex_app.name();

    public static void main(String[] args) throws Exception {
        Zaltedex.setZaltedexPublicKey(GatewayStandIn.key("platform_public_key"));
        ZaltedexClient client = new DefaultZaltedexClient(GatewayStandIn.key("merchant_private_key"));
        // Millisecond time makes the order number differ from run to run; the second order appends
        // B to it.
        String outTradeNo = "T" + System.currentTimeMillis();

        UnifiedOrderResponse order = client.execute(order(outTradeNo));
        System.out.printf("order %s placed: %s, payInfo %s%n", order.getOutTradeNo(), order.getResultCode(), order.getPayInfo());

        QryUnifiedOrderRequest query = new QryUnifiedOrderRequest();
        query.setTradeType(TRADE_TYPE);
        query.setSdpAppId(APP_ID);
        query.setMchId(MCH_ID);
        query.setOutTradeNo(outTradeNo);
        QryUnifiedOrderResponse queried = client.execute(query);
        System.out.printf("order %s: %s, status %s, tradeType %s, totalFee %d%n", queried.getOutTradeNo(),
            queried.getResultCode(), queried.getStatus(), queried.getTradeType(), queried.getTotalFee());

        OrderRefundRequest refund = new OrderRefundRequest();
        refund.setTradeType(TRADE_TYPE);
        refund.setSdpAppId(APP_ID);
        refund.setMchId(MCH_ID);
        refund.setOutTradeNo(outTradeNo);
        // The refund number is built from the order number, so the refund query below can rebuild
        // the same value without keeping it.
        refund.setOutRefundNo("R" + outTradeNo);
        // totalFee repeats the 100 the order was placed for, and refundFee 30 refunds only part of
        // it, leaving 70.
        refund.setTotalFee(100);
        refund.setRefundFee(30);
        OrderRefundResponse refunded = client.execute(refund);
        System.out.printf("refund %s: %s, refundFee %d, refundStatus %s%n", refunded.getOutRefundNo(),
            refunded.getResultCode(), refunded.getRefundFee(), refunded.getRefundStatus());

        QryOrderRefundRequest refundQuery = new QryOrderRefundRequest();
        refundQuery.setTradeType(TRADE_TYPE);
        refundQuery.setSdpAppId(APP_ID);
        refundQuery.setMchId(MCH_ID);
        refundQuery.setOutTradeNo(outTradeNo);
        refundQuery.setOutRefundNo("R" + outTradeNo);
        QryOrderRefundResponse refundQueried = client.execute(refundQuery);
        System.out.printf("refund %s: %s, refundStatus %s, refundTime %s%n", refundQueried.getOutRefundNo(),
            refundQueried.getResultCode(), refundQueried.getRefundStatus(), refundQueried.getRefundTime());

        // The close runs on a freshly placed second order, so the refunded first order is left as
        // it is.
        String secondTradeNo = outTradeNo + "B";
        client.execute(order(secondTradeNo));
        CloseOrderRequest close = new CloseOrderRequest();
        close.setTradeType(TRADE_TYPE);
        close.setSdpAppId(APP_ID);
        close.setMchId(MCH_ID);
        close.setOutTradeNo(secondTradeNo);
        CloseOrderResponse closed = client.execute(close);
        System.out.printf("order %s closed: %s%n", closed.getOutTradeNo(), closed.getResultCode());
    }

    /**
     * Builds an order for 100 with a fixed body and notify URL, so the two orders placed differ
     * only in their order number.
     */
    private static UnifiedOrderRequest order(String outTradeNo) {
        UnifiedOrderRequest order = new UnifiedOrderRequest();
        order.setTradeType(TRADE_TYPE);
        order.setSdpAppId(APP_ID);
        order.setMchId(MCH_ID);
        order.setOutTradeNo(outTradeNo);
        order.setTotalFee(100);
        order.setBody("a cup of tea");
        order.setNotifyUrl("http://127.0.0.1/notify");
        return order;
    }
}
