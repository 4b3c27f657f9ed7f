/*
 * Normalises a refund query response before binding it to QryOrderRefundResponse. On a success
 * resultCode, compared ignoring case, refundSuccessTime is copied into refundTime while the
 * original key is kept. refundStatus is swapped for the value that
 * RefundStatusMappingEnum.mappingAggreStatus gives. A failing or missing resultCode leaves the
 * JSON untouched.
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
import com.zaltedex.aggregate.model.response.QryOrderRefundResponse;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class QryOrderRefundResponseDeserializer implements JsonDeserializer<QryOrderRefundResponse> {

    @Override
    public QryOrderRefundResponse deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The same JsonObject as jsonElement, so the changes made here are what gets bound below.
        JsonObject qryOrderRefundJson = jsonElement.getAsJsonObject();
        JsonElement resultCodeElm = qryOrderRefundJson.get("resultCode");
        if (null != resultCodeElm && !resultCodeElm.isJsonNull() && StringUtils.equalsIgnoreCase(resultCodeElm.getAsString(), ResponseResultCodeEnum.SUCCESS.getCode())) {
            if (qryOrderRefundJson.get("refundSuccessTime") != null) {
                qryOrderRefundJson.addProperty("refundTime", qryOrderRefundJson.get("refundSuccessTime").getAsString());
            }
            if (qryOrderRefundJson.get("refundStatus") != null) {
                String refundStatus = qryOrderRefundJson.get("refundStatus").getAsString();
                qryOrderRefundJson.remove("refundStatus");
                qryOrderRefundJson.addProperty("refundStatus", RefundStatusMappingEnum.mappingAggreStatus(refundStatus));
            }
        }
        // A new Gson with no adapters binds the edited tree by field names, avoiding a call back
        // into this deserializer.
        return new GsonBuilder().create().fromJson(jsonElement, QryOrderRefundResponse.class);
    }
}
