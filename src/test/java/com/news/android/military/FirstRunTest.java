/*
 * Robolectric tests of FirstActivity on a fresh start. The first test stops the server before
 * launch so the first requests fail, then restarts it and pumps until three source rows appear. It
 * then checks that the loading dialog is closed, checks the first source's name, and checks that
 * Next starts MainActivity with all three sources saved. The second test switches off two sources,
 * tries to switch off the third, and checks that only that one is saved.
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.Save;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest extends Stand {

    @Before
    public void setUp() throws Exception {
        begin();
    }

    @Test
    public void firstRunShowsTheSourcesAndNextOpensMainWithThemSaved() throws Exception {
        // The server is away at first: the requests are tried again until it answers.
        server.stop();
        FirstActivity activity = launch(FirstActivity.class, null);
        quiet();
        server.start();
        // Up to a hundred rounds of pass(100) with short sleeps give the retries time; the count
        // is asserted afterwards, so a timeout fails with the real number.
        for (int i = 0; i < 100 && count(activity, R.id.sourceRecycleView) != 3; i++) {
            pass(100);
            Thread.sleep(20);
        }
        assertEquals(3, count(activity, R.id.sourceRecycleView));
        // The loading dialog must be closed once the sources have arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Армейский вестник", text(row(activity, R.id.sourceRecycleView, 0), R.id.sourceName));

        activity.findViewById(R.id.nextTextView).performClick();
        Intent next = next(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<source_info> saved = Save.LoadSource(activity);
        assertEquals(3, saved.size());
    }

    @Test
    public void theLastChosenSourceCannotBeSwitchedOff() {
        FirstActivity activity = launch(FirstActivity.class, null);
        waitFor(() -> count(activity, R.id.sourceRecycleView) == 3);
        row(activity, R.id.sourceRecycleView, 0).findViewById(R.id.switch_view).performClick();
        row(activity, R.id.sourceRecycleView, 2).findViewById(R.id.switch_view).performClick();
        SwitchCompat last = row(activity, R.id.sourceRecycleView, 1).findViewById(R.id.switch_view);
        last.performClick();
        // The switch stays checked: the one chosen source left cannot be turned off.
        assertTrue(last.isChecked());
        activity.findViewById(R.id.nextTextView).performClick();
        assertEquals(1, Save.LoadSource(activity).size());
        // The single saved source is row 1, the one left switched on.
        assertEquals("Флот сегодня", Save.LoadSource(activity).get(0).getName());
    }
}
