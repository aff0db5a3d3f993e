/*
 * Base for the Robolectric app tests. Before each test it starts OndaOnBackend on a free port,
 * sets the ondaon.url property to its address, and fixes external storage to one folder for the
 * whole run. After each test it tears down every activity it started and stops the backend.
 * Helpers start activities through ActivityController and record them in started. Tests then drive
 * the UI by clicking, typing and pulling, while waitUntil and settle pump the main looper for
 * replies coming from io threads. openCheckOn and openNoticia chain these helpers to reach the
 * detail screens from the dashboard.
 */
package br.com.ixnorio.ondaonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import backend.OndaOnBackend;
import br.com.ixnorio.ondaonapp.checkondetail.CheckOnDetailActivity;
import br.com.ixnorio.ondaonapp.dashboard.DashBoardFragment;
import br.com.ixnorio.ondaonapp.main.MainActivity;
import br.com.ixnorio.ondaonapp.noticiadetail.NoticiaDetailActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.lang.reflect.Method;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the backend stand-in for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * A new instance for each test. Tests read it to see what the app sent, as with
     * backend.users().
     */
    protected OndaOnBackend backend;

    @Before
    public void startBackend() {
        // An error that reaches the main thread's handler ends the app on a device; here it fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("uncaught on the main thread", e);
        });
        // Port 0 lets the system choose a free port, and url() then reports the port that was
        // actually chosen.
        backend = new OndaOnBackend().start(0);
        // This uses the port chosen above, so it must come after start.
        System.setProperty("ondaon.url", backend.url());
    }

    /** Activities started by the test, destroyed after it so none stays subscribed to MyRxBus. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void stopBackend() {
        // Each remaining controller is paused, stopped and destroyed in the order it started. Ones
        // already handled by destroy have left the list and are skipped.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // The list is static, so without clearing it would carry this test's controllers into the
        // next test.
        started.clear();
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network replies come from io threads). */
    protected static void waitUntil(Callable<Boolean> condition) {
        // The ten-second limit counts from the first check.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before each idle, so one that is already true goes straight
            // to the final idle.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("condition not met in time");
                // Runs whatever the io threads posted to the main looper, then sleeps 10 ms so
                // they can post more.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A last idle runs any work posted by whatever made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher activity as Android starts it, the tutorial already seen. */
    protected static MainActivity startMain() {
        // Stored before the activity is built, so its setup already sees the date.
        SharedPreferenceHelper.setDataVideo(new Date(), context());
        return start(MainActivity.class, null);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible, as a
        // normal launch does.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so stopBackend destroys it even when the test does not.
        started.add(controller);
        return controller.get();
    }

    /** Takes a started activity through pause, stop and destroy, as leaving it does. */
    protected static void destroy(Activity activity) {
        // Matched by identity. An activity that was not started here is ignored.
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                // Removed before destroying, so stopBackend does not destroy it a second time. The
                // return right after stops the loop from going on over the changed list.
                started.remove(controller);
                controller.pause().stop().destroy();
                return;
            }
        }
    }

    /** Runs the main looper for a second, so replies already on their way arrive. */
    protected static void settle() {
        // For example, end lies one second ahead, so waitUntil keeps idling every 10 ms until
        // then, well within its ten-second limit.
        long end = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static void logIn(OndaOnBackend backend, int userId) {
        // Stores a token the backend issued for that id, so requests the app makes from then on
        // carry a token this backend knows.
        SharedPreferenceHelper.setToken(backend.issueToken(userId), context());
        SharedPreferenceHelper.setUserId(userId, context());
    }

    protected static int count(RecyclerView list) {
        // A list with no adapter counts as zero, so waitUntil can poll a list before its data
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Binds row {@code row} of the list's adapter and returns the text of its view with that id. */
    @SuppressWarnings("unchecked")
    protected static String textAt(RecyclerView list, int row, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Builds a fresh holder of that row's view type and binds it off screen, so the row need
        // not be laid out or scrolled to.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(row));
        adapter.bindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    protected static View page(MainActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // Idling lets the page switch and its posted work run before the caller inspects anything.
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    /** The view of the attached page of that type (all five pages stay attached). */
    protected static View pageView(MainActivity activity, Class<? extends Fragment> type) {
        // The first fragment of that type wins. getView is null for a fragment that has not
        // created its view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " is not attached");
    }

    /** The row's item view as laid out on screen (scrolled to). */
    protected static View row(RecyclerView list, int row) {
        // Scrolling and then idling makes the RecyclerView lay the row out.
        // findViewHolderForAdapterPosition finds only laid-out rows.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    /** The activity that this one started last, checked to be of that type. */
    protected static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        // Each call takes the next recorded start from the shadow's queue, so a second call
        // returns the start after it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void click(View root, int id) {
        // Idles afterwards so the work the click posts runs before the next step.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        // Searching from the decor view finds views anywhere in the window.
        click(activity.getWindow().getDecorView(), id);
    }

    /** The letter on the round author badge (a TextDrawable) that the image view shows. */
    protected static String badge(View image) throws ReflectiveOperationException {
        // Reads the private field named text from whatever drawable the view holds. A drawable
        // without that field throws NoSuchFieldException.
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

    /** The word that the toolbar's view of a menu item shows, or null. */
    protected static String actionText(Activity activity, int itemId) {
        ActionMenuView menu = null;
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Uses the toolbar's last ActionMenuView child. If there is none, menu stays null, the
        // loop below is skipped and the method returns null.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ActionMenuView) menu = (ActionMenuView) toolbar.getChildAt(i);
        }
        for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
            View view = menu.getChildAt(i);
            // Only items shown as action views on the toolbar count. An item that went into the
            // overflow menu yields null.
            if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == itemId) {
                return ((ActionMenuItemView) view).getText().toString();
            }
        }
        return null;
    }

    /**
     * setText fires the field's text watchers as typing would, which is how CadastroTest checks
     * the errors of each field.
     */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The error a TextInputLayout shows, or null. */
    protected static String error(View root, int id) {
        // getError is null while no error is shown.
        CharSequence error = ((TextInputLayout) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Waits for the next activity this one starts (shares start after an image load). */
    protected static Intent awaitStarted(Activity activity) {
        // A one-element array, so the lambda can store the intent it found.
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent, because the shadow hands out each
        // started intent only once.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the check-on in that row of the dashboard, as a tap there does. */
    protected static CheckOnDetailActivity openCheckOn(MainActivity main, int row) {
        RecyclerView checks = (RecyclerView) pageView(main, DashBoardFragment.class).findViewById(R.id.recycler_view_checks);
        // Waits until the list holds seven rows, so the requested row exists before the tap.
        waitUntil(() -> count(checks) == 7);
        row(checks, row).performClick();
        // Under Robolectric the tap only records an intent. start builds the detail activity from
        // it.
        return start(CheckOnDetailActivity.class, nextStarted(main, CheckOnDetailActivity.class));
    }

    /** Opens the news item in that row of the dashboard, as a tap there does. */
    protected static NoticiaDetailActivity openNoticia(MainActivity main, int row) {
        RecyclerView noticias = (RecyclerView) pageView(main, DashBoardFragment.class).findViewById(R.id.recycler_view_noticias);
        // Same approach as openCheckOn: the tap happens only once all four news rows are in.
        waitUntil(() -> count(noticias) == 4);
        row(noticias, row).performClick();
        return start(NoticiaDetailActivity.class, nextStarted(main, NoticiaDetailActivity.class));
    }

    /** Taps the view and lets the main looper run, as between two real taps (Butter Knife's
     *  click listeners ignore every click until a posted runnable re-enables them). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drags a finger down the page far enough to start a refresh. Robolectric runs the spinner's
     * view animation without the View.onAnimationEnd call that a drawn frame makes, and that call
     * is where SwipeRefreshLayout tells its listener; so it is made here once the animation ran.
     */
    protected static void pull(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // Every event shares the down time t, and each event's time grows with its y offset.
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Twenty moves of 40 px each take the finger from y 10 down to 800, a drag of 790 px.
        for (int y = 40; y <= 800; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, 800, 0));
        // One second of looper time lets the spinner's view animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Method onAnimationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        onAnimationEnd.setAccessible(true);
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View child = swipe.getChildAt(i);
            // The spinner child is matched by its simple class name, so its class need not be
            // referenced here.
            if (child.getClass().getSimpleName().equals("CircleImageView")) onAnimationEnd.invoke(child);
        }
    }

    /**
     * Static, so every test in the run shares this one folder.
     */
    private static Path externalStorage;

    /** One external storage for the whole run with the public folders inside it, as on Android
     *  (Robolectric makes a new one per test and keeps the public folders apart from it, while
     *  FazerCheckOnPresenter keeps its camera folder in a static, and FileProvider's
     *  external-path needs that folder under the external storage). */
    @Before
    public void sameExternalStorage() throws IOException {
        // Created on first use and kept for later tests. This class never deletes it.
        if (externalStorage == null) externalStorage = Files.createTempDirectory("ondaon-external");
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
        ShadowEnvironment.setExternalStoragePublicDirectory(externalStorage);
    }
}
