/*
 * Checks that the first MainActivity start launches VideoTutorialActivity_ with the title and text
 * arrays from resources. It then checks that the tutorial's pager turns after 6000 ms and wraps
 * from the last page to the first, and that Continuar ends both the screen and its paging.
 * ManualTimer is installed as BackgroundExecutor's executor, so delayed tasks wait in a list and
 * the test runs them one at a time. @After puts the default executor back.
 */
package br.com.ixnorio.primelanlib.VideoTutorial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixnorio.ondaonapp.AppTestBase;
import br.com.ixnorio.ondaonapp.R;
import br.com.ixnorio.ondaonapp.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VideoTutorialTest extends AppTestBase {

    /** Keeps what @Background(delay) schedules so the test runs it instead of the clock. */
    static class ManualTimer extends ScheduledThreadPoolExecutor {
        /**
         * tasks shrinks as the test runs them while delays only grows, so delays.size() counts
         * every schedule call made so far.
         */
        final List<Runnable> tasks = new ArrayList<>();
        final List<Long> delays = new ArrayList<>();

        ManualTimer() {
            super(1);
        }

        @Override
        public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
            // Held a day by the pool, so only the test's run() starts it, and a cancel stops it.
            ScheduledFuture<?> future = super.schedule(task, 1, TimeUnit.DAYS);
            // ScheduledThreadPoolExecutor returns a RunnableScheduledFuture, so the cast holds;
            // running it here completes the future, so the pool's own run a day later does
            // nothing.
            tasks.add((Runnable) future);
            delays.add(unit.toMillis(delay));
            return future;
        }
    }

    final ManualTimer timer = new ManualTimer();

    @After
    public void restoreExecutor() {
        // BackgroundExecutor's executor is set statically, so it is restored for the tests that
        // follow; shutdownNow drops any tasks still held.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        timer.shutdownNow();
    }

    @Test
    public void firstStartShowsTheTutorialWhosePagesAdvanceAndWrap() {
        BackgroundExecutor.setExecutor(timer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoTutorialActivity_.class.getName(), intent.getComponent().getClassName());
        String[] titulos = main.getResources().getStringArray(R.array.tutorial_titulos);
        assertArrayEquals(titulos, intent.getStringArrayExtra("titulos"));
        assertArrayEquals(main.getResources().getStringArray(R.array.tutorial_textos), intent.getStringArrayExtra("textos"));

        VideoTutorialActivity_ tutorial = start(VideoTutorialActivity_.class, intent);
        assertTrue(((ImageView) tutorial.findViewById(R.id.background)).getDrawable() instanceof BitmapDrawable);
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(titulos[0], ((TextView) pager.getChildAt(0).findViewById(R.id.titulo)).getText().toString());
        // Three pages give 0 → 1 → 2 → 0: each run of the oldest held task turns one page and
        // schedules the next turn, whose 6000 ms delay is checked before that run.
        for (int expected : new int[] {1, 2, 0}) {
            assertEquals(Long.valueOf(6000), timer.delays.get(timer.delays.size() - 1));
            timer.tasks.remove(0).run();
            // The main looper is idled so that anything the task posted to it runs before the
            // current page is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(expected, pager.getCurrentItem());
        }

        click(tutorial.findViewById(R.id.btnContinuar));
        assertTrue(tutorial.isFinishing());
        destroy(tutorial);
        int scheduled = timer.delays.size();
        // The turn held from before Continuar still runs after destroy, but it must not schedule
        // another one, which the unchanged count shows.
        timer.tasks.remove(0).run();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(scheduled, timer.delays.size());   // the paging loop ended with the screen
        // A second MainActivity must no longer start the tutorial.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
