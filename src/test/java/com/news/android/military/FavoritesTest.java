/*
 * Robolectric tests of the favourites tab, each starting from the main feed that Stand's feed()
 * prepares. One test favourites a news item from its article screen, waits until the server has
 * counted it, and checks that the tab lists that item while rel2 stays hidden. Favouriting that
 * item's source then adds a one-row source list and makes rel2 visible. The other test checks
 * that, with nothing favourited, clearFavorite shows and rel3 is gone.
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.news.android.military.fragment.FavoritesFram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends Stand {
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = feed();
    }

    void openFavourites() {
        tab(main, R.id.menu_4);
        // The fragment being current is not enough: its view must be attached before clearFavorite
        // can be found.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FavoritesFram
                && main.findViewById(R.id.clearFavorite) != null);
    }

    @Test
    public void newsFavouritedInTheArticleAndAFavouriteSourceAreListed() {
        View news = row(main, R.id.news_feed_recycle_view, 3);
        String title = text(news, R.id.title_text);
        news.findViewById(R.id.title_text).performClick();
        waitFor(() -> main.findViewById(R.id.favorite_image_v2) != null);
        main.findViewById(R.id.favorite_image_v2).performClick();
        waitFor(() -> server.favorites() == 1);
        openFavourites();
        waitFor(() -> count(main, R.id.newsRecycleView) == 1);
        assertEquals(title, text(row(main, R.id.newsRecycleView, 0), R.id.title_text));
        // rel2 stays gone while no favourite source exists.
        assertEquals(View.GONE, main.findViewById(R.id.rel2).getVisibility());

        // A favourite source, from the source screen, shows beside them.
        row(main, R.id.newsRecycleView, 0).findViewById(R.id.name_text).performClick();
        waitFor(() -> main.findViewById(R.id.favorite_image) != null);
        main.findViewById(R.id.favorite_image).performClick();
        openFavourites();
        waitFor(() -> count(main, R.id.sourceRecycleView) == 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rel2).getVisibility());
    }

    @Test
    public void nothingFavouritedShowsTheEmptyView() {
        openFavourites();
        waitFor(() -> main.findViewById(R.id.clearFavorite).getVisibility() == View.VISIBLE);
        // The empty state shows clearFavorite and hides rel3.
        assertEquals(View.GONE, main.findViewById(R.id.rel3).getVisibility());
    }
}
