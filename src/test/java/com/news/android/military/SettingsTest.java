/*
 * UI tests of the settings tab. setUp makes a fresh first run through feed(), opens the fifth
 * bottom tab and waits for SettingsFram with its view. back() presses back and waits for
 * SettingsFram again, so one test can open several entries in turn. The tests cover choosing
 * sources while one must stay on, the stored categories following that choice, and the contacts
 * page with its failure paths. They also cover the privacy and terms pages, the feedback mail
 * intent, the notification and night-mode switches, and the rate sheet shown from settings and
 * after a delay.
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.news.android.military.fragment.SettingsFram;
import com.news.android.military.fragment.settings.SettingPrivacyPolicyFram;
import com.news.android.military.fragment.settings.SettingTermUseFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.util.Save;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Stand {
    /**
     * Set anew by setUp for each test.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = feed();
        tab(main, R.id.menu_5);
        // The view is awaited as well as the type, because every test clicks views inside it.
        waitFor(() -> screen() instanceof SettingsFram && screen().getView() != null);
    }

    androidx.fragment.app.Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void back() {
        main.onBackPressed();
        waitFor(() -> screen() instanceof SettingsFram && screen().getView() != null);
    }

    @Test
    public void sourcesCanBeChosenButNotAllSwitchedOff() throws Exception {
        // settings_2 opens the source list; its three rows come from the server, so they are
        // awaited.
        main.findViewById(R.id.settings_2).performClick();
        waitFor(() -> main.findViewById(R.id.info_image) != null && count(main, R.id.sourceRecycleView) == 3);
        row(main, R.id.sourceRecycleView, 0).findViewById(R.id.switch_view).performClick();
        // Switching off rows 0 and 1 leaves one saved source.
        row(main, R.id.sourceRecycleView, 1).findViewById(R.id.switch_view).performClick();
        assertEquals(1, Save.LoadSource(main).size());
        SwitchCompat last = row(main, R.id.sourceRecycleView, 2).findViewById(R.id.switch_view);
        // Tapping the last source still on is refused: the switch stays checked, and the saved
        // list still holds only "Небо и техника".
        last.performClick();
        assertTrue(last.isChecked());
        assertEquals(1, Save.LoadSource(main).size());
        assertEquals("Небо и техника", Save.LoadSource(main).get(0).getName());
        // The categories follow the chosen source.
        waitFor(() -> Save.loadAllCategory(main, "AllCategory").size() == 4);
        // An error reply keeps them; the next change to as many other categories is stored.
        String token = app_info.getInstance().getAccess_token();
        // With an invalid token, the category request that row 1's switch triggers gets an error
        // reply. quiet() lets it land, and the four stored categories must remain.
        app_info.getInstance().setAccess_token("expired");
        row(main, R.id.sourceRecycleView, 1).findViewById(R.id.switch_view).performClick();
        quiet();
        assertEquals(4, Save.loadAllCategory(main, "AllCategory").size());
        // With the real token back, turning row 2 off leaves only row 1. The stored categories are
        // replaced by that source's set, detected by its first name "Флот", and there are again
        // four.
        app_info.getInstance().setAccess_token(token);
        row(main, R.id.sourceRecycleView, 2).findViewById(R.id.switch_view).performClick();
        waitFor(() -> Save.loadAllCategory(main, "AllCategory").get(0).getName().equals("Флот"));
        assertEquals(4, Save.loadAllCategory(main, "AllCategory").size());

        row(main, R.id.sourceRecycleView, 1).findViewById(R.id.info_image).performClick();
        // The info tap opens a dialog, which getLatestDialog returns.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The root view of the dialog's content is used so that text() can look up name_source
        // within it.
        assertEquals("Флот сегодня", text(sheet.findViewById(R.id.name_source).getRootView(), R.id.name_source));
    }

    @Test
    public void contactsPagesAndFeedbackOpen() throws Exception {
        // settings_3 opens the contacts page, whose address arrives from the server, so the wait
        // is for non-empty text.
        main.findViewById(R.id.settings_3).performClick();
        waitFor(() -> main.findViewById(R.id.location_text) != null
                && text(main.findViewById(android.R.id.content), R.id.location_text).length() > 0);
        assertEquals("Москва, Фрунзенская наб., 22", text(main.findViewById(android.R.id.content), R.id.location_text));
        back();
        // A failed or refused request takes the loading dialog away.
        server.stop();
        main.findViewById(R.id.settings_3).performClick();
        // With the server stopped, the request fails; the loading dialog must close and the
        // not_internet toast must show.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(main.getString(R.string.not_internet), ShadowToast.getTextOfLatestToast());
        back();
        server.start();
        // The server is back, but the token is invalid, so the reply is an error; the loading
        // dialog must close in this case too.
        app_info.getInstance().setAccess_token("expired");
        main.findViewById(R.id.settings_3).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        back();
        // The privacy and terms pages need no server reply; only the fragment type is awaited.
        main.findViewById(R.id.settings_5).performClick();
        waitFor(() -> screen() instanceof SettingPrivacyPolicyFram);
        back();
        main.findViewById(R.id.settings_6).performClick();
        waitFor(() -> screen() instanceof SettingTermUseFram);
        back();
        main.findViewById(R.id.settings_7).performClick();
        // The feedback entry must start a mailto intent addressed to R.string.mail_feedback.
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertTrue(mail.getData().toString().startsWith("mailto:" + main.getString(R.string.mail_feedback)));
        // With no mail app, the address is shown.
        shadowOf(main.getApplication()).checkActivities(true);
        main.findViewById(R.id.settings_7).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(main.getString(R.string.mail_feedback)));
        // The version line must read exactly "Версия 1.0.15".
        assertEquals("Версия 1.0.15", text(main.findViewById(android.R.id.content), R.id.version_text));
    }

    @Test
    public void switchesSaveNightModeAndNotifications() {
        ((SwitchCompat) main.findViewById(R.id.switch_view2)).performClick();
        assertEquals("false", Save.loadString(main, "NotificationSetting"));
        ((SwitchCompat) main.findViewById(R.id.switch_view)).performClick();
        // The night switch stores "true" and applies MODE_NIGHT_YES at once; settle() resets the
        // mode after each test.
        assertEquals("true", Save.loadString(main, "ThemeNight"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void rateSheetShowsFromSettingsAndAfterTheRemoteConfigDelay() {
        // settings_8 opens the rate sheet directly, without waiting for the timed offer.
        main.findViewById(R.id.settings_8).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((RatingBar) sheet.findViewById(R.id.ratingBar)).setRating(4);
        ImageView smile = sheet.findViewById(R.id.smile_image);
        // A rating of 4 must set the smile image from smile_4.
        assertEquals(R.drawable.smile_4, shadowOf(smile.getDrawable()).getCreatedFromResId());
        // Tapping "no" closes the sheet.
        sheet.findViewById(R.id.like_app_no).performClick();
        assertTrue(!sheet.isShowing());

        // rate_first_delay_sec of the remote config stand-in is 120.
        pass(120_000);
        BottomSheetDialog offered = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(offered != sheet && offered.isShowing());
        // Tapping "yes" must mark the app as rated and open its store page through a market: URI.
        offered.findViewById(R.id.like_app_yes).performClick();
        assertTrue(app_info.getInstance().getRate());
        assertEquals("market://details?id=com.news.android.military", shadowOf(main).getNextStartedActivity().getData().toString());
        // After the rating, ten more minutes of looper time must bring no further sheet.
        pass(600_000);
        assertTrue(ShadowDialog.getLatestDialog() == offered);
    }
}
