/*
 * Checks the image viewer opened from the first news item. The viewer shows one page whose image
 * loads, save queues one DownloadManager request for the image's backend url, share starts a
 * chooser wrapping an ACTION_SEND intent, and close finishes the activity.
 */
package br.com.ixnorio.ondaonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import br.com.ixnorio.ondaonapp.noticiadetail.NoticiaDetailActivity;

import org.junit.Test;

public class ImageViewerTest extends AppTestBase {

    @Test
    public void showsTheImageAndSavesSharesAndCloses() {
        NoticiaDetailActivity noticia = openNoticia(startMain(), 0);
        click(noticia, R.id.image_noticia);
        ImageViewerActivity viewer = start(ImageViewerActivity.class, nextStarted(noticia, ImageViewerActivity.class));
        // The url the save request must carry: the backend address plus the news item's image
        // path.
        String url = backend.url() + "files/noticia-ressaca.png";

        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView photo = (ImageView) pager.findViewById(R.id.photo);
        // The image loads asynchronously, so the test waits for a drawable before it saves.
        waitUntil(() -> photo.getDrawable() != null);

        click(viewer, R.id.save);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request goes to the DownloadManager shadow, so nothing is really downloaded. Only
        // its uri is compared.
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        click(viewer, R.id.share);
        // Sharing starts only once the image has loaded, so the chooser is awaited instead of read
        // at once.
        Intent chooser = awaitStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(viewer, R.id.close);
        assertTrue(viewer.isFinishing());
    }
}
