package com.library.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The server's answer: {"code":..., "message":"...", "data":...}; success() means code 200.
 * When data has no type (raw BaseResponse or BaseResponse<Object>) it arrives as a Map or List whose
 * toString() is the JSON text it was read from, so new JSONObject(getData().toString()) works; an
 * untyped null reads as an empty object "{}".
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    @JsonAdapter(value = UntypedData.class, nullSafe = false)
    private T data;

    public boolean success() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /** Reads untyped data into JsonMap / JsonList; typed data is read as usual. */
    static class UntypedData implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <X> TypeAdapter<X> create(final Gson gson, TypeToken<X> type) {
            if (type.getRawType() != Object.class) return gson.getAdapter(type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            final TypeAdapter<Object> objects = gson.getAdapter(Object.class);
            return (TypeAdapter<X>) new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    objects.write(out, value);
                }

                @Override
                @SuppressWarnings("unchecked")
                public Object read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    if (element.isJsonNull()) element = new JsonObject();
                    Object value = objects.fromJsonTree(element);
                    if (element.isJsonObject()) return new JsonMap((java.util.Map<String, Object>) value, element.toString());
                    if (element.isJsonArray()) return new JsonList((java.util.List<Object>) value, element.toString());
                    return value;
                }
            };
        }
    }

    public static class JsonMap extends LinkedHashMap<String, Object> {
        private final String json;

        JsonMap(java.util.Map<String, Object> map, String json) {
            super(map);
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }

    public static class JsonList extends ArrayList<Object> {
        private final String json;

        JsonList(java.util.List<Object> list, String json) {
            super(list);
            this.json = json;
        }

        @Override
        public String toString() {
            return json;
        }
    }
}
