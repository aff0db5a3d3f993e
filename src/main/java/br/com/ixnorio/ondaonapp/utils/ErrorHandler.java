/*
 * Turns a request failure into a user-facing message from string resources, with a special case
 * for HTTP 401 and a fallback to the server's JSON "error" text for other HTTP errors.
 */
package br.com.ixnorio.ondaonapp.utils;

import android.content.Context;

import br.com.ixnorio.ondaonapp.R;

import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class ErrorHandler {

    /**
     * Never returns null. Each branch assigns either a resource string or the text found in the
     * error body.
     */
    public static String getMessageError(Context context, Throwable e) {

        String msgErro = "";
        if (e instanceof HttpException) {
            HttpException error = (HttpException) e;
            // A 401 uses the fixed unauthorized message without reading the body.
            if (error.code() == 401) {
                msgErro = context.getString(R.string.error_sem_autorizacao);
            } else {
                try {
                    // The error body is expected to be JSON such as {"error":"..."}. An empty or
                    // non-JSON body, or a missing "error" key, throws inside the try and yields
                    // the generic HTTP message.
                    msgErro = error.response().errorBody().string();
                    JSONObject obj = new JSONObject(msgErro);
                    msgErro = obj.getString("error");
                } catch (Exception erro) {
                    msgErro = context.getString(R.string.error_http_generico);
                }
            }
        } else if (e instanceof UnknownHostException) {
            msgErro = context.getString(R.string.error_sem_internet);
        } else {
            msgErro = context.getString(R.string.error_generico);
        }
        return msgErro;
    }
}
