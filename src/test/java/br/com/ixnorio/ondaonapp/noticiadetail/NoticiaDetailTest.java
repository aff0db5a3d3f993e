/*
 * Opens NoticiaDetailActivity from the dashboard's news list and checks what it shows. That covers
 * the title, the date, the text, the HTML loaded into its WebView, the share action and the image
 * viewer. A second test opens a news item that has no image.
 */
package br.com.ixnorio.ondaonapp.noticiadetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.ImageView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.ImageViewerActivity;
import br.com.ixnorio.ondaonapp.R;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class NoticiaDetailTest extends AppTestBase {

    @Test
    public void showsTheNewsItemSharesItAndZoomsItsImage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoticiaDetailActivity detail = openNoticia(startMain(), 0);

        String title = "Ressaca: Marinha alerta para ondas de até 3 metros no litoral do RJ";
        assertEquals(title, text(detail, R.id.text_titulo));
        assertEquals("15/05/2017 08:30", text(detail, R.id.text_data));
        assertTrue(text(detail, R.id.text_content).contains("Só entre na água se tiver experiência & equipamento adequado."));
        ShadowWebView.LoadData load = shadowOf((WebView) detail.findViewById(R.id.webview_content)).getLastLoadData();
        assertEquals("base64", load.encoding);   // else WebView reads the markup as URL-encoded: "#", "%" and "ç" break
        // The loaded data is decoded back from Base64 as UTF-8 to inspect the markup as the app
        // built it.
        String html = new String(Base64.decode(load.data, Base64.DEFAULT), StandardCharsets.UTF_8);
        // The inline image's src is resolved against backend.url(), and its other attributes are
        // kept as written.
        assertTrue(html.contains("<img  src=\"" + backend.url() + "files/noticia-ressaca-mapa.png\" alt=\"Mapa da ondulação\" width=\"250\"  />"));

        assertEquals("Ampliar imagem", text(detail, R.id.button_lupa));
        assertEquals("Compartilhar", actionText(detail, R.id.menu_item_share));
        shadowOf(detail).clickMenuItem(R.id.menu_item_share);
        Intent share = awaitStarted(detail);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share starts an ACTION_SEND intent whose subject is the news title.
        assertEquals(title, share.getStringExtra(Intent.EXTRA_SUBJECT));

        click(detail, R.id.image_noticia);
        // Tapping the image opens ImageViewerActivity with the full image URL in the "image"
        // extra.
        assertEquals(backend.url() + "files/noticia-ressaca.png",
                nextStarted(detail, ImageViewerActivity.class).getStringExtra("image"));
    }

    @Test
    public void opensANewsItemWithoutAnImage() {
        // Position 3 has no image, so the ImageView is left without a drawable.
        NoticiaDetailActivity detail = openNoticia(startMain(), 3);
        assertEquals("Mutirão de limpeza na Praia Mole neste sábado", text(detail, R.id.text_titulo));
        assertNull(((ImageView) detail.findViewById(R.id.image_noticia)).getDrawable());
    }
}
