/*
 * Tests the check-on form page of MainActivity: the order of its validations, choosing a photo
 * from the gallery or the camera, the upload and post it sends, and the logged-out state. Choosing
 * a photo runs through a dialog opened with permissions already granted. The result intent carries
 * a URI that resolves through the Gallery provider registered under the "media" authority. The
 * form's presenter keeps the chosen image URI in static state, which survives across screens and
 * tests. For that reason galleryPhoto must run first in each photo test, to clear that state and
 * register the provider. openForm logs in as user 3 and waits for six stored beaches before
 * showing the form.
 */
package br.com.ixnorio.ondaonapp.fazercheckon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.SharedPreferenceHelper;
import br.com.ixnorio.ondaonapp.main.MainActivity;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FazerCheckOnTest extends AppTestBase {

    /** Stand-in for the system's media provider, which the gallery's result URI points into. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; it is set before
         * setupContentProvider.
         */
        static String path;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sendsCheckOnWithUploadedPhotoOnceTheFormIsComplete() throws Exception {
        byte[] bytes = galleryPhoto("jpeg bytes of the sea");
        MainActivity main = openForm();
        View form = pageView(main, FazerCheckOnFragment.class);
        View enviar = form.findViewById(R.id.button_enviar);

        // Validation runs in a fixed order (beach, rating, photo, comment), and each tap shows the
        // toast for the first missing item only.
        click(enviar);
        assertEquals(main.getString(R.string.error_sem_praia), ShadowToast.getTextOfLatestToast());
        Spinner spinner = (Spinner) form.findViewById(R.id.spinner);
        // Selects by label so the test does not depend on where the beach sits in the stored list;
        // Praia Mole is sent as local 12.
        for (int i = 0; i < spinner.getCount(); i++) {
            if ("Praia Mole".equals(spinner.getItemAtPosition(i))) spinner.setSelection(i);
        }
        click(enviar);
        assertEquals(main.getString(R.string.error_sem_nota), ShadowToast.getTextOfLatestToast());
        RatingBar rating = (RatingBar) form.findViewById(R.id.rating_bar);
        rating.setRating(3.5f);
        click(enviar);
        assertEquals(main.getString(R.string.error_sem_foto), ShadowToast.getTextOfLatestToast());

        // Option 0 of the photo dialog is the gallery pick, an ACTION_PICK intent; its result
        // makes the preview image visible.
        ShadowActivity.IntentForResult pick = choosePhotoOption(main, 0);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/77")));
        assertEquals(View.VISIBLE, form.findViewById(R.id.image_praia).getVisibility());
        click(enviar);
        assertEquals(main.getString(R.string.error_sem_comentario), ShadowToast.getTextOfLatestToast());

        TextView comentario = (TextView) form.findViewById(R.id.edit_text_comentario);
        comentario.setText("Ondas de 1 metro");
        click(enviar);
        // Eight check-ons existed, so the ninth is the one just sent; the rating dropping back to
        // 0 shows the form has reset after the reply.
        waitUntil(() -> backend.checkOns().size() == 9 && rating.getRating() == 0);
        JsonObject sent = backend.checkOns().get(8);
        assertEquals(3, sent.get("author").getAsInt());
        assertEquals(12, sent.get("local").getAsInt());
        assertEquals("3.5", sent.get("nota").getAsString());
        assertEquals("Ondas de 1 metro", sent.get("content").getAsString());
        List<JsonObject> media = backend.media();
        JsonObject upload = media.get(media.size() - 1);
        // The check-on references the upload by its media id, and the stored bytes equal the file
        // written by galleryPhoto.
        assertEquals(upload.get("id").getAsInt(), sent.get("featured_media").getAsInt());
        assertEquals(3, upload.get("author").getAsInt());
        assertArrayEquals(bytes, backend.mediaBytes(upload.get("id").getAsInt()));
        // After a send the form resets: spinner at 0, empty comment, hidden preview and no chosen
        // photo, which is why the next complete send fails with error_sem_foto.
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals("", comentario.getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.image_praia).getVisibility());

        spinner.setSelection(2);
        rating.setRating(3);
        comentario.setText("Segunda sessão");
        click(enviar);
        assertEquals(main.getString(R.string.error_sem_foto), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledCameraKeepsTheGalleryPhotoThroughARecreatedScreenAndLeavingWhileSending() throws Exception {
        byte[] bytes = galleryPhoto("jpeg bytes of a wave");
        MainActivity main = openForm();
        pickGalleryPhoto(main);
        // Option 1 is the camera; a cancelled capture must leave the photo picked from the gallery
        // in place.
        shadowOf(main).receiveResult(choosePhotoOption(main, 1).intent, Activity.RESULT_CANCELED, null);

        // A second openForm builds a new MainActivity; the gallery photo still counts because the
        // presenter holds it statically.
        MainActivity recreated = openForm();
        View form = fill(recreated, "Mar liso");
        click(form.findViewById(R.id.button_enviar));
        waitUntil(() -> backend.checkOns().size() == 9 && ((RatingBar) form.findViewById(R.id.rating_bar)).getRating() == 0);
        List<JsonObject> media = backend.media();
        assertArrayEquals(bytes, backend.mediaBytes(media.get(media.size() - 1).get("id").getAsInt()));

        pickGalleryPhoto(recreated);
        fill(recreated, "Saindo").findViewById(R.id.button_enviar).performClick();
        // The screen is destroyed while the upload is still pending.
        destroy(recreated);
        settle();   // no reply reaches the destroyed form
    }

    /** Puts a photo in the gallery stand-in, with no photo chosen yet, and returns its bytes. */
    private static byte[] galleryPhoto(String content) throws IOException {
        FazerCheckOnPresenter.setImageUri(null);   // static: a photo chosen in an earlier test would count
        File photo = new File(context().getCacheDir(), "foto.jpg");
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        Files.write(photo.toPath(), bytes);
        Gallery.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        return bytes;
    }

    /** Starts the app logged in and shows the check-on form once the beaches are stored. */
    private MainActivity openForm() {
        logIn(backend, 3);
        MainActivity main = startMain();
        // The form's spinner is filled from the stored beach list, so the form is shown only after
        // all 6 beaches are saved.
        waitUntil(() -> SharedPreferenceHelper.getListaPraias(context()).size() == 6);
        page(main, Constantes.PAGE_FAZER_CHECKON);
        return main;
    }

    /** Picks the gallery stand-in's photo through the form's "attach photo" option. */
    private static void pickGalleryPhoto(MainActivity main) {
        shadowOf(main).receiveResult(choosePhotoOption(main, 0).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/78")));
    }

    /**
     * Sets beach position 1, rating 4 and the given comment, leaves any chosen photo as it is, and
     * returns the form view.
     */
    private static View fill(MainActivity main, String comentario) {
        View form = pageView(main, FazerCheckOnFragment.class);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        ((RatingBar) form.findViewById(R.id.rating_bar)).setRating(4);
        ((TextView) form.findViewById(R.id.edit_text_comentario)).setText(comentario);
        return form;
    }

    @Test
    public void tirarFotoHandsTheCameraAFileProviderUri() {
        logIn(backend, 3);
        MainActivity main = startMain();
        page(main, Constantes.PAGE_FAZER_CHECKON);
        // The camera receives a content URI under the app's FileProvider authority and the
        // pictures/ondaon path; the generated name, img_DE_ plus digits and .jpg, is stripped
        // before comparing.
        Intent camera = choosePhotoOption(main, 1).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content://br.com.ixnorio.ondaonapp.fileprovider/pictures/ondaon/",
                output.toString().replaceAll("img_DE_\\d+\\.jpg$", ""));
    }

    @Test
    public void loggedOutSendingIsDisabledAndTheButtonGoesToPerfil() {
        // Not logged in: send is disabled, the error layout shows, and its logar button moves the
        // pager to the profile page.
        MainActivity main = startMain();
        page(main, Constantes.PAGE_FAZER_CHECKON);
        View form = pageView(main, FazerCheckOnFragment.class);
        assertFalse(form.findViewById(R.id.button_enviar).isEnabled());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_error).getVisibility());
        click(form.findViewById(R.id.button_logar));
        assertEquals(Constantes.PAGE_PERFIL, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** Taps "adicionar foto" with storage access granted and picks an option of its dialog. */
    private static ShadowActivity.IntentForResult choosePhotoOption(MainActivity main, int option) {
        // Granting both permissions beforehand lets either option start its activity; the method
        // returns the last activity started for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        click(pageView(main, FazerCheckOnFragment.class).findViewById(R.id.button_enviar_imagem));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, option, option);
        return shadowOf(main).getNextStartedActivityForResult();
    }
}
