package br.com.ixnorio.ondaonapp.comentarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.services.OndaOnServices;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ComentariosTest extends AppTestBase {

    @Test
    public void postsACommentAsTheLoggedInUserAndShowsIt() {
        logIn(backend, 2);
        ComentariosActivity activity = start(ComentariosActivity.class, intentFor(303));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_comentarios);
        waitUntil(() -> activity.findViewById(R.id.layout_msg).getVisibility() == android.view.View.VISIBLE);
        EditText field = (EditText) activity.findViewById(R.id.edit_text_comentario);
        field.setText("Que tubos!");
        click(activity.findViewById(R.id.button_comentar));
        waitUntil(() -> count(list) == 1);
        List<JsonObject> comments = backend.comments();
        JsonObject sent = comments.get(comments.size() - 1);
        assertEquals(303, sent.get("post").getAsInt());
        assertEquals(2, sent.get("author").getAsInt());
        assertEquals("Marina Albuquerque", sent.get("author_name").getAsString());
        assertEquals("Que tubos!", sent.get("content").getAsString());
        assertEquals("", field.getText().toString());
        assertEquals("Que tubos!", textAt(list, 0, R.id.text_comentario).trim());
        assertEquals("Marina Albuquerque", textAt(list, 0, R.id.text_nome));
    }

    @Test
    public void loggedOutTheCommentFieldRefusesFocus() {
        ComentariosActivity activity = start(ComentariosActivity.class, intentFor(301));
        EditText field = (EditText) activity.findViewById(R.id.edit_text_comentario);
        field.requestFocus();
        assertFalse(field.hasFocus());
        assertEquals(activity.getString(R.string.error_precisar_estar_logado), ShadowToast.getTextOfLatestToast());
    }

    /** The intent CheckOnDetailPresenter builds for "ver mais", with the check-on as the app has it. */
    private static Intent intentFor(int id) {
        for (CheckOn checkOn : OndaOnServices.Factory.create().getCheckOns().toBlocking().first()) {
            if (checkOn.getId() == id) return new Intent(context(), ComentariosActivity.class).putExtra("checkon", checkOn);
        }
        throw new AssertionError("no check-on " + id);
    }
}
