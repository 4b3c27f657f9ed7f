/*
 * Runs each client job end to end against a GatewayStandIn server that is started before every
 * test and stopped after it. The keys are split crosswise. The gateway gets the merchant public
 * key and the platform private key. The client signs with the merchant private key and checks
 * replies with the platform public key set on Zaltedex. The public key and sign type are static
 * settings on Zaltedex, so stopGateway clears both after each test to keep one test from affecting
 * the next.
 */
package com.zaltedex.aggregate;

import com.google.gson.Gson;
import com.zaltedex.aggregate.enums.SignTypeEnum;
import com.zaltedex.aggregate.exception.APIConnectionException;
import com.zaltedex.aggregate.exception.ChannelException;
import com.zaltedex.aggregate.exception.InvalidRequestException;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.model.request.CloseOrderRequest;
import com.zaltedex.aggregate.model.request.OrderRefundRequest;
import com.zaltedex.aggregate.model.request.QryOrderRefundRequest;
import com.zaltedex.aggregate.model.request.QryUnifiedOrderRequest;
import com.zaltedex.aggregate.model.request.UnifiedOrderRequest;
import com.zaltedex.aggregate.model.response.OrderRefundResponse;
import com.zaltedex.aggregate.model.response.QryOrderRefundResponse;
import com.zaltedex.aggregate.model.response.QryUnifiedOrderResponse;
import com.zaltedex.aggregate.model.response.UnifiedOrderResponse;
import com.zaltedex.aggregate.stub.GatewayStandIn;
import com.zaltedex.aggregate.util.WalletSignUtil;

import java.net.URI;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The client jobs against the gateway stand-in, which the pom's system properties point at.
 */
public class ClientJobsTest {
    private static final String APP = "zaltedex_app";

    private GatewayStandIn gateway;
    private ZaltedexClient client;

    @Before
    public void startGateway() throws Exception {
        // Listens on the port of the wallet gateway URL, so requests routed to the wallet reach
        // this server.
        gateway = new GatewayStandIn(URI.create(Zaltedex.getWalletGatewayUrl()).getPort(),
            GatewayStandIn.key("merchant_public_key"), GatewayStandIn.key("platform_private_key"));
        Zaltedex.setZaltedexPublicKey(GatewayStandIn.key("platform_public_key"));
        client = new DefaultZaltedexClient(GatewayStandIn.key("merchant_private_key"));
    }

    @After
    public void stopGateway() {
        gateway.stop();
        // Cleared after each test, since errorPaths swaps in a wrong key and placeOrder changes
        // the sign type.
        Zaltedex.setZaltedexPublicKey(null);
        Zaltedex.setSignType(null);
    }

    @Test
    public void placeOrder() throws Exception {
        // payInfo is RSA whatever sign type notifications use
        Zaltedex.setSignType(SignTypeEnum.MD5);
        // The zaltedex_app payInfo carries its own sign, which the merchant public key must verify
        // under RSA.
        Map<?, ?> app = payInfo(client.execute(order(APP, "T1")));
        assertTrue("payInfo is signed with the merchant's key", WalletSignUtil.verify(app,
            GatewayStandIn.key("merchant_public_key"), (String) app.get("sign"), SignTypeEnum.RSA));

        Map<?, ?> wap = payInfo(client.execute(order("zaltedex_wap", "T2")));
        // For zaltedex_wap the payInfo holds the redirect URL and nothing else.
        assertEquals(Collections.singleton("mwebUrl"), wap.keySet());

        Map<?, ?> aggregate = payInfo(client.execute(order("wx_app", "T3")));
        // The wx_app order goes to the aggregate gateway, whose payInfo keeps the trade type as
        // sent.
        assertEquals("wx_app", aggregate.get("tradeType"));
    }

    @Test
    public void queryOrder() throws Exception {
        // The gateway starts empty for each test, so every test that reads an order places T1
        // first.
        client.execute(order(APP, "T1"));
        QryUnifiedOrderResponse order = client.execute(query("T1"));
        assertEquals("PAY_SUCCESS", order.getStatus());
        assertEquals(APP, order.getTradeType());
        assertEquals(Integer.valueOf(100), order.getTotalFee());
    }

    @Test
    public void refund() throws Exception {
        client.execute(order(APP, "T1"));
        OrderRefundResponse refund = client.execute(refund("T1", "R1"));
        // Right after the request the refund is still REFUND_ING; queryRefund, querying the same
        // refund, sees REFUND_SUCCESS instead.
        assertEquals("REFUND_ING", refund.getRefundStatus());
        assertEquals(Integer.valueOf(30), refund.getRefundFee());
    }

    @Test
    public void queryRefund() throws Exception {
        client.execute(order(APP, "T1"));
        client.execute(refund("T1", "R1"));
        QryOrderRefundRequest query = new QryOrderRefundRequest();
        query.setTradeType(APP);
        query.setMchId("M1");
        query.setOutTradeNo("T1");
        query.setOutRefundNo("R1");
        QryOrderRefundResponse refund = client.execute(query);
        assertEquals("REFUND_SUCCESS", refund.getRefundStatus());
        assertNotNull(refund.getRefundTime());
    }

    @Test
    public void closeOrder() throws Exception {
        client.execute(order(APP, "T1"));
        CloseOrderRequest close = new CloseOrderRequest();
        close.setTradeType(APP);
        close.setMchId("M1");
        close.setOutTradeNo("T1");
        assertEquals("SUCCESS", client.execute(close).getResultCode());
        assertEquals("CLOSED", client.execute(query("T1")).getStatus());

        // Reusing the request with wx_app routes it to the aggregate gateway, which offers no
        // close, so the client throws ChannelException carrying that trade type.
        close.setTradeType("wx_app");
        try {
            client.execute(close);
            fail("the aggregate gateway has no close");
        } catch (ChannelException expected) {
            assertEquals("wx_app", expected.getTradeType());
        }
    }

    @Test
    public void errorPaths() throws Exception {
        try {
            // A null tradeType is refused before anything is sent.
            client.execute(order(null, "T1"));
            fail("no tradeType");
        } catch (InvalidRequestException expected) {
        }

        // An unknown order does not throw: the reply comes back with resultCode FAIL and a message
        // naming the order number.
        QryUnifiedOrderResponse unknown = client.execute(query("NOPE"));
        assertEquals("FAIL", unknown.getResultCode());
        assertTrue(unknown.getResultMsg().contains("NOPE"));

        // With the merchant's public key in place of the platform's, the reply's signature cannot
        // verify, and that raises SignException.
        Zaltedex.setZaltedexPublicKey(GatewayStandIn.key("merchant_public_key"));
        try {
            client.execute(query("T1"));
            fail("a reply that does not verify");
        } catch (SignException expected) {
        }

        // Once the server is stopped the connection itself fails, which gives
        // APIConnectionException rather than an HTTP error.
        gateway.stop();
        try {
            client.execute(query("T1"));
            fail("nothing listening");
        } catch (APIConnectionException expected) {
        }
    }

    /**
     * Builds an order for 100 without a notifyUrl; tradeType is left to the caller so the same
     * helper covers both gateways and the null case.
     */
    private static UnifiedOrderRequest order(String tradeType, String outTradeNo) {
        UnifiedOrderRequest order = new UnifiedOrderRequest();
        order.setTradeType(tradeType);
        order.setSdpAppId("APP1");
        order.setMchId("M1");
        order.setOutTradeNo(outTradeNo);
        order.setTotalFee(100);
        order.setBody("tea");
        return order;
    }

    private static QryUnifiedOrderRequest query(String outTradeNo) {
        QryUnifiedOrderRequest query = new QryUnifiedOrderRequest();
        query.setTradeType(APP);
        query.setMchId("M1");
        query.setOutTradeNo(outTradeNo);
        return query;
    }

    private static OrderRefundRequest refund(String outTradeNo, String outRefundNo) {
        OrderRefundRequest refund = new OrderRefundRequest();
        refund.setTradeType(APP);
        refund.setMchId("M1");
        refund.setOutTradeNo(outTradeNo);
        refund.setOutRefundNo(outRefundNo);
        refund.setTotalFee(100);
        refund.setRefundFee(30);
        return refund;
    }

    /**
     * Gson reads payInfo into a Map, where any numbers would become Double; the assertions here
     * read only strings and keys.
     */
    private static Map<?, ?> payInfo(UnifiedOrderResponse order) {
        return new Gson().fromJson(order.getPayInfo(), Map.class);
    }
}
