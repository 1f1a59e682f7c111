/*
 * Gson adapter that builds a SimpleNote array element by element in JSON order, with each item
 * parsed by Gson's SimpleNote mapping.
 */
package br.com.tordevex.app.domain.model.deserializer;

import br.com.tordevex.app.domain.model.SimpleNote;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the JSON array of LIST_NOTES.
 */
public class SimpleNoteDeserializer implements JsonDeserializer<SimpleNote[]> {

    @Override
    public SimpleNote[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws when the body is not an array; [] gives an empty array, not null.
        JsonArray array = json.getAsJsonArray();
        SimpleNote[] notes = new SimpleNote[array.size()];
        for (int i = 0; i < notes.length; i++) {
            notes[i] = context.deserialize(array.get(i), SimpleNote.class);
        }
        return notes;
    }
}
