/*
 * Checks that the six beaches from the backend appear on the Praias page in one fixed order. It
 * then checks that they reach the Fazer CheckOn spinner and the Previsão beach sheet in that same
 * order, and that tapping a row opens PraiaDetailActivity with that beach. The Praias page is
 * visited and its rows awaited first; the other pages are visited only afterwards.
 */
package br.com.ixnorio.ondaonapp.praias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.fazercheckon.FazerCheckOnFragment;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.models.Praia;
import br.com.ixnorio.ondaonapp.praiadetail.PraiaDetailActivity;
import br.com.ixnorio.ondaonapp.previsoes.PrevisoesFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PraiasTest extends AppTestBase {

    /**
     * The expected order ignores case: by plain char codes "Praia Mole" would come before "Praia
     * da Ferrugem", because 'M' sorts before 'd'.
     */
    private static final String[] BY_NAME = {"Arpoador", "Praia da Ferrugem", "Praia da Joaquina",
            "Praia de Itaúna", "Praia de Maresias", "Praia Mole"};

    @Test
    public void listsTheBeachesForTheOtherPagesAndOpensOne() {
        MainActivity activity = startMain();
        page(activity, Constantes.PAGE_PRAIAS);
        RecyclerView praias = (RecyclerView) pageView(activity, PraiasFragment.class).findViewById(R.id.recycler_view_praias);
        waitUntil(() -> count(praias) == 6);
        for (int i = 0; i < BY_NAME.length; i++) assertEquals(BY_NAME[i], textAt(praias, i, R.id.text_nome));
        // Row 1's picture must end up as a BitmapDrawable, that is, an image loaded rather than
        // left empty.
        assertTrue(((ImageView) row(praias, 1).findViewById(R.id.image_praia)).getDrawable() instanceof BitmapDrawable);

        page(activity, Constantes.PAGE_FAZER_CHECKON);
        Adapter spinner = ((Spinner) pageView(activity, FazerCheckOnFragment.class).findViewById(R.id.spinner)).getAdapter();
        // The spinner holds one extra entry at position 0 ahead of the beaches, so beach i sits at
        // position i + 1; six beaches give a count of 7.
        assertEquals(BY_NAME.length + 1, spinner.getCount());
        for (int i = 0; i < BY_NAME.length; i++) assertEquals(BY_NAME[i], spinner.getItem(i + 1));

        page(activity, Constantes.PAGE_PREVISAO);
        click(pageView(activity, PrevisoesFragment.class), R.id.button_selecione_praia);
        Adapter sheet = ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_praias)).getAdapter();
        // The sheet holds only the beaches, starting at position 0.
        assertEquals(BY_NAME.length, sheet.getCount());
        for (int i = 0; i < BY_NAME.length; i++) assertEquals(BY_NAME[i], sheet.getItem(i));

        page(activity, Constantes.PAGE_PRAIAS);
        row(praias, 2).performClick();
        // Row 2 is Praia da Joaquina, passed serialised under "praia" with id 11.
        Praia joaquina = (Praia) nextStarted(activity, PraiaDetailActivity.class).getSerializableExtra("praia");
        assertEquals(11, joaquina.getId());
    }
}
