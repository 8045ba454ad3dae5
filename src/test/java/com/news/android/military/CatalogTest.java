/*
 * Robolectric tests of the catalogue tab, built on Stand's helpers. catalogue() reaches the main
 * feed, switches to the second tab and waits for five category rows. The tests check three things:
 * a reorder changes the saved AllCategory list only after save_numbered is clicked, and the feed's
 * category strip then follows the new order; tapping a category opens CategoryNewsFram with its
 * news; a reply with an invalid token leaves the cache as it was, while the server's list replaces
 * a shorter cache.
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.news.android.military.data.DataAdapterCatalog;
import com.news.android.military.fragment.news.CategoryNewsFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.util.Save;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest extends Stand {

    static MainActivity catalogue() throws Exception {
        MainActivity main = feed();
        tab(main, R.id.menu_2);
        // Five rows is the full category list, as the five names in the literals below show.
        waitFor(() -> count(main, R.id.catalog_recycle_view) == 5);
        return main;
    }

    static String names(ArrayList<category_info> categories) {
        StringBuilder names = new StringBuilder();
        // Names are joined with single spaces and the trailing space is trimmed, so five
        // categories give a string shaped like the before and after literals.
        for (category_info category : categories) names.append(category.getName()).append(' ');
        return names.toString().trim();
    }

    @Test
    public void movedOrderIsKeptOnlyAfterSaveAndTheFeedUsesIt() throws Exception {
        MainActivity main = catalogue();
        String before = "Армия Флот Авиация Техника Учения";
        assertEquals(before, names(Save.loadAllCategory(main, "AllCategory")));
        row(main, R.id.catalog_recycle_view, 0).performLongClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.save_numbered).getVisibility());
        assertEquals(View.VISIBLE, row(main, R.id.catalog_recycle_view, 0).findViewById(R.id.handle).getVisibility());
        RecyclerView list = main.findViewById(R.id.catalog_recycle_view);
        ((DataAdapterCatalog) list.getAdapter()).onRowMoved(0, 2);
        // The saved cache still holds the old order, so the move alone touched only the adapter's
        // list.
        assertEquals(before, names(Save.loadAllCategory(main, "AllCategory")));

        main.findViewById(R.id.save_numbered).performClick();
        String after = "Флот Авиация Армия Техника Учения";
        assertEquals(after, names(Save.loadAllCategory(main, "AllCategory")));

        tab(main, R.id.menu_1);
        // The feed's category strip must show all five categories and the feed seven rows, the
        // count expected for the category that is now first.
        waitFor(() -> count(main, R.id.category_recycle_view) == 5 && count(main, R.id.news_feed_recycle_view) == 7);
        assertEquals("Флот", text(row(main, R.id.category_recycle_view, 0), R.id.category_name));
    }

    @Test
    public void tappingACategoryOpensItsNews() throws Exception {
        MainActivity main = catalogue();
        row(main, R.id.catalog_recycle_view, 2).performClick();
        // Row 2 in the unchanged order is the third category, and eight news rows is the count
        // expected for it.
        waitFor(() -> main.findViewById(R.id.name_category) != null && count(main, R.id.news_feed_recycle_view) == 8);
        assertEquals("Авиация", text(main.findViewById(android.R.id.content), R.id.name_category));
        assertEquals(CategoryNewsFram.class, main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }

    @Test
    public void theServersListReplacesAnOlderCacheButAnErrorReplyDoesNot() throws Exception {
        MainActivity main = feed();
        String token = app_info.getInstance().getAccess_token();
        // With an invalid token the catalogue request fails; the size check after quiet shows that
        // the five cached categories survive that error reply.
        app_info.getInstance().setAccess_token("expired");
        tab(main, R.id.menu_2);
        quiet();
        assertEquals(5, Save.loadAllCategory(main, "AllCategory").size());

        // A cache from before the last category came: the reorder works on the server's list.
        app_info.getInstance().setAccess_token(token);
        ArrayList<category_info> cached = Save.loadAllCategory(main, "AllCategory");
        // Dropping index 4 leaves a cache of four entries, one short of the server's list.
        cached.remove(4);
        Save.saveAllCategory(cached, main, "AllCategory");
        tab(main, R.id.menu_1);
        tab(main, R.id.menu_2);
        waitFor(() -> count(main, R.id.catalog_recycle_view) == 5);
        main.findViewById(R.id.change_numbered).performClick();
        // Five rows after change_numbered show that reorder mode works on the server's list rather
        // than the four cached entries, and saving then writes all five in server order.
        assertEquals(5, count(main, R.id.catalog_recycle_view));
        main.findViewById(R.id.save_numbered).performClick();
        assertEquals("Армия Флот Авиация Техника Учения", names(Save.loadAllCategory(main, "AllCategory")));
    }
}
