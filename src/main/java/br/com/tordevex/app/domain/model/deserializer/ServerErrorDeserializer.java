/*
 * Gson adapter that extracts the portal's error code and wraps the matching ErrorType in a
 * ServerError, whatever shape the body has.
 */
package br.com.tordevex.app.domain.model.deserializer;

import br.com.tordevex.app.domain.model.ServerError;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Maps {"error":code} to its ErrorType; any other body is a generic error.
 */
public class ServerErrorDeserializer implements JsonDeserializer<ServerError> {

    @Override
    public ServerError deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String code = null;
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            // An object or array under "error" is ignored and leaves code null; a number such as
            // 42 is read as the text "42".
            if (object.has("error") && object.get("error").isJsonPrimitive()) {
                code = object.get("error").getAsString();
            }
        }
        return new ServerError(ServerError.ErrorType.fromCode(code));
    }
}
