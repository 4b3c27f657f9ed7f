/*
 * Prepares an order query response for QryUnifiedOrderResponse. It adds a status mapped from
 * tradeState and rewrites the tradeType codes APP and MWEB to the aggregate trade type names.
 * Unlike the refund deserializers, these edits do not depend on resultCode.
 */
package com.zaltedex.aggregate.parser;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.zaltedex.aggregate.enums.TradeStatusMappingEnum;
import com.zaltedex.aggregate.enums.TradeTypeEnum;
import com.zaltedex.aggregate.model.response.QryUnifiedOrderResponse;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class QryUnifiedOrderResponseDeserializer implements JsonDeserializer<QryUnifiedOrderResponse> {

    @Override
    public QryUnifiedOrderResponse deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject qryUnifiedOrderJson = jsonElement.getAsJsonObject();

        JsonElement tradeStateElm = qryUnifiedOrderJson.get("tradeState");
        // Runs whenever the key exists. tradeState itself is kept, and the mapped value is written
        // to status, overwriting any status already present.
        if (null != tradeStateElm) {
            qryUnifiedOrderJson.addProperty("status", TradeStatusMappingEnum.mappingAggreStatus(tradeStateElm.getAsString()));
        }

        // An absent tradeType is skipped; a present one is read as a string before comparison.
        JsonElement tradeTypeElm = qryUnifiedOrderJson.get("tradeType");
        if (null != tradeTypeElm) {
            String tradeType = tradeTypeElm.getAsString();
            // APP becomes zaltedex_app and MWEB becomes zaltedex_wap, ignoring case. Any other
            // trade type passes through unchanged.
            if (StringUtils.equalsIgnoreCase("APP", tradeType)) {
                qryUnifiedOrderJson.remove("tradeType");
                qryUnifiedOrderJson.addProperty("tradeType", TradeTypeEnum.zaltedex_app.name());
            } else if (StringUtils.equalsIgnoreCase("MWEB", tradeType)) {
                qryUnifiedOrderJson.remove("tradeType");
                qryUnifiedOrderJson.addProperty("tradeType", TradeTypeEnum.zaltedex_wap.name());
            }
        }

        // Bound with a plain Gson, so the edited tree maps by field name without re-entering this
        // deserializer.
        return new GsonBuilder().create().fromJson(jsonElement, QryUnifiedOrderResponse.class);
    }
}
