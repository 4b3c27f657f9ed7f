/*
 * Verifies and parses signed webhook payloads for any subclass, taking either a decoded map or the
 * raw JSON text. Both forms check the "sign" entry against the public key and sign type read from
 * the static Zaltedex settings, throw SignException on a mismatch, and only then hand JSON to a
 * JsonParser for the target class. One shared GSON instance does the map and JSON conversions both
 * ways.
 */
package com.zaltedex.aggregate;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltedex.aggregate.exception.APIException;
import com.zaltedex.aggregate.exception.SignException;
import com.zaltedex.aggregate.model.ZaltedexResponse;
import com.zaltedex.aggregate.parser.JsonParser;
import com.zaltedex.aggregate.parser.ZaltedexParser;
import com.zaltedex.aggregate.util.MapTypeAdapter;
import com.zaltedex.aggregate.util.WalletSignUtil;

import java.util.Map;

/**
 * AbstractWebHookParser 抽象盛付通 webhook 回调解析者
 *
 */
public abstract class AbstractWebHookParser implements WebHookParser {

    /**
     * The map is serialised back to JSON with GSON before parsing, so the parser sees JSON rebuilt
     * from the map's entries rather than any text as it arrived.
     */
    @Override
    public <T extends ZaltedexResponse> T parse(Map<String, Object> webHook, Class<T> clazz)
        throws SignException, APIException {
        // 验签
        boolean verify = WalletSignUtil
            .verify(webHook, Zaltedex.getZaltedexPublicKey(), webHook.get("sign").toString(), Zaltedex.getSignType());
        if (!verify) {
            throw new SignException("AbstractWebHookParser sign verify fail.");
        }

        // 解析
        ZaltedexParser<T> parser = new JsonParser<>(clazz);
        return parser.parse(GSON.toJson(webHook));
    }

    /**
     * The public key and sign type are read from Zaltedex on every call, so they must be set
     * before the first webhook arrives, and later changes apply to the next one.
     */
    @Override
    public <T extends ZaltedexResponse> T parse(String webHook, Class<T> clazz)
        throws SignException, APIException {
        // 验签
        Map<String, Object> signMap = GSON.fromJson(webHook, Map.class);
        boolean verify = WalletSignUtil
            .verify(signMap, Zaltedex.getZaltedexPublicKey(), signMap.get("sign").toString(), Zaltedex.getSignType());
        if (!verify) {
            throw new SignException("AbstractWebHookParser sign verify fail.");
        }

        // 解析
        ZaltedexParser<T> parser = new JsonParser<>(clazz);
        return parser.parse(webHook);
    }

    /**
     * IDENTITY naming leaves JSON keys exactly as written, and MapTypeAdapter decides how
     * Map.class values are read and written by this instance.
     */
    private static final Gson GSON = new GsonBuilder().
        setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).registerTypeAdapter(Map.class, new MapTypeAdapter()).create();
}
