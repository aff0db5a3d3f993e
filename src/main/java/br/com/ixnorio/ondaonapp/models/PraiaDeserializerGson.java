/*
 * Turns a beach JSON object into a Praia: the id, the rendered title reduced to text, an optional
 * image URL, the address and coordinates from acf.localizacao, the content text, and
 * ondas_surfguru with a default of 0.
 */
package br.com.ixnorio.ondaonapp.models;

import br.com.ixnorio.ondaonapp.utils.Utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PraiaDeserializerGson implements JsonDeserializer<Praia> {

    @Override
    public Praia deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jObject = json.getAsJsonObject();
        int id = jObject.get("id").getAsInt();
        String nome = Utils.html2text(jObject.get("title").getAsJsonObject().get("rendered").getAsString());
        String url = null;
        // Unlike the other deserializers, this also checks that source_url exists, so an image
        // object without it gives a null url instead of an exception.
        if (jObject.get("better_featured_image").isJsonObject()
                && jObject.get("better_featured_image").getAsJsonObject().has("source_url"))
            url = jObject.get("better_featured_image").getAsJsonObject().get("source_url").getAsString();

        // acf.localizacao must be an object holding address, lat and lng; lat and lng are read as
        // doubles.
        String address = jObject.get("acf").getAsJsonObject().get("localizacao").getAsJsonObject().get("address").getAsString();
        double lat = jObject.get("acf").getAsJsonObject().get("localizacao").getAsJsonObject().get("lat").getAsDouble();
        double lng = jObject.get("acf").getAsJsonObject().get("localizacao").getAsJsonObject().get("lng").getAsDouble();
        String content = Utils.html2text(jObject.get("content").getAsJsonObject().get("rendered").getAsString());

        // Any failure here leaves 0: a missing key (null element) or a non-numeric value.
        int ondasSurfguru = 0;
        try {
            ondasSurfguru = jObject.get("acf").getAsJsonObject().get("ondas_surfguru").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return new Praia(id, nome, url, address, lat, lng, content, ondasSurfguru);
    }

}
