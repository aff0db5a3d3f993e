/*
 * Tests the check-on detail screen opened from the dashboard. The first test checks the fields of
 * the first check-on and that its comment list shows three rows. It also checks that the see-more
 * button opens ComentariosActivity with check-on 301 and that sharing sends the beach and rating
 * as text. The second test opens the third check-on, which has no comments, and checks the empty
 * message. Tapping the comment icon while logged out must switch MainActivity to the Perfil page
 * and close the detail. After a login, the same tap must open the comments of check-on 303.
 */
package br.com.ixnorio.ondaonapp.checkondetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.comentarios.ComentariosActivity;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CheckOnDetailTest extends AppTestBase {

    @Test
    public void showsTheCheckOnAndItsThreeNewestCommentsAndShares() throws Exception {
        // Granted before the screen opens, so a permission check made while sharing passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CheckOnDetailActivity detail = openCheckOn(startMain(), 0);
        assertEquals("Praia da Joaquina", text(detail, R.id.text_praia));
        assertEquals("Marina Albuquerque", text(detail, R.id.text_nome_user));
        assertEquals("M", badge(detail.findViewById(R.id.image_user)));
        assertEquals("20/05/2017 07:45", text(detail, R.id.text_date));
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.rating_bar)).getRating(), 0f);
        assertEquals("Mar clássico na Joaquina! Séries de 1,5 m, terral até umas 10h.", text(detail, R.id.text_descricao).trim());
        // The count comes from the check-on itself and reads 5, while the list below holds only
        // three of those comments.
        assertEquals("5", text(detail, R.id.text_comentarios));

        RecyclerView comentarios = (RecyclerView) detail.findViewById(R.id.recycler_view_comentarios);
        // Comments arrive in a separate request after the screen opens, so the test waits for the
        // first row.
        waitUntil(() -> count(comentarios) > 0);
        assertEquals(3, count(comentarios));
        assertEquals("Cheguei agora, o terral já virou.", textAt(comentarios, 0, R.id.text_comentario).trim());
        assertEquals("Valeu pela dica & boas ondas!", textAt(comentarios, 1, R.id.text_comentario).trim());
        assertEquals("Marina Albuquerque", textAt(comentarios, 2, R.id.text_nome));

        click(detail, R.id.button_ver_mais);
        // 301 is the id of the check-on in the first dashboard row.
        assertEquals(301, ((CheckOn) nextStarted(detail, ComentariosActivity.class).getSerializableExtra("checkon")).getId());

        assertEquals("Ampliar imagem", text(detail, R.id.button_lupa));
        assertEquals("Comentar", text(detail, R.id.button_icone_comentar));
        assertEquals("Compartilhar", actionText(detail, R.id.menu_item_share));
        shadowOf(detail).clickMenuItem(R.id.menu_item_share);
        Intent share = awaitStarted(detail);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start of the text is matched: the beach line, then the rating on the next line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Praia: Praia da Joaquina\nAvalia\u00e7ao das ondas: 4.5"));
    }

    @Test
    public void withoutCommentsShowsTheEmptyMessageAndTheIconNeedsALogin() {
        MainActivity main = startMain();
        // The pager is taken from the main activity, because the logged-out tap changes its page.
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        CheckOnDetailActivity detail = openCheckOn(main, 2);
        // Waits for the comment request to come back empty and the message layout to be shown.
        waitUntil(() -> detail.findViewById(R.id.layout_msg).isShown());
        assertEquals("Nenhum comentário ainda. Seja o primeiro a comentar!", text(detail, R.id.text_msg));

        click(detail, R.id.button_icone_comentar);
        assertEquals(Constantes.PAGE_PERFIL, pager.getCurrentItem());
        assertTrue(detail.isFinishing());

        // Stores a token for user 3. The detail is opened again because the first one has
        // finished.
        logIn(backend, 3);
        CheckOnDetailActivity again = openCheckOn(main, 2);
        click(again, R.id.button_icone_comentar);
        // 303 is the id of the check-on in the third dashboard row.
        assertEquals(303, ((CheckOn) nextStarted(again, ComentariosActivity.class).getSerializableExtra("checkon")).getId());
    }

}
