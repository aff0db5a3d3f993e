/*
 * Static helper that hands a url to any app able to view it, through an ACTION_VIEW intent.
 */
package br.com.ixnorio.primelanlib.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class IxnorioUtils {

    /**
     * Opens the url with whatever app handles it, usually the browser. Does nothing when no app
     * can open it.
     */
    public static void webIntent(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A missing handler is only logged. The caller gets no sign that nothing opened.
            e.printStackTrace();
        }
    }
}
