/*
 * Binds a refund request response to OrderRefundResponse. It first fills a missing refundStatus
 * with REFUND_ING when resultCode matches the success code, ignoring case.
 */
package com.zaltedex.aggregate.parser;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zaltedex.aggregate.enums.ResponseResultCodeEnum;
import com.zaltedex.aggregate.model.response.OrderRefundResponse;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class OrderRefundResponseDeserializer implements JsonDeserializer<OrderRefundResponse> {

    @Override
    public OrderRefundResponse deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject orderRefundJson = jsonElement.getAsJsonObject();
        JsonElement resultCodeElm = orderRefundJson.get("resultCode");
        if (null != resultCodeElm && !resultCodeElm.isJsonNull() && StringUtils.equalsIgnoreCase(resultCodeElm.getAsString(), ResponseResultCodeEnum.SUCCESS.getCode())) {
            // Only an absent key is filled; a refundStatus that is present, even as JSON null, is
            // kept as sent.
            if (orderRefundJson.get("refundStatus") == null) {
                orderRefundJson.addProperty("refundStatus", "REFUND_ING");
            }
        }
        // Plain Gson with no registered adapters, so binding does not call back into this
        // deserializer.
        return new GsonBuilder().create().fromJson(jsonElement, OrderRefundResponse.class);
    }
}
