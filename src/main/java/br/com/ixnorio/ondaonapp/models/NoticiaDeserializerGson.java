/*
 * Turns a news post JSON object into a Noticia. The rendered title and body are reduced to text,
 * and the body is also kept as HTML. The featured image URL is optional, and a date that cannot be
 * parsed leaves the date null.
 */
package br.com.ixnorio.ondaonapp.models;

import br.com.ixnorio.ondaonapp.utils.Utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NoticiaDeserializerGson implements JsonDeserializer<Noticia> {

    @Override
    public Noticia deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jObject = json.getAsJsonObject();
        int id = jObject.get("id").getAsInt();
        String title = Utils.html2text(jObject.get("title").getAsJsonObject().get("rendered").getAsString());
        String content = Utils.html2text(jObject.get("content").getAsJsonObject().get("rendered").getAsString());
        // content.rendered is read a second time and kept as markup, with every class="size-full"
        // attribute text removed. That pattern has no regex metacharacters, so replaceAll matches
        // it literally.
        String contentHtml = jObject.get("content").getAsJsonObject().get("rendered").getAsString().replaceAll("class=\"size-full\"","");
        String urlImagem = null;
        // When better_featured_image is not an object, urlImagem stays null.
        if (jObject.get("better_featured_image").isJsonObject()) {
            urlImagem = jObject.get("better_featured_image").getAsJsonObject().get("source_url").getAsString();
        }
        // A failed parse is only printed; the Noticia is still built, with a null date.
        Date date = null;
        try {
            date = getDateFormatted(jObject.get("date").getAsString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Noticia(id, date, title, content, contentHtml, urlImagem);
    }

    /**
     * A new formatter on each call, in the device's default time zone.
     */
    Date getDateFormatted(String data) throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return df.parse(data);
    }

}
