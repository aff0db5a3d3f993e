/*
 * Checks the Previsão page. Before a beach is chosen only a placeholder shows. Choosing Joaquina
 * from the beach sheet shows its name and three forecast images; each image opens the image viewer
 * and shares as a JPEG with the beach name in the text. Choosing Maresias brings the placeholder
 * back. choose() opens the sheet dialog and clicks one list position, so the beach list has to be
 * loaded before it is used.
 */
package br.com.ixnorio.ondaonapp.previsoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.Constantes;
import br.com.ixnorio.ondaonapp.ImageViewerActivity;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.praias.PraiasFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PrevisoesTest extends AppTestBase {

    @Test
    public void showsTheChosenBeachsForecastImagesZoomsAndSharesThem() {
        // The storage permission is granted before MainActivity starts, since each share click
        // below is expected to produce an ACTION_SEND intent straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        // The Praias list is awaited first because the sheet that choose() opens lists those six
        // beaches, with position 2 being Joaquina and position 4 Maresias.
        RecyclerView praias = (RecyclerView) pageView(main, PraiasFragment.class).findViewById(R.id.recycler_view_praias);
        waitUntil(() -> count(praias) == 6);
        page(main, Constantes.PAGE_PREVISAO);
        View previsoes = pageView(main, PrevisoesFragment.class);
        View placeholder = previsoes.findViewById(R.id.image_ph);
        View imagens = previsoes.findViewById(R.id.content_imagens);
        assertTrue(placeholder.isShown());
        assertFalse(imagens.isShown());

        choose(previsoes, 2);
        waitUntil(imagens::isShown);
        assertFalse(placeholder.isShown());
        assertEquals("Praia da Joaquina", text(previsoes, R.id.text_praia));
        // The three arrays run in step: index i names one image view, its file-name suffix and its
        // share button, for example index 2 gives image_mare, "mares" and share_mares.
        int[] images = {R.id.image_ondas, R.id.image_vento, R.id.image_mare};
        String[] kinds = {"ondas", "vento", "mares"};
        int[] shares = {R.id.share_ondas, R.id.share_vento, R.id.share_mares};
        for (int i = 0; i < 3; i++) {
            ImageView image = (ImageView) previsoes.findViewById(images[i]);
            // Each image is awaited before it is clicked, as its drawable is still null until the
            // file arrives.
            waitUntil(() -> image.getDrawable() != null);
            click(previsoes, images[i]);
            assertEquals(backend.url() + "files/previsao-1421-" + kinds[i] + ".png",
                    nextStarted(main, ImageViewerActivity.class).getStringExtra("image"));

            assertEquals(main.getString(R.string.action_compartilhar), text(previsoes, shares[i]));
            click(previsoes, shares[i]);
            // Each share must be a JPEG ACTION_SEND whose text names the chosen beach.
            Intent share = awaitStarted(main);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/jpeg", share.getType());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Praia da Joaquina"));
        }

        // Choosing Maresias must show its name but switch back to the placeholder, with the image
        // block hidden again.
        choose(previsoes, 4);
        waitUntil(placeholder::isShown);
        assertEquals("Praia de Maresias", text(previsoes, R.id.text_praia));
        assertFalse(imagens.isShown());
    }

    private static void choose(View previsoes, int position) {
        click(previsoes, R.id.button_selecione_praia);
        ListView sheet = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_praias);
        shadowOf(sheet).performItemClick(position);
    }
}
