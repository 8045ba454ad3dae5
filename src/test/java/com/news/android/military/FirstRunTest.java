package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.Save;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Before
    public void setUp() throws Exception {
        begin();
    }

    @Test
    public void firstRunShowsTheSourcesAndNextOpensMainWithThemSaved() {
        FirstActivity activity = launch(FirstActivity.class, null);
        waitFor(() -> count(activity, R.id.sourceRecycleView) == 3);
        assertEquals("Армейский вестник", text(row(activity, R.id.sourceRecycleView, 0), R.id.sourceName));

        activity.findViewById(R.id.nextTextView).performClick();
        Intent next = next(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<source_info> saved = Save.LoadSource(activity);
        assertEquals(3, saved.size());
    }
}
