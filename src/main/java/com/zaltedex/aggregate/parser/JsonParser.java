/*
 * Turns a JSON response body into an instance of a fixed response class, using one shared Gson
 * whose registered deserializers rewrite the six known response and webhook types before binding.
 * Each parser instance only holds its target class, and all parsing goes through the static GSON.
 */
package com.zaltedex.aggregate.parser;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaltedex.aggregate.model.ZaltedexResponse;
import com.zaltedex.aggregate.model.response.OrderRefundResponse;
import com.zaltedex.aggregate.model.response.QryOrderRefundResponse;
import com.zaltedex.aggregate.model.response.QryUnifiedOrderResponse;
import com.zaltedex.aggregate.model.response.UnifiedOrderResponse;
import com.zaltedex.aggregate.model.webhook.OrderRefundHook;
import com.zaltedex.aggregate.model.webhook.UnifiedOrderHook;

public class JsonParser<T extends ZaltedexResponse> implements ZaltedexParser<T> {

    /**
     * Target type handed to Gson, and returned unchanged by getResponseClass.
     */
    private Class<T> clazz;

    public JsonParser(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String responseBody) {
        // For the six registered classes Gson routes through the matching custom deserializer; any
        // other class is bound by field reflection.
        return GSON.fromJson(responseBody, clazz);
    }

    @Override
    public Class<T> getResponseClass() {
        return clazz;
    }

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .registerTypeAdapter(UnifiedOrderResponse.class, new UnifiedOrderResponseDeserializer())
            .registerTypeAdapter(QryUnifiedOrderResponse.class, new QryUnifiedOrderResponseDeserializer())
            .registerTypeAdapter(OrderRefundResponse.class, new OrderRefundResponseDeserializer())
            .registerTypeAdapter(QryOrderRefundResponse.class, new QryOrderRefundResponseDeserializer())
            .registerTypeAdapter(UnifiedOrderHook.class, new UnifiedOrderHookDeserializer())
            .registerTypeAdapter(OrderRefundHook.class, new OrderRefundHookDeserializer())
            .create();
}
