/*
 * Builds a Comentario from a comment JSON object: the author id, author_name, the rendered content
 * reduced to text, and the date. A date that cannot be parsed leaves the date null.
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

public class ComentarioDeserializerGson implements JsonDeserializer<Comentario> {


    @Override
    public Comentario deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jObject = json.getAsJsonObject();
        // id comes from the "author" field, the commenter's id, not the comment's own "id".
        int id = jObject.get("author").getAsInt();
        String nome = jObject.get("author_name").getAsString();
        String comentario = Utils.html2text(jObject.get("content").getAsJsonObject().get("rendered").getAsString());
        Date date = null;
        try {
            date = getDateFormatted(jObject.get("date").getAsString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Comentario(id, nome, comentario, date);
    }

    /**
     * The same local, zoneless pattern that CheckOnDeserializerGson uses, with a new formatter on
     * each call.
     */
    Date getDateFormatted(String data) throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return df.parse(data);
    }

}
