/*
 * Checks how FirebaseMessageReceiver handles a data message that carries a news item. setUp starts
 * the server with begin(), signs in with the app key to get a bearer token, fetches one news item
 * and keeps its JSON in news. push() then hands that JSON to a freshly set-up receiver as the
 * message's "news" entry. One test expects a notification, and expects the first run that follows
 * to open that item's full page. The other saves notifications as off and expects no notification
 * and nothing stored under "NotificationNews".
 */
package com.news.android.military;

import static com.news.android.military.Stand.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.news.android.military.fragment.news.FullNewsInfoFram;
import com.news.android.military.util.FirebaseMessageReceiver;
import com.news.android.military.util.Save;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends Stand {
    Context app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    String news;

    @Before
    public void setUp() throws Exception {
        // begin() must come first: it starts the server on R.string.web's address, resets app_info
        // and grants POST_NOTIFICATIONS, so the requests below reach it and a notification can be
        // posted.
        begin();
        // A news object as the server sends it, pushed as the data message's "news".
        String token = new org.json.JSONObject(new OkHttpClient().newCall(new com.news.android.military.util.PostOkHTTP()
                .post(app.getString(R.string.web) + "api/v1/auth", "{\"app_key\":\"" + app.getString(R.string.app_key) + "\",\"device_id\":\"push\"}"))
                .execute().body().string()).getString("access_token");
        // The query asks for skip=0 and limit=1, so the reply array holds at most one item; if it
        // is empty, getJSONObject(0) throws and setUp fails.
        String body = new OkHttpClient().newCall(new Request.Builder().url(app.getString(R.string.web) + "api/v1/news/?sources=2&category_id=2&skip=0&limit=1")
                .addHeader("Authorization", "Bearer " + token).build()).execute().body().string();
        // The single object is serialised back to text, which is what the receiver will parse.
        news = new JSONArray(body).getJSONObject(0).toString();
    }

    /**
     * Robolectric.setupService creates the service and runs its onCreate, so onMessageReceived
     * runs as it would on a device; the map carries only the "news" key.
     */
    void push() {
        FirebaseMessageReceiver receiver = Robolectric.setupService(FirebaseMessageReceiver.class);
        receiver.onMessageReceived(new RemoteMessage(Collections.singletonMap("news", news)));
    }

    @Test
    public void pushWithNotificationsOnIsShownAndOpensItsNews() throws Exception {
        // A data message without its news is ignored.
        Robolectric.setupService(FirebaseMessageReceiver.class).onMessageReceived(new RemoteMessage(Collections.singletonMap("title", "x")));
        // The message with only "title" is expected to have stored nothing for a later launch.
        assertEquals("", Save.loadString(app, "NotificationNews"));
        push();
        // Looper idling continues until exactly one notification is listed, because the receiver's
        // work may finish after onMessageReceived returns.
        waitFor(() -> shadowOf(notifications).size() == 1);
        MainActivity main = firstRun();
        // Both the fragment's type and its title view are awaited, since the fragment can be
        // attached before its view is inflated.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FullNewsInfoFram
                && main.findViewById(R.id.title_text_v2) != null);
        // The title shown must equal the "title" field of the pushed JSON.
        assertEquals(new org.json.JSONObject(news).getString("title"), text(main.findViewById(android.R.id.content), R.id.title_text_v2));
        // Once the item is opened, the stored entry is expected to be empty again, so a later
        // launch does not open it a second time.
        assertEquals("", Save.loadString(app, "NotificationNews"));
    }

    @Test
    public void pushWithNotificationsOffShowsNothing() throws Exception {
        // The switch is stored as the string "false", which is the form the settings switch itself
        // writes.
        Save.saveString("false", app, "NotificationSetting");
        push();
        // The sleep gives any posting work time to finish. waitFor with an always-true condition
        // then idles the main looper exactly once before the notifications are counted.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("", Save.loadString(app, "NotificationNews"));
    }
}
