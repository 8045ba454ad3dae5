/*
 * Robolectric tests of the main news feed against the local NewsServer. Before each test, the
 * server starts, the first-run flow leads into MainActivity, the feed waits for at least fifty
 * rows, and pending work is left to settle. The tests cover tab navigation and the back stack, and
 * paging the first category in pages of fifty with the second page fetched once. They also cover
 * the article screen recording a view and a favourite both on the server and in Save's lists, the
 * web view hiding the bottom bar, the source screen's filtering and favourite, and opening a
 * category from an article.
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.fragment.CatalogFram;
import com.news.android.military.fragment.FavoritesFram;
import com.news.android.military.fragment.SearchFram;
import com.news.android.military.fragment.SettingsFram;
import com.news.android.military.fragment.news.CategoryNewsFram;
import com.news.android.military.fragment.news.FullNewsInfoFram;
import com.news.android.military.fragment.news.MainFram;
import com.news.android.military.fragment.news.SourceNewsFram;
import com.news.android.military.fragment.news.WebViewFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.Save;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import newsapi.NewsServer;

import okhttp3.OkHttpClient;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends Stand {
    /**
     * This field is set from begin()'s result and hides any field of the same name in Stand, so
     * the tests here read this one.
     */
    NewsServer server;
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = begin();
        main = firstRun();
        // Fifty rows is the first page; the exact counts are asserted inside the tests.
        waitFor(() -> count(main, R.id.news_feed_recycle_view) >= 50);
        quiet();
    }

    /** Reaches the end of army's first page twice before its second page comes: it is added once. */
    static void armysSecondPageComesOnce(MainActivity main) throws InterruptedException {
        // Fetching row 49 reaches the list's end and starts the next-page request. Jumping back to
        // 0 and again to 49 before that request lands must not start it again, so the count
        // settles at 55 (fifty plus the five remaining) rather than 60.
        row(main, R.id.news_feed_recycle_view, 49);
        row(main, R.id.news_feed_recycle_view, 0);
        row(main, R.id.news_feed_recycle_view, 49);
        waitFor(() -> count(main, R.id.news_feed_recycle_view) == 55);
        // A further quiet and recount show that no late duplicate page arrives after the wait has
        // passed.
        quiet();
        assertEquals(55, count(main, R.id.news_feed_recycle_view));
    }

    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void tabsOpenTheirScreensAndBackReturns() {
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // The order ends on menu_1, so the loop also returns to the feed; each tab goes through
        // loadFragment, which adds a back-stack entry.
        int[] items = {R.id.menu_2, R.id.menu_3, R.id.menu_4, R.id.menu_5, R.id.menu_1};
        Class<?>[] screens = {CatalogFram.class, SearchFram.class, FavoritesFram.class, SettingsFram.class, MainFram.class};
        for (int i = 0; i < items.length; i++) {
            tabs.setSelectedItemId(items[i]);
            // An always-true condition is used only so that queued fragment transactions run
            // before the check.
            waitFor(() -> true);
            assertEquals(screens[i], screen(main).getClass());
        }
        // One back step pops the last replace, leaving the settings screen that came before the
        // final tab.
        main.onBackPressed();
        waitFor(() -> true);
        assertEquals(SettingsFram.class, screen(main).getClass());
    }

    @Test
    public void feedShowsTheFirstCategoryInPagesOfFifty() throws Exception {
        View first = row(main, R.id.news_feed_recycle_view, 0);
        assertTrue(text(first, R.id.title_text).length() > 0);
        assertEquals(10, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.popularityViewPager)).getAdapter().getCount());
        // Army has 55 news from the chosen sources: the end of the first page asks for the rest,
        // once, however often the end is reached before it comes.
        armysSecondPageComesOnce(main);
        // The expected titles come straight from the server, all 55 at once, for sources 1, 2 and
        // 3 and category 1, so rows 45 to 54 span the page boundary at 50.
        JSONArray army = new JSONArray(new OkHttpClient().newCall(new GetOkHTTP().run(main.getString(R.string.web)
                + "api/v1/news/?sources=1%2C2%2C3&category_id=1&skip=0&limit=55", app_info.getInstance().getAccess_token())).execute().body().string());
        for (int i = 45; i < 55; i++) {
            assertEquals(army.getJSONObject(i).getString("title"), text(row(main, R.id.news_feed_recycle_view, i), R.id.title_text));
        }
    }

    @Test
    public void articleRecordsTheViewAndFavouriteAndComesBackToTheCategory() throws Exception {
        // Fleet, the second category, chosen while army's second page is on its way, then its
        // first news.
        row(main, R.id.news_feed_recycle_view, 49);
        row(main, R.id.category_recycle_view, 1).performClick();
        waitFor(() -> count(main, R.id.news_feed_recycle_view) == 7);
        quiet();
        assertEquals(7, count(main, R.id.news_feed_recycle_view));
        View news = row(main, R.id.news_feed_recycle_view, 0);
        String title = text(news, R.id.title_text);
        news.findViewById(R.id.title_text).performClick();
        waitFor(() -> screen(main) instanceof FullNewsInfoFram && screen(main).getView() != null);
        View article = screen(main).getView();
        assertEquals(title, text(article, R.id.title_text_v2));
        assertEquals("Флот", text(article, R.id.category_name_v2));
        // The view is recorded once on the server and saved once locally under NewsReed.
        waitFor(() -> server.views() == 1);
        assertEquals(1, Save.LoadNewsCustom(main, "NewsReed").size());

        article.findViewById(R.id.favorite_image_v2).performClick();
        waitFor(() -> server.favorites() == 1);
        assertEquals(1, Save.LoadNewsCustom(main, "NewsFavorite").size());

        article.findViewById(R.id.back_arrow_image_v2).performClick();
        // Back returns to MainFram still on fleet: its first row's title matches the news that was
        // opened, and the fleet chip carries primaary_1.
        waitFor(() -> screen(main) instanceof MainFram && count(main, R.id.news_feed_recycle_view) >= 7
                && title.equals(text(row(main, R.id.news_feed_recycle_view, 0), R.id.title_text)));
        TextView fleet = (TextView) row(main, R.id.category_recycle_view, 1);
        assertEquals(main.getColor(R.color.primaary_1), fleet.getCurrentTextColor());
        // The news just read is dimmed.
        assertEquals(0.5f, row(main, R.id.news_feed_recycle_view, 0).findViewById(R.id.title_text).getAlpha(), 0f);
    }

    @Test
    public void sourcePageOpensInTheWebViewWithoutTheBottomBar() {
        row(main, R.id.news_feed_recycle_view, 0).findViewById(R.id.logo_image).performClick();
        waitFor(() -> screen(main) instanceof FullNewsInfoFram && screen(main).getView() != null);
        screen(main).getView().findViewById(R.id.link_rel_v2).performClick();
        waitFor(() -> screen(main) instanceof WebViewFram && screen(main).getView() != null);
        WebView web = screen(main).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://"));
        // The web view screen hides the bottom bar; MainActivity.onBackPressed sets it back to
        // VISIBLE before popping, which the check after back confirms.
        assertEquals(View.GONE, main.findViewById(R.id.bottomNavigationView).getVisibility());
        main.onBackPressed();
        waitFor(() -> screen(main) instanceof FullNewsInfoFram);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomNavigationView).getVisibility());
    }

    @Test
    public void sourceScreenShowsItsCategoriesAndNews() throws Exception {
        View news = row(main, R.id.news_feed_recycle_view, 0);
        String source = text(news, R.id.name_text);
        news.findViewById(R.id.name_text).performClick();
        waitFor(() -> screen(main) instanceof SourceNewsFram && count(main, R.id.news_feed_recycle_view) > 0);
        View page = screen(main).getView();
        assertEquals(source, text(page, R.id.name_source));
        for (int i = 0; i < count(main, R.id.news_feed_recycle_view); i++) {
            assertEquals(source, text(row(main, R.id.news_feed_recycle_view, i), R.id.name_text));
        }
        // Another category, the first again and the list's end before the answers: the first, once.
        int first = count(main, R.id.news_feed_recycle_view);
        row(main, R.id.category_recycle_view, 1).performClick();
        row(main, R.id.category_recycle_view, 0).performClick();
        row(main, R.id.news_feed_recycle_view, first - 1);
        quiet();
        quiet();
        assertEquals(first, count(main, R.id.news_feed_recycle_view));

        page.findViewById(R.id.favorite_image).performClick();
        // The favourite source is saved at once, with no wait on the server.
        assertEquals(1, Save.LoadFavoriteSource(main).size());
    }

    @Test
    public void categoryScreenFromTheArticleShowsThatCategory() throws Exception {
        row(main, R.id.news_feed_recycle_view, 0).findViewById(R.id.title_text).performClick();
        waitFor(() -> screen(main) instanceof FullNewsInfoFram && screen(main).getView() != null);
        screen(main).getView().findViewById(R.id.category_name_v2).performClick();
        // Fifty rows is army's first page of 55, so the same second-page helper applies here.
        waitFor(() -> screen(main) instanceof CategoryNewsFram && count(main, R.id.news_feed_recycle_view) == 50);
        assertEquals("Армия", text(screen(main).getView(), R.id.name_category));
        armysSecondPageComesOnce(main);
        screen(main).getView().findViewById(R.id.back_arrow_image).performClick();
        waitFor(() -> screen(main) instanceof FullNewsInfoFram);
    }
}
