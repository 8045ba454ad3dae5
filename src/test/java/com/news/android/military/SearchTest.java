/*
 * UI tests of the search tab, run through MainActivity. searchHome does a fresh first run with
 * chosen source positions switched off, opens the third bottom tab and waits for SearchFram with
 * its hot news. search submits a query and waits for Search_news_fram to show either results or
 * the not-found view. The tests check that the source, tag and hot-news lists follow the chosen
 * sources, and that the "show all" screens open and return with the back arrow. They also check
 * that a tag or a query finds matching news and that a nonsense query shows the not-found view.
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;

import com.news.android.military.fragment.SearchFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.fragment.search.Search_all_source;
import com.news.android.military.fragment.search.Search_hotnews_fram;
import com.news.android.military.fragment.search.Search_news_fram;
import com.news.android.military.fragment.search.Search_tag_fram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends Stand {

    /**
     * Navigation is judged by the type of the fragment currently in fragment_container.
     */
    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The positions index FirstActivity's three-row source list: searchHome(0, 2) leaves only
     * position 1 switched on.
     */
    static MainActivity searchHome(int... switchedOff) throws Exception {
        MainActivity main = feed(switchedOff);
        tab(main, R.id.menu_3);
        // SearchFram's lists are filled from server replies after it shows, so the wait also
        // covers its news rows.
        waitFor(() -> screen(main) instanceof SearchFram && count(main, R.id.newsRecycleView) > 0);
        return main;
    }

    /**
     * Passing true as the second argument submits the query, as the keyboard's search key would.
     */
    static void search(MainActivity main, String query) {
        ((SearchView) main.findViewById(R.id.search_view)).setQuery(query, true);
        // The wait ends on result rows or on completeSearchView2 becoming visible, so one helper
        // serves both found and not-found queries. The getView check rules out a fragment that is
        // attached but not yet inflated.
        waitFor(() -> screen(main) instanceof Search_news_fram && screen(main).getView() != null
                && (count(main, R.id.search_recycle_view) > 0 || main.findViewById(R.id.completeSearchView2).getVisibility() == View.VISIBLE));
    }

    @Test
    public void searchHomeShowsTheChosenSourcesTagsAndHotNewsOfThoseSources() throws Exception {
        // With positions 0 and 2 switched off, one source is left. Its list shows one row, and
        // every hot news item must come from source id 2.
        MainActivity main = searchHome(0, 2);
        assertEquals(1, count(main, R.id.sourceRecycleView));
        // The home tag list must be non-empty and hold at most 12 tags.
        assertTrue(count(main, R.id.tagRecycleView) > 0 && count(main, R.id.tagRecycleView) <= 12);
        for (news_info news : app_info.getInstance().getHotnews()) {
            assertEquals(2, news.getSourceInfo().getId());
        }
        // Only the fleet source is on: no army or aviation tags.
        for (String tag : app_info.getInstance().getArrayListTags()) {
            assertTrue(tag, !tag.equals("армия") && !tag.equals("авиация"));
        }
        // The full source list, too, must hold only the one chosen source.
        main.findViewById(R.id.show_all).performClick();
        waitFor(() -> screen(main) instanceof Search_all_source && count(main, R.id.sourceRecycleView) == 1);
        main.findViewById(R.id.back_arrow_image).performClick();
        // The view is awaited as well, because the next click looks up show_all3 inside it.
        waitFor(() -> screen(main) instanceof SearchFram && screen(main).getView() != null);
        // The hot-news screen reuses the sourceRecycleView id for its list.
        main.findViewById(R.id.show_all3).performClick();
        waitFor(() -> screen(main) instanceof Search_hotnews_fram && count(main, R.id.sourceRecycleView) > 0);
        main.findViewById(R.id.back_arrow_image).performClick();
        waitFor(() -> screen(main) instanceof SearchFram);
    }

    @Test
    public void allTagsSortAndATagFindsItsNews() throws Exception {
        MainActivity main = searchHome();
        // The all-tags screen, too, lists its rows under sourceRecycleView.
        main.findViewById(R.id.show_all2).performClick();
        waitFor(() -> screen(main) instanceof Search_tag_fram && count(main, R.id.sourceRecycleView) > 0);
        ImageView sort = main.findViewById(R.id.sort_image);
        sort.performClick();
        // getCreatedFromResId tells which drawable resource the icon was set from, so one tap must
        // switch it to sort_tags_act.
        assertEquals(R.drawable.sort_tags_act, Shadows.shadowOf(sort.getDrawable()).getCreatedFromResId());
        View tag = row(main, R.id.sourceRecycleView, 0);
        // The tag is shown with a "#", which is stripped before comparing it with descriptions.
        String name = text(tag, R.id.tagText).replace("#", "");
        tag.performClick();
        waitFor(() -> screen(main) instanceof Search_news_fram && count(main, R.id.search_recycle_view) > 0);
        for (news_info news : app_info.getInstance().getSearch_news_info()) {
            // Every found item's description must contain the tag, ignoring case.
            assertTrue(news.getDescription().toLowerCase().contains(name.toLowerCase()));
        }
    }

    @Test
    public void aQueryFindsItsNewsAndNonsenseShowsNotFound() throws Exception {
        MainActivity main = searchHome();
        search(main, "подводная лодка");
        int found = count(main, R.id.search_recycle_view);
        assertTrue(found > 0);
        for (int i = 0; i < found; i++) {
            // Every row title must start with the query in capitalised form, "Подводная лодка".
            assertTrue(text(row(main, R.id.search_recycle_view, i), R.id.title_text).startsWith("Подводная лодка"));
        }
        // The results' categories filter them.
        assertEquals(1, count(main, R.id.category_recycle_view));

        main.onBackPressed();
        // The wait is for SearchFram's view, so that search_view exists for the next query.
        waitFor(() -> screen(main) instanceof SearchFram && screen(main).getView() != null);
        search(main, "qwzx");
        // For a query with no match, the not-found view shows and completeSearchView1 is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.completeSearchView2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.completeSearchView1).getVisibility());
    }
}
