/*
 * Static helpers for the UI: resolving an image Uri to a file path, validating email text,
 * flattening HTML to plain text, and sharing text with an optional image. The share helper loads
 * the image asynchronously with Glide and starts the share activity only once the bitmap arrives.
 */
package br.com.ixnorio.ondaonapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.safety.Whitelist;

public class Utils {

    /**
     * Returns a filesystem path for the Uri, or "" when the media-store lookup fails.
     */
    public static String getRealPathFromURI(Context ctx, Uri uri) {
        String filePath = "";

        // The regex must match the whole path and is case-sensitive. "/storage/emulated/0/a.jpg"
        // is returned directly, while "/sdcard/a.jpg" or ".../a.JPG" go through the content query.
        if (uri.getPath().matches("/storage.*\\.jpg")) {
            filePath = uri.getPath();
        } else {

            Cursor cursor = null;
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                cursor = ctx.getContentResolver().query(uri,
                        filePathColumn, null, null, null);

                // A null cursor, an empty result or a missing DATA column makes one of these calls
                // throw. The catch turns that into "", and finally still closes a non-null cursor.
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            } catch (Exception e) {
                e.printStackTrace();
                filePath = "";
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return filePath;
    }


    public static boolean isEmailValid(CharSequence target) {
        // Matching a null target throws NullPointerException, so callers must pass non-null text.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    public static String html2text(String html) {
        // A null input returns null rather than "".
        if (html == null) return null;
        Document doc = Jsoup.parse(html);
        Document.OutputSettings outputSettings = new Document.OutputSettings().prettyPrint(false);
        doc.outputSettings(outputSettings);
        // Appends the two characters backslash and n, not a real newline, as a marker that is
        // converted after serialisation.
        doc.select("br").append("\\n");
        doc.select("p").prepend("");

        // Turns the markers into real newlines and &nbsp; into spaces before cleaning. Example:
        // "a<br>b" becomes "a\nb".
        String s = doc.html().replaceAll("\\\\n", "\n").replaceAll("&nbsp;", " ");

        // Whitelist.none() strips every tag; prettyPrint(false) keeps the newlines added above.
        // The cleaner writes HTML, so its entities (e.g. "&amp;") are decoded back into text.
        return Parser.unescapeEntities(Jsoup.clean(s, "", Whitelist.none(), new Document.OutputSettings().prettyPrint(false)), false);
    }

    /**
     * Takes one of three paths. With no image it shares plain text. If write-storage permission is
     * granted, it writes the image as a JPEG and shares it. Otherwise it puts the image path into
     * the shared text.
     */
    public static void shareIntenteWithImage(final Context ctx, String titles, String text, String imgPath) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Log.d("Share", "shareIntenteWithImage: " + imgPath);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, titles);

        if (imgPath == null || imgPath.isEmpty()) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\nCompartilhado pelo app SurfApp" + "\n" + "http://surfapp.example/");
            shareIntent.setType("text/plain");
            ctx.startActivity(shareIntent);

        } else {
            if (ContextCompat.checkSelfPermission(ctx,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\nCompartilhado pelo app SurfApp" + "\n" + "http://surfapp.example/");
                shareIntent.setType("text/plain");

                // Loading is asynchronous and the activity starts only inside onResourceReady. If
                // the load fails or the resource is null, no share happens.
                Glide.with(ctx).load(imgPath).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        Calendar c = Calendar.getInstance();
                        if (resource == null) {
                            Log.e("Bitmap", "nulo");
                        } else {
                            Log.e("Bitmap", resource.getHeight() + " height");

                            try {
                                File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                outputDir.mkdirs();
                                // createTempFile inserts generated characters between the prefix
                                // and the ".jpg" suffix, so repeated shares in the same
                                // millisecond still get distinct files.
                                File outputFile = File.createTempFile("img_" + c.getTimeInMillis(), ".jpg", outputDir);
                                FileOutputStream out = new FileOutputStream(outputFile);
                                resource.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                                out.close();
                                // The type switches to image/jpeg only after the file is written.
                                // On an IOException the intent keeps text/plain without a stream,
                                // and finally still starts it.
                                shareIntent.setType("image/jpeg");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));

                            } catch (IOException e) {
                                e.printStackTrace();
                                Log.e("erro", e.toString());

                            } finally {
                                ctx.startActivity(shareIntent);
                            }
                        }
                    }
                });
            } else {
                // Without write permission nothing is written to disk, and the image path is
                // appended to the shared text instead.
                shareIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + "Imagem: " +
                        imgPath + "\n\nCompartilhado pelo app SurfApp" +
                        "\n" + "http://surfapp.example/");
                shareIntent.setType("text/plain");
                ctx.startActivity(shareIntent);
            }
        }
    }


}
