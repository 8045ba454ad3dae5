/*
 * Handles Firebase Cloud Messaging pushes that carry a news item as JSON under the "news" data
 * key. onMessageReceived parses the item, its source and its category into model objects. If the
 * NotificationSetting preference is empty, it saves the raw JSON and calls showNotification.
 * showNotification loads the image through Glide, getRoundedCornerBitmap crops and rounds it, and
 * notif posts a custom-layout notification that opens FirstActivity. The bitmap field carries the
 * latest rounded image from the Glide callback into notif.
 */
package com.news.android.military.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.news.android.military.FirstActivity;
import com.news.android.military.R;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.source_info;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessageReceiver extends FirebaseMessagingService {
    /**
     * Written in the Glide callback and passed straight on to notif; it keeps only the most recent
     * image.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("onMessageReceived", "onMessageReceived true");

        // Messages without a data payload, or without its "news" item, are ignored.
        if (remoteMessage.getData().size() > 0 && remoteMessage.getData().get("news") != null) {
            String newsJson = remoteMessage.getData().get("news");
            // A missing key or a value of the wrong type throws JSONException, which is caught
            // below, so a malformed push is neither saved nor shown.
            try {
                JSONObject json = new JSONObject(newsJson);
                int id = json.getInt("id");
                String title = json.getString("title");
                String description = json.getString("description");
                String image_url = json.getString("image_url");
                String pub_date = json.getString("pub_date");
                String link = json.getString("link");
                JSONObject json_source = json.getJSONObject("source");
                int id_source = json_source.getInt("id");
                String name_source = json_source.getString("name");
                String address_source = json_source.getString("address");
                String phone_number_source = json_source.getString("phone_number");
                String email_source = json_source.getString("email");
                String description_source = json_source.getString("description");
                String link_source = json_source.getString("link");
                String image_url_source = json_source.getString("image_url");
                String type_source = json_source.getString("type");

                // Copies the nested "source" object field by field; the chosen and favorite flags
                // are left at their defaults.
                source_info source_info = new source_info();
                source_info.setId(id_source);
                source_info.setName(name_source);
                source_info.setAddress(address_source);
                source_info.setPhone_number(phone_number_source);
                source_info.setEmail(email_source);
                source_info.setDescription(description_source);
                source_info.setLink(link_source);
                source_info.setImage_url(image_url_source);
                source_info.setType(type_source);

                JSONObject json_category = json.getJSONObject("category");
                int id_category = json_category.getInt("id");
                String name_category = json_category.getString("name");

                category_info category_info = new category_info();
                category_info.setName( name_category );
                category_info.setId( id_category ) ;
                // The push carries no parent for the category, so the parent id is set to 0.
                category_info.setParent_id( 0 ) ;
                Parse.parseNewsItem(title,pub_date,id,link,image_url,description,category_info,source_info,false);
                // The news is saved and the notification shown only when Save.loadString returns
                // an empty string for NotificationSetting; any other stored value suppresses both.
                if(Save.loadString(this,"NotificationSetting").equals( "")) {
                    // The raw JSON is stored under NotificationNews before the notification is
                    // requested.
                    Save.saveString(newsJson, this, "NotificationNews");
                    showNotification(title,image_url);
                }
            } catch (JSONException e) {
                // The stack trace is printed and the message is dropped.
                e.printStackTrace();
            }
        }

    }


    // method to create a dynamic layout
    private RemoteViews getCustomDesign(String title, String message) {
        RemoteViews remoteViews = new RemoteViews(
                getApplicationContext().getPackageName(), R.layout.notification);
        remoteViews.setTextViewText(R.id.title, title);
        return remoteViews;
    }
    // loads the news image, then shows the notification with it
    public void showNotification(final String  title, final String image_uri) {
                // Glide loads the image asynchronously, sized to 100 by 100. notif runs only from
                // onResourceReady, so if the image fails to load, no notification is posted.
                Glide.with(this)
                        .asBitmap()
                        .override(100, 100)
                        .load(image_uri)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                bitmap = getRoundedCornerBitmap(resource);
                                notif(title,bitmap);
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
    }

    public void notif(String title, Bitmap bitmap){
        Intent intent = new Intent(this, FirstActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above FirstActivity in its task are
        // finished. The intent carries an int extra named "notification" with the value 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra( "notification",1);
        // Request code 0 together with FLAG_UPDATE_CURRENT makes every push reuse one
        // PendingIntent and overwrite its extras. FLAG_ONE_SHOT lets it fire only once, and
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // pass the Channel ID as the 2nd parameter
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

            // Builds two views from the same title and image: the collapsed notification layout
            // and the expanded notification_big layout.
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification);
            remoteViews.setTextViewText(R.id.title_text, title);
            remoteViews.setImageViewBitmap(R.id.logo_image,bitmap);
            RemoteViews contentBig = new RemoteViews(getPackageName(), R.layout.notification_big);
            contentBig.setTextViewText(R.id.title_text, title);
            contentBig.setImageViewBitmap(R.id.logo_image,bitmap);
            // Notification channels exist only from Android 8.0; creating a channel whose id
            // already exists leaves that channel as it is, so this runs on every push.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("notification_channel", "web_app", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The channel id must match the channel created above. The vibration pattern starts
            // with a delay, so {1000, 1000, 1000, 1000, 1000} waits 1 s, vibrates 1 s, waits 1 s,
            // vibrates 1 s, then waits 1 s.
            Notification mNotification = new NotificationCompat.Builder(getApplicationContext(), "notification_channel")
                    .setSmallIcon(R.mipmap.ic_launcher_foreground)
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setOnlyAlertOnce(true)
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(contentBig)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .build();

            // Every push uses the fixed id 0, so a new notification replaces the previous one
            // instead of stacking.
            notificationManager.notify(0, mNotification);

    }

    /**
     * Returns a square copy, height by height, taken from the top-left of the input, with 12 px
     * rounded corners. For example, a 100 wide by 60 high bitmap gives a 60 by 60 output holding
     * its left 60 columns. A bitmap taller than it is wide leaves the columns past its width
     * transparent.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getHeight(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        float roundPx = 12;
        paint.setAntiAlias(true);
        // Starts from fully transparent pixels so the area outside the rounded rectangle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the opacity of this fill matters: SRC_IN keeps the source pixels only where the
        // destination is already opaque, so the colour itself never shows.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn with SRC_IN, the image appears only inside the rounded rectangle painted just
        // before it.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

}
