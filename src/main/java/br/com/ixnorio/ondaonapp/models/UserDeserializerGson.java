/*
 * Builds a User from a JSON object. id and fullname are required; user_name is optional and
 * becomes an empty string when the key is absent.
 */
package br.com.ixnorio.ondaonapp.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UserDeserializerGson implements JsonDeserializer<User> {

    @Override
    public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jObject = json.getAsJsonObject();
        int id = jObject.get("id").getAsInt();
        String nome = jObject.get("fullname").getAsString();
        String username = "";
        // has() is also true when the key holds JSON null, and getAsString() then throws.
        if (jObject.has("user_name"))
            username = jObject.get("user_name").getAsString();
        return new User(id, username, nome);
    }
}
