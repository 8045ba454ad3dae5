/*
 * Checks the storage helpers in Util and Save, and the relative-date text, against Robolectric's
 * application context without using the server. source(id) and news(id) build fixed items that
 * differ only in their id-based fields. The tests add, delete and reload favourite news, read
 * news, favourite and active sources, and categories. They corrupt stored JSON arrays to see that
 * the loaders keep the good entries before a bad one. Finally they format UTC timestamps and
 * compare the "ago" text from Util and from the two adapters.
 */
package com.news.android.military;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.news.android.military.data.DataAdapterNews;
import com.news.android.military.data.DataAdapterSourceNews;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.Parse;
import com.news.android.military.util.Save;
import com.news.android.military.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

/** The rules that the jobs rest on: the local lists, their storage and the dates. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends Stand {
    Context context = RuntimeEnvironment.getApplication();

    static source_info source(int id) {
        source_info source = new source_info();
        source.setId(id);
        source.setName("Источник " + id);
        source.setAddress("адрес");
        source.setPhone_number("+7");
        source.setEmail("a@b.c");
        source.setDescription("о нём");
        source.setLink("https://s" + id + ".example.org/");
        source.setImage_url("null");
        source.setType("portal");
        return source;
    }

    /**
     * Built through Parse.parseNewsItem, as parsed server data would be. All items share the date,
     * category 1 "Армия" and source(1), so only the title, id and link differ between them.
     */
    static news_info news(int id) {
        return Parse.parseNewsItem("Новость " + id, "2026-11-02T10:00:00", id, "https://x/" + id, "null", "<p>текст</p>",
                Parse.parseCategoryItem(1, 0, "Армия"), source(1), false);
    }

    @Test
    public void favouritesAndReadNewsAreAddedOnceAndDeletedById() {
        // Each call builds a new object, so adding news(1) twice and news(2) once leaves two
        // stored entries only if duplicates are recognised by content such as id, not by object
        // identity.
        Util.addFavoriteNews(news(1), context);
        Util.addFavoriteNews(news(1), context);
        Util.addFavoriteNews(news(2), context);
        assertEquals(2, Save.LoadNewsCustom(context, "NewsFavorite").size());
        assertTrue(Util.isFavoriteNews(news(2), context));
        // Deleting with a newly built news(1) still removes the stored one, so matching is again
        // not by identity.
        Util.deleteFavoriteNews(news(1), context);
        assertFalse(Util.isFavoriteNews(news(1), context));
        assertEquals(1, Save.LoadNewsCustom(context, "NewsFavorite").size());

        Util.addReedNews(news(3), context);
        Util.addReedNews(news(3), context);
        assertEquals(1, Save.LoadNewsCustom(context, "NewsReed").size());
        // isReedArray flags the items of the given list from the read-news store: news(3) was read
        // and news(4) was not, so index 0 is read and index 1 is not.
        ArrayList<news_info> shown = Util.isReedArray(new ArrayList<>(Arrays.asList(news(3), news(4))), context);
        assertTrue(shown.get(0).getRead());
        assertFalse(shown.get(1).getRead());

        // Favourite sources follow the same add and delete rules, checked here through
        // isFavoriteSource.
        Util.addSaveFavoriteSource(context, source(5));
        Util.addSaveFavoriteSource(context, source(6));
        Util.deleteSaveFavoriteSource(context, source(5));
        assertFalse(Util.isFavoriteSource(source(5), context));
        assertTrue(Util.isFavoriteSource(source(6), context));
    }

    @Test
    public void savedSourcesLoadBackWithTheirFieldsAndBecomeActive() {
        source_info favourite = source(7);
        favourite.setFavorite(true);
        // Two active sources, of which only the second is a favourite; SaveSource takes no list,
        // so it is expected to write app_info's active list.
        app_info.getInstance().setActiveSource(new ArrayList<>(Arrays.asList(source(3), favourite)));
        Save.SaveSource(context);
        // Clearing the active list before loading shows that LoadSource rebuilds the list from
        // storage and also makes it the active list again, as the last assertion checks.
        app_info.getInstance().setActiveSource(null);
        ArrayList<source_info> loaded = Save.LoadSource(context);
        assertEquals(2, loaded.size());
        // Order is kept: index 1 is source(7), with its name, link and favourite flag restored.
        assertEquals("Источник 7", loaded.get(1).getName());
        assertEquals("https://s7.example.org/", loaded.get(1).getLink());
        assertTrue(loaded.get(1).getFavorite());
        assertFalse(loaded.get(0).getFavorite());
        assertEquals(loaded, app_info.getInstance().getActiveSource());
    }

    @Test
    public void loadersKeepTheItemsBeforeABadEntry() {
        Save.SaveNewsCustom(context, "NewsFavorite", new ArrayList<>(Arrays.asList(news(1), news(2))));
        String saved = Save.loadString(context, "NewsFavorite");
        // The closing ']' is cut off and an object with only "id" is appended, so the third entry
        // lacks every other field. The loader is expected to return the two earlier items rather
        // than fail.
        Save.saveString(saved.substring(0, saved.length() - 1) + ",{\"id\":3}]", context, "NewsFavorite");
        assertEquals(2, Save.LoadNewsCustom(context, "NewsFavorite").size());

        Save.SaveFavoriteSourse(context, new ArrayList<>(Arrays.asList(source(1))));
        saved = Save.loadString(context, "FavoriteSourceJson");
        // The same corruption of the favourite-source array leaves the one good source.
        Save.saveString(saved.substring(0, saved.length() - 1) + ",{\"id\":2}]", context, "FavoriteSourceJson");
        assertEquals(1, Save.LoadFavoriteSource(context).size());

        // Categories are saved in the order id 4, then id 2, and are expected back in that order,
        // not sorted by id.
        ArrayList<category_info> categories = new ArrayList<>(Arrays.asList(Parse.parseCategoryItem(4, 0, "Техника"), Parse.parseCategoryItem(2, 0, "Флот")));
        Save.saveAllCategory(categories, context, "AllCategory");
        ArrayList<category_info> loaded = Save.loadAllCategory(context, "AllCategory");
        assertEquals("Техника", loaded.get(0).getName());
        assertEquals(2, loaded.get(1).getId());
    }

    @Test
    public void datesReadAsUtcAndShowHowLongAgo() {
        // The pattern matches the server's date form, which has no zone; setting the formatter to
        // UTC makes the strings stand for UTC times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Now minus 2 × 3,600,000 ms, i.e. 7,200,000 ms, is expected to read as 2 hours.
        String twoHoursAgo = format.format(new Date(System.currentTimeMillis() - 2 * 3600_000L));
        assertEquals("2 hours ago", Util.convertDate(twoHoursAgo));
        // This is 5 × 60,000 + 10,000 = 310,000 ms back. The extra 10 s keep the elapsed time
        // between 5 and 6 minutes, even though the format drops milliseconds and some time passes
        // before the call.
        String fiveMinutesAgo = format.format(new Date(System.currentTimeMillis() - 5 * 60_000L - 10_000L));
        // DataAdapterNews has its own convertDate, checked here to agree with Util. The adapter is
        // built with an empty list only to reach that method.
        assertEquals("5 minutes ago", new DataAdapterNews(new ArrayList<>(), context, null).convertDate(fiveMinutesAgo));
        // A date that is missing or in another form shows no time.
        assertEquals("", Util.convertDate("null"));
        // The source adapter's converter follows the same rule for a date without a time part.
        assertEquals("", new DataAdapterSourceNews(new ArrayList<>(), context, null).convertDate("2026-11-02"));
    }
}
