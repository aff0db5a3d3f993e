/*
 * Exercises the dashboard page of MainActivity, which holds two RecyclerViews, check-ons and news,
 * each loaded from the backend with its own retry layout. The first test reads row contents and
 * clicks through to the detail screens, which receive the clicked item as a serializable extra. It
 * also checks that a recycled news row drops the image it showed before. The second test starts
 * with the backend stopped so both loads fail, retries each list on its own, then pulls to refresh
 * and waits until the spinner stops.
 */
package br.com.ixnorio.ondaonapp.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.models.CheckOn;
import br.com.ixnorio.ondaonapp.models.Noticia;
import br.com.ixnorio.ondaonapp.noticiadetail.NoticiaDetailActivity;

import org.junit.Test;

public class DashBoardTest extends AppTestBase {

    @Test
    public void showsCheckOnsAndNewsAndOpensTheirDetails() throws Exception {
        MainActivity activity = startMain();
        View dash = pageView(activity, DashBoardFragment.class);
        RecyclerView checks = (RecyclerView) dash.findViewById(R.id.recycler_view_checks);
        RecyclerView noticias = (RecyclerView) dash.findViewById(R.id.recycler_view_noticias);
        // Rows are read only once both lists are full: 7 check-ons and 4 news items.
        waitUntil(() -> count(checks) == 7 && count(noticias) == 4);

        assertEquals("Praia da Joaquina", textAt(checks, 0, R.id.text_praia));
        assertEquals("20/05/2017 07:45", textAt(checks, 0, R.id.text_hora));
        assertEquals("4.5", textAt(checks, 0, R.id.text_nota));
        assertEquals("Marina Albuquerque", textAt(checks, 0, R.id.text_user));
        View pedro = row(checks, 1);
        // Row 1 is Pedro Lima's check-on; its user image shows the letter P, and tapping the row
        // must pass check-on 302 to the detail screen.
        assertEquals("P", badge(pedro.findViewById(R.id.image_user)));
        pedro.performClick();
        Intent detail = nextStarted(activity, CheckOnDetailActivity.class);
        assertEquals(302, ((CheckOn) detail.getSerializableExtra("checkon")).getId());

        assertEquals("Ressaca: Marinha alerta para ondas de até 3 metros no litoral do RJ", textAt(noticias, 0, R.id.text_titulo));
        assertEquals("15/05/2017 08:30", textAt(noticias, 0, R.id.text_data));
        row(noticias, 1).performClick();
        detail = nextStarted(activity, NoticiaDetailActivity.class);
        assertEquals("Campeonato Catarinense de Surf abre a temporada na Joaquina",
                ((Noticia) detail.getSerializableExtra("noticia")).getTitle());

        View first = row(noticias, 0);
        ImageView image = (ImageView) first.findViewById(R.id.imagem_noticia);
        // The first news image must have loaded before its holder is rebound, or the null check
        // below would prove nothing.
        waitUntil(() -> image.getDrawable() != null);
        NoticiasAdapter adapter = (NoticiasAdapter) noticias.getAdapter();
        adapter.bindViewHolder(noticias.getChildViewHolder(first), 3);   // recycled for the news without an image
        // settle runs the pending work, so the assertion also covers an image request for position
        // 0 that was still under way at the rebind.
        settle();
        assertNull(image.getDrawable());
    }

    @Test
    public void retriesEachListAndStopsThePullSpinnerWhenBothLoadsEnd() throws Exception {
        // Stopped before startMain, so both first loads fail and both retry layouts show the error
        // text.
        backend.stop();
        MainActivity activity = startMain();
        View dash = pageView(activity, DashBoardFragment.class);
        RecyclerView checks = (RecyclerView) dash.findViewById(R.id.recycler_view_checks);
        RecyclerView noticias = (RecyclerView) dash.findViewById(R.id.recycler_view_noticias);
        View retryChecks = dash.findViewById(R.id.layout_tente_novamente_checks);
        View retryNoticias = dash.findViewById(R.id.layout_tente_novamente_noticias);
        waitUntil(() -> retryChecks.isShown() && retryNoticias.isShown());
        assertEquals("Ocorreu um erro. Tente novamente.", text(dash, R.id.text_tente_novamente_checks));
        assertEquals("Ocorreu um erro. Tente novamente.", text(dash, R.id.text_tente_novamente_noticias));

        backend.start(backend.port());
        click(dash, R.id.button_tente_novamente_checks);
        waitUntil(() -> count(checks) == 7);
        assertFalse(retryChecks.isShown());
        // Retrying the check-ons leaves the news retry layout visible: each list retries
        // independently.
        assertTrue(retryNoticias.isShown());
        click(dash, R.id.button_tente_novamente_noticias);
        waitUntil(() -> count(noticias) == 4);
        assertFalse(retryNoticias.isShown());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) dash.findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        // The spinner is on right after the pull and goes off once the reload ends; the counts
        // stay 7 and 4, so a refresh replaces rows rather than appending them.
        assertTrue(swipe.isRefreshing());
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(7, count(checks));
        assertEquals(4, count(noticias));
    }
}
