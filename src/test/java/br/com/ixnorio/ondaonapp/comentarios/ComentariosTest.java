package br.com.ixnorio.ondaonapp.comentarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;

import org.junit.Test;

public class ComentariosTest extends AppTestBase {

    @Test
    public void showsTheErrorRetriesAndListsNewestFirst() {
        CheckOnDetailActivity detail = openCheckOn(startMain(), 0);
        waitUntil(() -> count((RecyclerView) detail.findViewById(R.id.recycler_view_comentarios)) == 3);
        backend.stop();
        click(detail, R.id.button_ver_mais);
        ComentariosActivity comentarios = start(ComentariosActivity.class, nextStarted(detail, ComentariosActivity.class));
        View msg = comentarios.findViewById(R.id.layout_msg);
        View retry = comentarios.findViewById(R.id.button_action);
        waitUntil(msg::isShown);
        assertEquals("Ocorreu um erro. Tente novamente.", text(comentarios, R.id.text_msg));

        backend.start(backend.port());
        click(msg, R.id.button_action);
        RecyclerView list = (RecyclerView) comentarios.findViewById(R.id.recycler_view_comentarios);
        waitUntil(() -> count(list) == 5);
        assertFalse(msg.isShown());
        String[] newestFirst = {"Lucas Andrade", "Pedro Lima", "Marina Albuquerque", "Lucas Andrade", "Pedro Lima"};
        for (int i = 0; i < 5; i++) assertEquals(newestFirst[i], textAt(list, i, R.id.text_nome));
        assertEquals("20/05/2017 11:30", textAt(list, 0, R.id.text_date));
    }

    @Test
    public void showsItsMessageForACheckOnWithoutComments() {
        logIn(backend, 3);
        CheckOnDetailActivity detail = openCheckOn(startMain(), 2);
        click(detail, R.id.button_icone_comentar);
        ComentariosActivity comentarios = start(ComentariosActivity.class, nextStarted(detail, ComentariosActivity.class));
        View msg = comentarios.findViewById(R.id.layout_msg);
        waitUntil(msg::isShown);
        assertEquals("Nenhum comentário ainda. Seja o primeiro a comentar!", text(comentarios, R.id.text_msg));
        assertFalse(comentarios.findViewById(R.id.button_action).isShown());
    }
}
