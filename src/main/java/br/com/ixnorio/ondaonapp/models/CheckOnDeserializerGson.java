/*
 * Turns one check-on post JSON object into a CheckOn. The id, author, acf.nota, content.rendered
 * and comments fields are read without checks. Inside the acf.local object, post_author and
 * post_title are optional and fall back to -1 and an empty string. acf.autor is optional and falls
 * back to author. A date that cannot be parsed leaves the date null instead of failing the whole
 * object.
 */
package br.com.ixnorio.ondaonapp.models;

import android.util.Log;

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

public class CheckOnDeserializerGson implements JsonDeserializer<CheckOn> {
    /**
     * A local date-time with no zone or fraction; it is parsed in the device's default time zone.
     */
    public static final String ISO_8601_24H_FULL_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String TAG = "CheckOn GSON";

    /**
     * A new formatter on each call, so calls from different threads share no SimpleDateFormat
     * state.
     */
    Date getDateFormatted(String data) throws ParseException {
        DateFormat df = new SimpleDateFormat(ISO_8601_24H_FULL_FORMAT);
        return df.parse(data);
    }

    @Override
    public CheckOn deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jObject = json.getAsJsonObject();
        int id = jObject.get("id").getAsInt();
        String nomeUser = jObject.get("author").getAsString();

        int idUser = -1;
        // acf and acf.local must both be objects; only the keys inside local are optional.
        if (jObject.get("acf").getAsJsonObject().get("local").getAsJsonObject().has("post_author")){
            idUser = jObject.get("acf").getAsJsonObject().get("local").getAsJsonObject().get("post_author").getAsInt();
        }

        String praia = "";
        if (jObject.get("acf").getAsJsonObject().get("local").getAsJsonObject().has("post_title")){
            praia = jObject.get("acf").getAsJsonObject().get("local").getAsJsonObject().get("post_title").getAsString();
        }

        String autor = "";
        if (jObject.get("acf").getAsJsonObject().has("autor")) {
            autor = jObject.get("acf").getAsJsonObject().get("autor").getAsString();
        }
        // An autor that is missing or present but empty falls back to the post's author name.
        if (autor.isEmpty()) {
            autor = nomeUser;
        }

        // parse(String) stops after the seconds, so trailing text such as a zone suffix is
        // ignored. Any other mismatch leaves date null.
        Date date = null;
        try {
            date = getDateFormatted(jObject.get("date").getAsString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String nota = jObject.get("acf").getAsJsonObject().get("nota").getAsString();
        // The rendered HTML is reduced to plain text by Utils.html2text.
        String content = Utils.html2text(jObject.get("content").getAsJsonObject().get("rendered").getAsString());
        String url = null;
        // url stays null unless better_featured_image is an object. Once it is an object,
        // source_url must be present.
        if (jObject.get("better_featured_image").isJsonObject()) {
            url = jObject.get("better_featured_image").getAsJsonObject().get("source_url").getAsString();
        }
        // comments must be numeric.
        int numOfcomments = jObject.get("comments").getAsInt();
        Log.d(TAG, "deserialize: ");
        return new CheckOn(id, idUser, nomeUser, nota, date, praia, content, url, numOfcomments, autor);
    }
}
