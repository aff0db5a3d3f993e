package br.com.ixnorio.ondaonapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import backend.OndaOnBackend;
import br.com.ixnorio.ondaonapp.main.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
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

    /** Activities started by the test, destroyed after it so none stays subscribed to MyRxBus. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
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
        return start(MainActivity.class, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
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

    /** The root view of the pager page held by a fragment of that type. */
    protected static View pageView(MainActivity activity, Class<? extends android.support.v4.app.Fragment> type) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps the view and lets the main looper run, as between two real taps (Butter Knife's
     *  click listeners ignore every click until a posted runnable re-enables them). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.nio.file.Path externalStorage;

    /** One external storage for the whole run with the public folders inside it, as on Android
     *  (Robolectric makes a new one per test and keeps the public folders apart from it, while
     *  FazerCheckOnPresenter keeps its camera folder in a static, and FileProvider's
     *  external-path needs that folder under the external storage). */
    @Before
    public void sameExternalStorage() throws java.io.IOException {
        if (externalStorage == null) externalStorage = java.nio.file.Files.createTempDirectory("ondaon-external");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(externalStorage);
    }
}
