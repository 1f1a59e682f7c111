/*
 * Gson adapter that reads the two fields by hand, so missing ones get defaults instead of failing
 * the parse.
 */
package br.com.tordevex.app.domain.model.deserializer;

import br.com.tordevex.app.domain.model.SimpleServerMessage;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads {"success":bool,"message":text}.
 */
public class SimpleServerMessageAdapter implements JsonDeserializer<SimpleServerMessage> {

    @Override
    public SimpleServerMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject object = json.getAsJsonObject();
        // A missing "success" counts as false.
        boolean success = object.has("success") && object.get("success").getAsBoolean();
        // A missing key and a JSON null both give a null message, so callers that show it must
        // accept null.
        String message = object.has("message") && !object.get("message").isJsonNull() ? object.get("message").getAsString() : null;
        return new SimpleServerMessage(success, message);
    }
}
