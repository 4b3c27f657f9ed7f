/*
 * Checks that DefaultWebHookParser verifies a notification's sign and binds its values to a hook
 * class, under both sign types. The MD5 case signs a JSON body by hand and shows that changing a
 * value breaks verification. The RSA case signs a Map with WalletSignUtil and a freshly generated
 * key pair. The sign type and public key are static settings on Zaltedex, so resetSettings clears
 * both after each test.
 */
package com.zaltedex.aggregate;

import com.zaltedex.aggregate.enums.SignTypeEnum;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.model.webhook.OrderRefundHook;
import com.zaltedex.aggregate.model.webhook.UnifiedOrderHook;
import com.zaltedex.aggregate.util.WalletSignUtil;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class WebHookParserTest {

    @After
    public void resetSettings() {
        Zaltedex.setSignType(null);
        Zaltedex.setZaltedexPublicKey(null);
    }

    @Test
    public void paymentNotificationIsVerifiedWithMd5AndBound() throws Exception {
        Zaltedex.setSignType(SignTypeEnum.MD5);
        // Under MD5 the same setting that holds the RSA public key holds the shared secret
        // instead.
        Zaltedex.setZaltedexPublicKey("shared-secret");
        // signed by hand: sorted key=value pairs joined by &, empty attach left out, then the key
        String sign = DigestUtils.md5Hex(
            "mchId=M1&outTradeNo=T1&resultCode=SUCCESS&totalFee=100&tradeType=APP" + "shared-secret");
        // The body lists keys in a different order from the signed text, so passing shows the
        // parser sorts the keys before checking, rather than using arrival order.
        String body = "{\"tradeType\":\"APP\",\"outTradeNo\":\"T1\",\"mchId\":\"M1\",\"totalFee\":100,"
            + "\"attach\":\"\",\"resultCode\":\"SUCCESS\",\"sign\":\"" + sign + "\"}";

        UnifiedOrderHook hook = new DefaultWebHookParser().parse(body, UnifiedOrderHook.class);

        // The status PAY_SUCCESS is derived from resultCode SUCCESS, and the wallet's APP is
        // mapped back to zaltedex_app.
        assertEquals("PAY_SUCCESS", hook.getStatus());
        assertEquals("zaltedex_app", hook.getTradeType());
        assertEquals(Integer.valueOf(100), hook.getTotalFee());
        try {
            // replace changes every 100 in the text, totalFee included, so the values no longer
            // match the sign.
            new DefaultWebHookParser().parse(body.replace("100", "1"), UnifiedOrderHook.class);
            fail("a tampered notification must not verify");
        } catch (SignException expected) {
        }

        // status and resultCode sent as JSON null: the status is still derived
        String nullsSign = DigestUtils.md5Hex("mchId=M1&outTradeNo=T1&totalFee=100&tradeType=APP" + "shared-secret");
        // As nullsSign shows, null values are left out of the signed text, and a null resultCode
        // still yields PAY_FAIL.
        String nulls = "{\"tradeType\":\"APP\",\"outTradeNo\":\"T1\",\"mchId\":\"M1\",\"totalFee\":100,"
            + "\"status\":null,\"resultCode\":null,\"sign\":\"" + nullsSign + "\"}";
        assertEquals("PAY_FAIL", new DefaultWebHookParser().parse(nulls, UnifiedOrderHook.class).getStatus());
    }

    @Test
    public void refundNotificationIsVerifiedWithRsaAndBound() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit key pair made on each run, so the test needs no stored key.
        generator.initialize(2048);
        KeyPair platform = generator.generateKeyPair();
        Zaltedex.setSignType(SignTypeEnum.RSA);
        Zaltedex.setZaltedexPublicKey(Base64.encodeBase64String(platform.getPublic().getEncoded()));
        Map<String, Object> webHook = new HashMap<>();
        webHook.put("resultCode", "SUCCESS");
        webHook.put("mchId", "M1");
        webHook.put("outTradeNo", "T1");
        webHook.put("outRefundNo", "R1");
        webHook.put("refundFee", 40);
        webHook.put("refundStatus", "SUCCESS");
        webHook.put("refundSuccessTime", "2026-12-17 10:00:00");
        // The sign is computed over the map before sign itself is added, and then it is put into
        // the same map that is parsed.
        webHook.put("sign", WalletSignUtil.sign(webHook,
            Base64.encodeBase64String(platform.getPrivate().getEncoded()), SignTypeEnum.RSA));

        // This parse overload takes the Map directly instead of JSON text.
        OrderRefundHook hook = new DefaultWebHookParser().parse(webHook, OrderRefundHook.class);

        // The wallet's refundStatus SUCCESS comes back as REFUND_SUCCESS, and refundTime takes the
        // value sent as refundSuccessTime.
        assertEquals("REFUND_SUCCESS", hook.getRefundStatus());
        assertEquals("2026-12-17 10:00:00", hook.getRefundTime());
        assertEquals(Integer.valueOf(40), hook.getRefundFee());
    }
}
