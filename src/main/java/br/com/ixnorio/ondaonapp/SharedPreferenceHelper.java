/*
 * Stores and reads the user id, a token, a list of Praia, a User and a Date in one private
 * SharedPreferences file named PREF_NAME. The id and token are kept as plain int and String
 * values, while the list, the user and the date are written as Gson JSON strings and parsed back
 * with a TypeToken that carries their full type. Each write uses apply(), which queues the disk
 * write but makes the new value visible to later reads of the same file at once. The clear methods
 * write the default values back instead of removing the keys.
 */
package br.com.ixnorio.ondaonapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.models.User;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SharedPreferenceHelper {

    /**
     * Returned by getUserId when no id has been stored and written back by clearUserId, so -1
     * stands for no saved user.
     */
    public final static int DEFAULT_USER_ID = -1;

    public final static String PREF_NAME = "pref name do onda on";

    public final static String KEY_USER_ID = "key user id";
    public final static String KEY_TOKEN = "key token";
    public final static String KEY_LISTA = "key lista";
    public final static String KEY_USER = "key user";
    public final static String KEY_DATA_VIDEO = "key data video";

    /**
     * Returned by getToken when no token exists and written by clearToken, so a cleared token
     * reads the same as one never set.
     */
    public final static String DEFAULT_TOKEN = "";


    public static int getUserId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPref.getInt(KEY_USER_ID, DEFAULT_USER_ID);
    }

    public static void setUserId(int userId, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPref.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(KEY_TOKEN, DEFAULT_TOKEN);
    }

    public static void setToken(String token, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPref.edit().putString(KEY_TOKEN, token).apply();
    }

    public static void clearUserId(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPref.edit().putInt(KEY_USER_ID, DEFAULT_USER_ID).apply();
    }

    public static void clearToken(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPref.edit().putString(KEY_TOKEN, DEFAULT_TOKEN).apply();
    }

    public static List<Praia> getListaPraias(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // With nothing saved under KEY_LISTA this is null, and Gson's fromJson returns null for
        // null input.
        String listAsString = sharedPref.getString(KEY_LISTA, null);

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<Praia> type at runtime, so Gson
        // builds Praia objects rather than untyped maps.
        Type type = new TypeToken<List<Praia>>() {
        }.getType();
        List<Praia> result = gson.fromJson(listAsString, type);
        // Turns the missing-list case into an empty list, so callers never receive null from this
        // method.
        if(result == null)
            result = new ArrayList<>();
        return result;
    }

    public static void setListaPraias(List<Praia> list, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        Type type = new TypeToken<List<Praia>>() {
        }.getType();
        // Saving an empty list stores "[]", which reads back as an empty list as well.
        String listAsString = gson.toJson(list, type);
        sharedPref.edit().putString(KEY_LISTA, listAsString).apply();
    }

    public static User getUser(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lista = sharedPref.getString(KEY_USER, null);

        Gson gson = new Gson();
        Type type = new TypeToken<User>() {
        }.getType();
        // Returns null when no user has been saved, because the stored string is then null; unlike
        // getListaPraias there is no fallback here.
        return gson.fromJson(lista, type);
    }

    public static void setUser(User user, Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        Gson gson = new Gson();
        Type type = new TypeToken<User>() {
        }.getType();
        String listAsString = gson.toJson(user, type);
        sharedPref.edit().putString(KEY_USER, listAsString).apply();
    }

    /**
     * Null until setDataVideo has stored a date, since fromJson gets a null string in that case.
     */
    @Nullable
    public static Date getDataVideo(Context mContext) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lista = sharedPref.getString(KEY_DATA_VIDEO, null);

        Gson gson = new Gson();
        Type type = new TypeToken<Date>() {
        }.getType();
        return gson.fromJson(lista, type);
    }

    public static void setDataVideo(Date dateToString, Context mContext) {
        SharedPreferences sharedPref = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        
        Gson gson = new Gson();
        Type type = new TypeToken<Date>() {
        }.getType();
        // The Date is kept in Gson's default JSON form, so getDataVideo must parse it with the
        // same Gson settings to read it back.
        String date = gson.toJson(dateToString, type);
        sharedPref.edit().putString(KEY_DATA_VIDEO, date).apply();
    }
}
