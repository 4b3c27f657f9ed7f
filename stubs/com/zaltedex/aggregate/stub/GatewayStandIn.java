/*
 * Binds an HttpServer to the loopback address, registers one handler per path through serve and
 * starts serving in the constructor. For each request, serve parses the JSON body into a map,
 * checks its sign field, and runs the path's handler while holding this object's lock. It then
 * signs the reply, FAIL replies included, and sends it with HTTP 200. Orders are kept by
 * outTradeNo and refunds by outRefundNo, so a repeated number replaces the earlier entry. An order
 * must be placed before it can be queried, refunded or closed, and a refund is refused when
 * refundFee exceeds totalFee minus the amount already refunded.
 */
package com.zaltedex.aggregate.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpServer;
import com.zaltedex.aggregate.enums.SignTypeEnum;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.util.MapTypeAdapter;
import com.zaltedex.aggregate.util.WalletSignUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/**
 * A plain stand-in for the Zaltedex gateway, for tests and the example only: it is not the real
 * payment server. It serves the paths of both gateways on one loopback port, keeps orders and
 * refunds in memory, checks each request's RSA sign with the merchant's public key and signs each
 * reply with the platform's private key. Nobody pays here, so a placed order counts as paid.
 */
public class GatewayStandIn {
    public static final int DEFAULT_PORT = 18731;

    private static final Gson GSON = new GsonBuilder().registerTypeAdapter(Map.class, new MapTypeAdapter()).create();

    private final String merchantPublicKey;
    private final String platformPrivateKey;
    private final HttpServer server;
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private final Map<String, Map<String, Object>> refunds = new HashMap<>();

    public GatewayStandIn(int port, String merchantPublicKey, String platformPrivateKey) throws IOException {
        this.merchantPublicKey = merchantPublicKey;
        this.platformPrivateKey = platformPrivateKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        serve("/pay/unifiedOrder", req -> placeOrder(req, false));
        serve("/api/v1/payment/unifiedorder", req -> placeOrder(req, true));
        serve("/pay/queryOrder", this::queryOrder);
        serve("/api/v1/payment/orderquery", this::queryOrder);
        serve("/refund/orderRefund", this::refund);
        serve("/api/v1/payment/refund", this::refund);
        serve("/refund/queryRefundOrder", this::queryRefund);
        serve("/api/v2/payment/refundquery", this::queryRefund);
        serve("/api/v1/payment/closeorder", this::close);
        server.start();
    }

    /**
     * Starts the stand-in with the test keys in stubs/keys, on the port given or DEFAULT_PORT.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        new GatewayStandIn(port, key("merchant_public_key"), key("platform_private_key"));
        System.out.println("gateway stand-in listening on http://127.0.0.1:" + port);
    }

    /**
     * Reads a Base64 test key from stubs/keys.
     */
    public static String key(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "keys", name + ".txt")), StandardCharsets.UTF_8).trim();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(String path, Function<Map<String, Object>, Map<String, Object>> job) {
        server.createContext(path, exchange -> {
            Map<String, Object> reply;
            try {
                Map<String, Object> request = GSON.fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), Map.class);
                if (!WalletSignUtil.verify(request, merchantPublicKey, String.valueOf(request.get("sign")), SignTypeEnum.RSA)) {
                    reply = fail("sign verify fail");
                } else {
                    synchronized (this) {
                        reply = job.apply(request);
                    }
                }
                reply.put("sign", WalletSignUtil.sign(reply, platformPrivateKey, SignTypeEnum.RSA));
            } catch (SignException e) {
                throw new IOException(e);
            }
            byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private Map<String, Object> placeOrder(Map<String, Object> req, boolean wallet) {
        Map<String, Object> order = copy(req, "mchId", "outTradeNo", "tradeType");
        order.put("totalFee", ((Number) req.get("totalFee")).intValue());
        order.put("refunded", 0);
        order.put("tradeState", "SUCCESS");
        orders.put((String) req.get("outTradeNo"), order);
        Map<String, Object> reply = success(order, "mchId", "outTradeNo", "tradeType");
        if (!wallet) {
            reply.put("payInfo", GSON.toJson(copy(order, "tradeType", "outTradeNo", "totalFee")));
            return reply;
        }
        String prepayId = UUID.randomUUID().toString().replace("-", "");
        reply.put("appId", req.get("appId"));
        reply.put("prepayId", prepayId);
        if ("MWEB".equals(req.get("tradeType"))) {
            reply.put("mwebUrl", "http://127.0.0.1/pay?prepayId=" + prepayId);
        }
        return reply;
    }

    private Map<String, Object> queryOrder(Map<String, Object> req) {
        Map<String, Object> order = orders.get(req.get("outTradeNo"));
        if (order == null) {
            return fail("order not found: " + req.get("outTradeNo"));
        }
        return success(order, "mchId", "outTradeNo", "tradeType", "tradeState", "totalFee");
    }

    private Map<String, Object> refund(Map<String, Object> req) {
        Map<String, Object> order = orders.get(req.get("outTradeNo"));
        if (order == null) {
            return fail("order not found: " + req.get("outTradeNo"));
        }
        int refundFee = ((Number) req.get("refundFee")).intValue();
        int left = (Integer) order.get("totalFee") - (Integer) order.get("refunded");
        if (refundFee > left) {
            return fail("refundFee " + refundFee + " is more than the " + left + " left to refund");
        }
        order.put("refunded", (Integer) order.get("refunded") + refundFee);
        order.put("tradeState", "REFUND");
        Map<String, Object> refund = copy(req, "mchId", "outTradeNo", "outRefundNo");
        refund.put("refundFee", refundFee);
        refund.put("refundSuccessTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        refunds.put((String) req.get("outRefundNo"), refund);
        return success(refund, "mchId", "outTradeNo", "outRefundNo", "refundFee");
    }

    private Map<String, Object> queryRefund(Map<String, Object> req) {
        Map<String, Object> refund = refunds.get(req.get("outRefundNo"));
        if (refund == null) {
            return fail("refund not found: " + req.get("outRefundNo"));
        }
        Map<String, Object> reply = success(refund, "mchId", "outTradeNo", "outRefundNo", "refundFee", "refundSuccessTime");
        reply.put("refundStatus", "SUCCESS");
        return reply;
    }

    private Map<String, Object> close(Map<String, Object> req) {
        Map<String, Object> order = orders.get(req.get("outTradeNo"));
        if (order == null) {
            return fail("order not found: " + req.get("outTradeNo"));
        }
        order.put("tradeState", "CLOSED");
        return success(order, "mchId", "outTradeNo");
    }

    private static Map<String, Object> copy(Map<String, Object> from, String... keys) {
        Map<String, Object> to = new LinkedHashMap<>();
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    private static Map<String, Object> success(Map<String, Object> from, String... keys) {
        Map<String, Object> reply = copy(from, keys);
        reply.put("resultCode", "SUCCESS");
        return reply;
    }

    private static Map<String, Object> fail(String resultMsg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("resultCode", "FAIL");
        reply.put("resultMsg", resultMsg);
        return reply;
    }
}
