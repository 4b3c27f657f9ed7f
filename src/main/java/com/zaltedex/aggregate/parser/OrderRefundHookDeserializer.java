/*
 * Normalises a refund webhook payload before binding it to OrderRefundHook. When resultCode equals
 * the success code, ignoring case, it copies refundSuccessTime into refundTime and replaces
 * refundStatus with its mapped aggregate status. Otherwise the JSON is bound as received.
 */
package com.zaltedex.aggregate.parser;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zaltedex.aggregate.enums.RefundStatusMappingEnum;
import com.zaltedex.aggregate.enums.ResponseResultCodeEnum;
import com.zaltedex.aggregate.model.webhook.OrderRefundHook;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class OrderRefundHookDeserializer implements JsonDeserializer<OrderRefundHook> {

    @Override
    public OrderRefundHook deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getAsJsonObject returns the same object, so the edits below also change jsonElement,
        // which is what gets bound at the end.
        JsonObject orderRefundHookJson = jsonElement.getAsJsonObject();
        JsonElement resultCodeElm = orderRefundHookJson.get("resultCode");
        if (null != resultCodeElm && !resultCodeElm.isJsonNull() && StringUtils.equalsIgnoreCase(resultCodeElm.getAsString(), ResponseResultCodeEnum.SUCCESS.getCode())) {
            if (orderRefundHookJson.get("refundSuccessTime") != null) {
                orderRefundHookJson.addProperty("refundTime", orderRefundHookJson.get("refundSuccessTime").getAsString());
            }
            if (orderRefundHookJson.get("refundStatus") != null) {
                String refundStatus = orderRefundHookJson.get("refundStatus").getAsString();
                orderRefundHookJson.remove("refundStatus");
                orderRefundHookJson.addProperty("refundStatus", RefundStatusMappingEnum.mappingAggreStatus(refundStatus));
            }
        }

        // A fresh Gson has no adapter for OrderRefundHook, so binding here does not re-enter this
        // deserializer, as the shared GSON would.
        return new GsonBuilder().create().fromJson(jsonElement, OrderRefundHook.class);
    }
}
