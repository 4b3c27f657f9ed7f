/*
 * Builds the payInfo a client needs to start payment whenever the response carries a prepayId,
 * then binds the result to UnifiedOrderResponse. A non-blank mwebUrl makes payInfo hold only that
 * URL. Otherwise payInfo gathers order fields, a nonce, a timestamp and the sign type, and is
 * RSA-signed with the key from ThreadLocalPrivateKeyHolder.
 */
package com.zaltedex.aggregate.parser;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zaltedex.aggregate.enums.SignTypeEnum;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.model.response.UnifiedOrderResponse;
import com.zaltedex.aggregate.util.ThreadLocalPrivateKeyHolder;
import com.zaltedex.aggregate.util.WalletSignUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

public class UnifiedOrderResponseDeserializer implements JsonDeserializer<UnifiedOrderResponse> {

    @Override
    public UnifiedOrderResponse deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        JsonObject unifiedOrderJson = jsonElement.getAsJsonObject();
        // Without a prepayId no payInfo is added and the response is bound as received.
        if (null != unifiedOrderJson.get("prepayId")) {
            Map<String, Object> payInfo = new HashMap<String, Object>(16);
            //判断是APP还是H5, 不传即APP
            JsonElement mwebUrlElm = unifiedOrderJson.get("mwebUrl");
            if (null != mwebUrlElm && !mwebUrlElm.isJsonNull() && StringUtils.isNotBlank(mwebUrlElm.getAsString())) {
                payInfo.put("mwebUrl", mwebUrlElm.getAsString());
            } else {
                payInfo.put("appId", unifiedOrderJson.get("appId").getAsString());
                payInfo.put("mchId", unifiedOrderJson.get("mchId").getAsString());
                payInfo.put("prepayId", unifiedOrderJson.get("prepayId").getAsString());
                // 22 random letters per call, so each parse yields a different nonce and
                // signature.
                payInfo.put("nonceStr", RandomStringUtils.randomAlphabetic(22));
                // Whole seconds, since integer division drops the milliseconds, so 12345 ms
                // becomes 12.
                payInfo.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                payInfo.put("signType", SignTypeEnum.RSA.name());
                try {
                    String sign = WalletSignUtil.sign(payInfo, ThreadLocalPrivateKeyHolder.getAndClear(), SignTypeEnum.RSA);
                    payInfo.put("sign", sign);
                } catch (SignException e) {
                    // On failure the error is printed and payInfo is still written, only without a
                    // sign entry.
                    System.err.printf("UnifiedOrderResponse deserialize SignException,msg:%s,stack:%s", e.getMessage(), e);
                }
            }
            // payInfo is added as a string holding the map's JSON, not as a nested object.
            unifiedOrderJson.addProperty("payInfo", new GsonBuilder().create().toJson(payInfo));
        }
        return new GsonBuilder().create().fromJson(jsonElement, UnifiedOrderResponse.class);
    }

}
