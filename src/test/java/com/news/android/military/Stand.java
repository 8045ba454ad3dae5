package com.news.android.military;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.news.android.military.profile_info.app_info;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsapi.NewsServer;

/**
 * What the tests share: the news API stand-in on R.string.web's address, started once; a fresh
 * app_info for each test; and waiting on the main looper while OkHttp answers on its threads.
 */
public class Stand {
    /**
     * Kept static so the server outlives each test instance. begin() stops the last one before
     * another takes the same address.
     */
    static NewsServer server;
    static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Starts a fresh stand-in and clears the app-wide state that the last test left. */
    public static NewsServer begin() throws Exception {
        if (server != null) server.stop();
        server = new NewsServer(RuntimeEnvironment.getApplication().getString(R.string.web)).start();
        // A fixed ANDROID_ID makes every read of it the same in each test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Clearing the static dataObject drops the app_info that the last test filled.
        Field instance = app_info.class.getDeclaredField("dataObject");
        instance.setAccessible(true);
        instance.set(null, null);
        // Posting notifications needs this runtime permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return server;
    }

    /**
     * Lets the answers still on their way land while the test's environment stands, then ends its
     * screens, so that neither reaches the next test.
     */
    @After
    public void settle() throws InterruptedException {
        // Replies still on their way land here, while the activities they update still exist.
        quiet();
        for (ActivityController<?> controller : launched) {
            try {
                // Any one controller that fails to close is skipped, so the rest still close.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        launched.clear();
        // The night mode is static and would otherwise carry into the next test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Runs whatever the destroys posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Half a second of the main looper, as a user takes before the next tap. */
    public static void quiet() throws InterruptedException {
        // 20 × 25 ms = 500 ms of real time, so OkHttp threads can answer while the looper drains.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Starts the activity as Android would, with the intent given (or none). */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // A real-time limit, since OkHttp answers on its own threads, which the looper doesn't
        // drive.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling first applies any posted results before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for the app's delayed steps. */
    public static void pass(long millis) {
        // This moves the looper's clock forward, so delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A fresh first run, back at its feed once the news show. */
    public static MainActivity feed(int... switchedOff) throws Exception {
        begin();
        MainActivity main = firstRun(switchedOff);
        waitFor(() -> count(main, R.id.news_feed_recycle_view) > 0);
        quiet();
        return main;
    }

    public static void tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(item);
    }

    /** Runs the main looper's clock on until the activity has started another one. */
    public static Intent next(Activity activity) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // FirstActivity may start MainActivity after a delay. Each round moves looper time on
            // 100 ms, for at most 10 s of real time.
            pass(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            if (System.currentTimeMillis() > end) fail("no activity was started");
        }
    }

    public static int count(Activity activity, int recyclerId) {
        RecyclerView list = activity.findViewById(recyclerId);
        // No list or no adapter counts as 0, so waitFor keeps polling.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at that position, laid out, so that its views can be read and tapped. */
    public static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // Laid out at a fixed 1080 × 1920 and again after the scroll, so the row scrolled to gets
        // bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position rather than a null holder.
        if (holder == null) fail("row " + position + " is not shown");
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The first run as a user makes it: FirstActivity shows the sources, Next saves them, and the
     * MainActivity that FirstActivity starts is returned, set up. The sources at the given positions
     * are switched off first.
     */
    public static MainActivity firstRun(int... switchedOff) {
        FirstActivity activity = launch(FirstActivity.class, null);
        waitFor(() -> count(activity, R.id.sourceRecycleView) == 3);
        for (int position : switchedOff) row(activity, R.id.sourceRecycleView, position).findViewById(R.id.switch_view).performClick();
        activity.findViewById(R.id.nextTextView).performClick();
        // The intent FirstActivity started is passed to the launch, so MainActivity gets what
        // FirstActivity sent.
        return launch(MainActivity.class, next(activity));
    }
}
