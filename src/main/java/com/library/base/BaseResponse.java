/*
 * Models the server's JSON envelope as Gson reads it: an integer status code, a message and a
 * payload field. The payload goes through UntypedData, which hands typed payloads to Gson's normal
 * adapter and turns untyped ones into a Gson tree. Callers can therefore read a BaseResponse
 * without a model class.
 */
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

/**
 * The server's answer: {"code":..., "message":"...", "data":...}; success() means code 200.
 * When data has no type (raw BaseResponse or BaseResponse<Object>) it arrives as a Gson JsonElement,
 * so new JSONObject(getData().toString()) works; an untyped null reads as an empty object "{}".
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    /**
     * nullSafe = false lets the adapter see a JSON null itself instead of Gson returning null
     * first. When the data key is absent, Gson never calls the adapter and data stays null.
     */
    @JsonAdapter(value = UntypedData.class, nullSafe = false)
    private T data;

    public boolean success() {
        // Only the exact value 200 counts, so a 201 or 204 answer is not a success.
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

    /** Reads untyped data as a JsonElement (a JSON null as an empty object); typed data is read as usual. */
    static class UntypedData implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <X> TypeAdapter<X> create(Gson gson, TypeToken<X> type) {
            // Any declared payload type other than Object, such as a model class, goes to Gson's
            // own adapter untouched.
            if (type.getRawType() != Object.class) return gson.getAdapter(type);
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            return (TypeAdapter<X>) new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    elements.write(out, (JsonElement) value);
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    JsonElement element = elements.read(in);
                    return element.isJsonNull() ? new JsonObject() : element;
                }
            };
        }
    }
}
