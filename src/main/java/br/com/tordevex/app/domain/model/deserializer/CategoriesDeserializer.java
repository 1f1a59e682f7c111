/*
 * Gson adapter that turns a JSON array into a Category array of the same length and order, handing
 * each element back to Gson so Category's own mapping applies.
 */
package br.com.tordevex.app.domain.model.deserializer;

import br.com.tordevex.app.domain.model.Category;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the JSON array of CATEGORIES (also NOTE_DETAIL's "categories").
 */
public class CategoriesDeserializer implements JsonDeserializer<Category[]> {

    @Override
    public Category[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A body that is not an array makes this throw; an empty array yields a zero-length
        // result.
        JsonArray array = json.getAsJsonArray();
        Category[] categories = new Category[array.size()];
        for (int i = 0; i < categories.length; i++) {
            categories[i] = context.deserialize(array.get(i), Category.class);
        }
        return categories;
    }
}
