package br.com.ixnorio.ondaonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import backend.OndaOnBackend;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.dashboard.DashBoardFragment;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.noticiadetail.NoticiaDetailActivity;

import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the backend stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected OndaOnBackend backend;

    @Before
    public void startBackend() {
        backend = new OndaOnBackend().start(0);
        System.setProperty("ondaon.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies come from io threads). */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("condition not met in time");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity as Android starts it, the tutorial already seen. */
    protected static MainActivity startMain() {
        SharedPreferenceHelper.setDataVideo(new Date(), context());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void logIn(OndaOnBackend backend, int userId) {
        SharedPreferenceHelper.setToken(backend.issueToken(userId), context());
        SharedPreferenceHelper.setUserId(userId, context());
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Binds row {@code row} of the list's adapter and returns the text of its view with that id. */
    @SuppressWarnings("unchecked")
    protected static String textAt(RecyclerView list, int row, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    protected static View page(MainActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /** The view of the attached page of that type (all five pages stay attached). */
    protected static View pageView(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not attached");
    }

    /** The row's item view as laid out on screen (scrolled to). */
    protected static View row(RecyclerView list, int row) {
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** The activity that this one started last, checked to be of that type. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The letter on the round author badge (a TextDrawable) that the image view shows. */
    protected static String badge(View image) throws ReflectiveOperationException {
        Object drawable = ((ImageView) image).getDrawable();
        java.lang.reflect.Field text = drawable.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(drawable);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the next activity this one starts (shares start after an image load). */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the check-on in that row of the dashboard, as a tap there does. */
    protected static CheckOnDetailActivity openCheckOn(MainActivity main, int row) {
        RecyclerView checks = (RecyclerView) pageView(main, DashBoardFragment.class).findViewById(R.id.recycler_view_checks);
        waitUntil(() -> count(checks) == 7);
        row(checks, row).performClick();
        return start(CheckOnDetailActivity.class, nextStarted(main, CheckOnDetailActivity.class));
    }

    /** Opens the news item in that row of the dashboard, as a tap there does. */
    protected static NoticiaDetailActivity openNoticia(MainActivity main, int row) {
        RecyclerView noticias = (RecyclerView) pageView(main, DashBoardFragment.class).findViewById(R.id.recycler_view_noticias);
        waitUntil(() -> count(noticias) == 3);
        row(noticias, row).performClick();
        return start(NoticiaDetailActivity.class, nextStarted(main, NoticiaDetailActivity.class));
    }
}
