/*
 * Runs the app's main screen against the local backend and reports what it shows. It waits for
 * both dashboard lists to fill, prints each check-on's beach and rating and each news title, then
 * lays the window out at 1080 by 1920. It draws the window into a bitmap and writes
 * target/start-screen.png. Native graphics mode makes the draw produce real pixels.
 */
package br.com.ixnorio.ondaonapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.ixnorio.ondaonapp.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the backend stand-in on a free local port, then the launcher
 * activity as Android starts it. Prints what the dashboard shows and saves a screenshot. Its name
 * keeps it out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + backend.url());
        final MainActivity activity = start(MainActivity.class, null);
        final RecyclerView checks = (RecyclerView) activity.findViewById(R.id.recycler_view_checks);
        final RecyclerView noticias = (RecyclerView) activity.findViewById(R.id.recycler_view_noticias);
        // Either list may arrive first, and both must have rows before printing starts.
        waitUntil(() -> count(checks) > 0 && count(noticias) > 0);

        for (int i = 0; i < count(checks); i++) {
            System.out.println("CheckOn: " + textAt(checks, i, R.id.text_praia) + " - " + textAt(checks, i, R.id.text_nota));
        }
        for (int i = 0; i < count(noticias); i++) {
            System.out.println("Notícia: " + textAt(noticias, i, R.id.text_titulo));
        }

        View root = activity.getWindow().getDecorView();
        // Exact measure specs force a 1080 by 1920 layout, whatever size Robolectric gave the
        // window.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, so the file lands in the target folder under the working directory, and
        // that folder must exist.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value. 100 only fills the required argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
