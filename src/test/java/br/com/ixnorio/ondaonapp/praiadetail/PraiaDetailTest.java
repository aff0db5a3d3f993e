/*
 * Opens PraiaDetailActivity the way a tap on the Praias list does. It then checks the title, the
 * beach's check-on list, the second tab's text and address, and the image viewer. It also checks
 * the empty-beach message, whose button leads to a different pager page depending on login. open()
 * goes through the real list: it waits for all six rows, clicks one, and starts the detail with
 * the intent that click produced.
 */
package br.com.ixnorio.ondaonapp.praiadetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.ImageViewerActivity;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.praias.PraiasFragment;

import org.junit.Test;

public class PraiaDetailTest extends AppTestBase {

    @Test
    public void showsTheBeachItsCheckOnsItsAboutAndItsImage() {
        MainActivity main = startMain();
        // Row 2 is Praia da Joaquina, following the name order PraiasTest asserts; it is expected
        // to have two check-ons, Marina's before Pedro's.
        PraiaDetailActivity detail = open(main, 2);
        assertEquals("Praia da Joaquina",
                ((CollapsingToolbarLayout) detail.findViewById(R.id.collapsing_toolbar)).getTitle().toString());

        RecyclerView checks = (RecyclerView) detail.findViewById(R.id.recycler_view_checks);
        waitUntil(() -> count(checks) > 0);
        assertEquals(2, count(checks));
        assertEquals("Marina Albuquerque", textAt(checks, 0, R.id.text_user));
        assertEquals("Pedro Lima", textAt(checks, 1, R.id.text_user));

        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(1).select();
        // Selecting tab 1 brings up the about content; the address view is polled for until it is
        // present before its text is read.
        waitUntil(() -> detail.findViewById(R.id.text_endereco) != null);
        assertTrue(text(detail, R.id.text_content).startsWith("Berço do surf catarinense"));
        assertEquals("Av. Prefeito Acácio Garibaldi São Thiago, Joaquina, Florianópolis - SC, Brasil",
                text(detail, R.id.text_endereco));

        // The image URL must point at the backend's files/ route under the same base URL that
        // backend.url() reports.
        click(detail, R.id.image_praia);
        assertEquals(backend.url() + "files/praia-joaquina.png",
                nextStarted(detail, ImageViewerActivity.class).getStringExtra("image"));
    }

    @Test
    public void emptyBeachSendsToPerfilWhenLoggedOutAndToFazerCheckOnWhenLoggedIn() {
        MainActivity main = startMain();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The pages are expected in this order: the first pass runs logged out and expects Perfil,
        // then logIn(backend, 2) at the end of the loop makes the second pass expect Fazer
        // CheckOn.
        for (int page : new int[]{Constantes.PAGE_PERFIL, Constantes.PAGE_FAZER_CHECKON}) {
            // Row 1 is Praia da Ferrugem, which must show the no-check-on message on both passes.
            PraiaDetailActivity detail = open(main, 1);
            View msg = detail.findViewById(R.id.layout_msg);
            waitUntil(msg::isShown);
            assertEquals("Nenhum CheckOn por aqui ainda.", text(detail, R.id.text_msg));
            assertEquals("Fazer CheckOn", text(detail, R.id.button_action));
            click(msg, R.id.button_action);
            assertEquals(page, pager.getCurrentItem());
            // Besides moving the pager, the action button must close the detail screen.
            assertTrue(detail.isFinishing());
            logIn(backend, 2);
        }
    }

    /** Opens the beach in that row of the Praias page, as a tap there does. */
    private PraiaDetailActivity open(MainActivity main, int row) {
        page(main, Constantes.PAGE_PRAIAS);
        RecyclerView praias = (RecyclerView) pageView(main, PraiasFragment.class).findViewById(R.id.recycler_view_praias);
        waitUntil(() -> count(praias) == 6);
        row(praias, row).performClick();
        return start(PraiaDetailActivity.class, nextStarted(main, PraiaDetailActivity.class));
    }

}
