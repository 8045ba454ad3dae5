/*
 * Tests app start around FirstActivity and MainActivity. setUp only calls begin(), and each test
 * then sets the network, the server or the stored preferences before launching. The tests check
 * the offline notice and its retry, and that a later launch with saved sources goes straight to
 * MainActivity, even with the server away at first. They also check that a saved night theme sets
 * the mode at launch, and that the ad type picks the AdMob or the Yandex loader. The last test
 * checks that opening an article's web link clears the show-ad flag.
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.news.android.military.profile_info.app_info;
import com.news.android.military.util.Save;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start: offline screen, later launches, the night-mode preference and the ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends Stand {

    @Before
    public void setUp() throws Exception {
        begin();
    }

    @Test
    public void offlineShowsTheNoticeAndRetriesUntilTheNetworkIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FirstActivity activity = launch(FirstActivity.class, null);
        pass(1000);
        // After one second, rel3 is shown and no sources are listed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel3).getVisibility());
        assertEquals(0, count(activity, R.id.sourceRecycleView));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is restored, 500 ms of looper time lets the retry run. The three
        // sources then load, rel3 hides and rel1 shows.
        pass(500);
        waitFor(() -> count(activity, R.id.sourceRecycleView) == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.rel3).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel1).getVisibility());
    }

    @Test
    public void laterLaunchOpensMainWithTheSavedSourcesByItself() throws Exception {
        // Switching off position 1 saves two sources. Clearing the active list afterwards makes
        // the later launch depend on what was stored.
        MainActivity main = firstRun(1);
        app_info.getInstance().setActiveSource(null);
        // As when Next was tapped before the remote config came, and the server is away at first.
        Save.saveString("", main, "ads_delay_sec");
        server.stop();
        FirstActivity activity = launch(FirstActivity.class, null);
        // rel2 shows at once on a launch that finds saved sources, before any server reply.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel2).getVisibility());
        quiet();
        server.start();
        // next() advances the clock in 100 ms steps until a start is recorded. The start must be
        // MainActivity, with the two saved sources loaded as active.
        Intent next = next(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, app_info.getInstance().getActiveSource().size());
    }

    @Test
    public void savedNightThemeSwitchesTheModeFirst() {
        // The preference is stored before launch, so the mode must already be switched once setup
        // returns.
        Save.saveString("true", RuntimeEnvironment.getApplication(), "ThemeNight");
        launch(FirstActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void adTypeChoosesTheLoaderAndTheArticlesWebPageShowsIt() {
        // The remote config stand-in says ads_type 2: AdMob, loaded at once and again later.
        MainActivity main = firstRun();
        // After the first run, adType is stored as "2" and only the AdMob fullscreen ad is set.
        assertEquals("2", Save.loadString(main, "adType"));
        assertNotNull(app_info.getInstance().getFullscreanAdMob());
        assertNull(app_info.getInstance().getFullscreanYandex());

        // With the type changed to "1", waitAdd(0) followed by pass(0) runs the due step, which
        // must load the Yandex ad.
        app_info.getInstance().setAdType("1");
        App.waitAdd(0, main);
        pass(0);
        assertTrue(app_info.getInstance().getFullscreanYandex().isLoaded());

        // After waitAdd(10, main) and five seconds of looper time, the show-ad flag must be on.
        App.waitAdd(10, main);
        pass(5000);
        assertTrue(app_info.getInstance().getShowAdNow());
        waitFor(() -> count(main, R.id.news_feed_recycle_view) > 0);
        // The first feed item's title opens its full page, which holds link_rel_v2; tapping that
        // link must turn the flag off.
        row(main, R.id.news_feed_recycle_view, 0).findViewById(R.id.title_text).performClick();
        waitFor(() -> main.findViewById(R.id.link_rel_v2) != null);
        main.findViewById(R.id.link_rel_v2).performClick();
        assertEquals(false, app_info.getInstance().getShowAdNow());
    }
}
