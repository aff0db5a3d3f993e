package br.com.ixnorio.ondaonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import br.com.ixnorio.ondaonapp.dashboard.DashBoardFragment;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.noticiadetail.NoticiaDetailActivity;

import org.junit.Test;

public class ImageViewerTest extends AppTestBase {

    @Test
    public void showsTheImageAndSavesSharesAndCloses() {
        MainActivity main = startMain();
        RecyclerView noticias = (RecyclerView) pageView(main, DashBoardFragment.class).findViewById(R.id.recycler_view_noticias);
        waitUntil(() -> count(noticias) == 3);
        row(noticias, 0).performClick();
        NoticiaDetailActivity noticia = start(NoticiaDetailActivity.class, nextStarted(main, NoticiaDetailActivity.class));
        click(noticia.getWindow().getDecorView(), R.id.image_noticia);
        ImageViewerActivity viewer = start(ImageViewerActivity.class, nextStarted(noticia, ImageViewerActivity.class));
        View root = viewer.getWindow().getDecorView();
        String url = backend.url() + "files/noticia-ressaca.png";

        ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        ImageView photo = (ImageView) pager.findViewById(R.id.photo);
        waitUntil(() -> photo.getDrawable() != null);

        click(root, R.id.save);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(url, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        waitUntil(() -> true);
        click(root, R.id.share);
        Intent chooser = awaitStarted(viewer);
        System.out.println("DBG " + chooser + " " + chooser.getExtras());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(root, R.id.close);
        assertTrue(viewer.isFinishing());
    }
}
