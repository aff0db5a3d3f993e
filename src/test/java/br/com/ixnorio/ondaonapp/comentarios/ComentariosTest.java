/*
 * Drives the comments screen through Robolectric against the backend that AppTestBase provides,
 * covering loading, failure and retry, the empty message, posting a comment and the logged-out
 * guard. Each test reaches ComentariosActivity in one of two ways: by following the intent that
 * CheckOnDetailActivity starts, or by building one with intentFor. Loads finish asynchronously, so
 * every check on the screen's state polls with waitUntil. The backend object is state shared
 * across the steps. Stopping it makes loads fail, restarting it on the same port lets a retry
 * reach it again, and its comments() record shows what the app posted.
 */
package br.com.ixnorio.ondaonapp.comentarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ComentariosTest extends AppTestBase {

    @Test
    public void showsTheErrorRetriesAndListsNewestFirst() {
        // The detail screen's preview list must already show its 3 comments before the backend is
        // stopped, so that only the comments screen's own load fails.
        CheckOnDetailActivity detail = openCheckOn(startMain(), 0);
        waitUntil(() -> count((RecyclerView) detail.findViewById(R.id.recycler_view_comentarios)) == 3);
        backend.stop();
        click(detail, R.id.button_ver_mais);
        ComentariosActivity comentarios = start(ComentariosActivity.class, nextStarted(detail, ComentariosActivity.class));
        View msg = comentarios.findViewById(R.id.layout_msg);
        View retry = comentarios.findViewById(R.id.button_action);
        waitUntil(msg::isShown);
        assertEquals("Ocorreu um erro. Tente novamente.", text(comentarios, R.id.text_msg));

        // Restarting on backend.port() keeps the address the app already uses, so the retry tap
        // reaches the backend again.
        backend.start(backend.port());
        click(msg, R.id.button_action);
        RecyclerView list = (RecyclerView) comentarios.findViewById(R.id.recycler_view_comentarios);
        waitUntil(() -> count(list) == 5);
        assertFalse(msg.isShown());
        // Five rows in reverse date order; the top row's date is 20/05/2017 11:30, the newest of
        // them.
        String[] newestFirst = {"Lucas Andrade", "Pedro Lima", "Marina Albuquerque", "Lucas Andrade", "Pedro Lima"};
        for (int i = 0; i < 5; i++) assertEquals(newestFirst[i], textAt(list, i, R.id.text_nome));
        assertEquals("20/05/2017 11:30", textAt(list, 0, R.id.text_date));
    }

    @Test
    public void showsItsMessageForACheckOnWithoutComments() {
        // User 3 opens the check-on at position 2, which has no comments, so the message layout
        // shows with the text for an empty list and without the retry button.
        logIn(backend, 3);
        CheckOnDetailActivity detail = openCheckOn(startMain(), 2);
        click(detail, R.id.button_icone_comentar);
        ComentariosActivity comentarios = start(ComentariosActivity.class, nextStarted(detail, ComentariosActivity.class));
        View msg = comentarios.findViewById(R.id.layout_msg);
        waitUntil(msg::isShown);
        assertEquals("Nenhum comentário ainda. Seja o primeiro a comentar!", text(comentarios, R.id.text_msg));
        assertFalse(comentarios.findViewById(R.id.button_action).isShown());
    }

    @Test
    public void postsACommentAsTheLoggedInUserAndShowsIt() {
        logIn(backend, 2);
        // intentFor(303) skips the detail screen; waiting for the empty-list message first means
        // the posted comment ends up as the list's only row.
        ComentariosActivity activity = start(ComentariosActivity.class, intentFor(303));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_comentarios);
        waitUntil(() -> activity.findViewById(R.id.layout_msg).getVisibility() == View.VISIBLE);
        EditText field = (EditText) activity.findViewById(R.id.edit_text_comentario);
        field.setText("Que tubos!");
        click(activity.findViewById(R.id.button_comentar));
        waitUntil(() -> count(list) == 1);
        List<JsonObject> comments = backend.comments();
        // The last recorded comment is the one just posted; it carries the check-on id 303, the
        // logged-in user's id 2 and name, and the typed text.
        JsonObject sent = comments.get(comments.size() - 1);
        assertEquals(303, sent.get("post").getAsInt());
        assertEquals(2, sent.get("author").getAsInt());
        assertEquals("Marina Albuquerque", sent.get("author_name").getAsString());
        assertEquals("Que tubos!", sent.get("content").getAsString());
        // A successful post clears the field and adds the comment as the first row.
        assertEquals("", field.getText().toString());
        assertEquals("Que tubos!", textAt(list, 0, R.id.text_comentario).trim());
        assertEquals("Marina Albuquerque", textAt(list, 0, R.id.text_nome));
    }

    @Test
    public void loggedOutTheCommentFieldRefusesFocus() {
        // No logIn call here, so the field refuses focus and a toast tells the user to log in.
        ComentariosActivity activity = start(ComentariosActivity.class, intentFor(301));
        EditText field = (EditText) activity.findViewById(R.id.edit_text_comentario);
        field.requestFocus();
        assertFalse(field.hasFocus());
        assertEquals(activity.getString(R.string.error_precisar_estar_logado), ShadowToast.getTextOfLatestToast());
    }

    /** The intent CheckOnDetailPresenter builds for "ver mais", with the check-on as the app has it. */
    private static Intent intentFor(int id) {
        // Fetches the check-ons through the app's own service factory, blocking on the first
        // emission, so the extra is a check-on parsed as the app parses it; an unknown id fails
        // the test with AssertionError.
        for (CheckOn checkOn : OndaOnServices.Factory.create().getCheckOns().toBlocking().first()) {
            if (checkOn.getId() == id) return new Intent(context(), ComentariosActivity.class).putExtra("checkon", checkOn);
        }
        throw new AssertionError("no check-on " + id);
    }
}
