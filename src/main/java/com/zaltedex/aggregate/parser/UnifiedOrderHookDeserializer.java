package com.zaltedex.aggregate.parser;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zaltedex.aggregate.enums.TradeTypeEnum;
import com.zaltedex.aggregate.model.webhook.UnifiedOrderHook;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class UnifiedOrderHookDeserializer implements JsonDeserializer<UnifiedOrderHook> {

    @Override
    public UnifiedOrderHook deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject unifiedOrderHookJson = jsonElement.getAsJsonObject();
        JsonElement resultCodeElm = unifiedOrderHookJson.get("resultCode");
        JsonElement statusElm = unifiedOrderHookJson.get("status");
        // Without a status (absent, null or blank), derive it from the result code
        if (null == statusElm || statusElm.isJsonNull() || StringUtils.isBlank(statusElm.getAsString())) {
            // This compares against the literal SUCCESS, ignoring case. An absent, null or any
            // other resultCode yields PAY_FAIL.
            if (null != resultCodeElm && !resultCodeElm.isJsonNull() && StringUtils.equalsIgnoreCase("SUCCESS", resultCodeElm.getAsString())) {
                unifiedOrderHookJson.addProperty("status", "PAY_SUCCESS");
            } else {
                unifiedOrderHookJson.addProperty("status", "PAY_FAIL");
            }
        }
        JsonElement tradeTypeElm = unifiedOrderHookJson.get("tradeType");
        if (null != tradeTypeElm) {
            String tradeType = tradeTypeElm.getAsString();
            // APP maps to zaltedex_app and MWEB to zaltedex_wap, ignoring case. Other values are
            // left unchanged.
            if (StringUtils.equalsIgnoreCase("APP", tradeType)) {
                unifiedOrderHookJson.remove("tradeType");
                unifiedOrderHookJson.addProperty("tradeType", TradeTypeEnum.zaltedex_app.name());
            } else if (StringUtils.equalsIgnoreCase("MWEB", tradeType)) {
                unifiedOrderHookJson.remove("tradeType");
                unifiedOrderHookJson.addProperty("tradeType", TradeTypeEnum.zaltedex_wap.name());
            }
        }
        // A fresh default Gson avoids recursion and binds the rewritten object.
        return new GsonBuilder().create().fromJson(jsonElement, UnifiedOrderHook.class);
    }
}
