/*
 * Converts JSON to and from plain Java values. read turns objects into LinkedHashMaps, arrays into
 * ArrayLists and numbers into lazily parsed numbers, booleans into Boolean and all remaining
 * values into String. write walks the same shapes back out as JSON. Both handle one JSON value per
 * call and recurse into nested values, so nesting depth is limited only by the stack.
 */
package com.zaltedex.aggregate.util;

import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into Maps and Lists, keeping each number as written ("totalFee":100 stays 100, not
 * 100.0), so a value joins into the sign string as the sender signed it. Writes them back as JSON.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT:
                // LinkedHashMap keeps keys in the order the JSON had them; a repeated key keeps
                // its first position but ends with the last value read.
                Map<String, Object> map = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case NUMBER:
                // its toString() gives the text as written
                return ToNumberPolicy.LAZILY_PARSED_NUMBER.readNumber(in);
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached for STRING tokens, since every other value kind the reader can be
                // positioned on is handled above.
                return in.nextString();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else if (value instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // JSON names must be text, so String.valueOf writes a null key as the text null
                // and any other key as its toString.
                out.name(String.valueOf(entry.getKey()));
                write(out, entry.getValue());
            }
            out.endObject();
        } else if (value instanceof Iterable) {
            out.beginArray();
            for (Object item : (Iterable<?>) value) {
                write(out, item);
            }
            out.endArray();
        } else if (value instanceof Number) {
            // A number read earlier as a lazily parsed number goes back out as its original text,
            // so 100 is written as 100 again.
            out.value((Number) value);
        } else if (value instanceof Boolean) {
            out.value((Boolean) value);
        } else {
            // Any other object, such as a String or an enum constant, is written as its toString
            // text.
            out.value(value.toString());
        }
    }
}
