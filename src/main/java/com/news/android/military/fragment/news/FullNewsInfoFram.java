/*
 * Shows the full view of the news item stored as chosen in app_info and handles the actions on it.
 * onCreateView shows the bottom navigation again, reports the view to the server and records the
 * item through Util. It then fills the _v2 views and the dates of both view sets. Finally it
 * attaches listeners for opening the link, going back, sharing, toggling the favorite and opening
 * the category. A favorite change updates the icon, the local store through Util, and the server
 * through setFavorite or deleteFavorite. Each server call starts its own thread that queues an
 * OkHttp request, closes the reply and ignores failures.
 */
package com.news.android.military.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.util.DeleteOkHTTP;
import com.news.android.military.util.PostOkHTTP2;
import com.news.android.military.util.Util;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes no arguments. The item shown is read from app_info in onCreateView, so it must be stored
 * there before this fragment is loaded.
 */
public class FullNewsInfoFram extends Fragment {


    /**
     * Fields without the _v2 suffix belong to one layout version and those with it to the other.
     * Of the first set, only the date and time texts receive values in this class.
     */
    ImageView back_arrow_image;
    ImageView favorite_image;
    ImageView back_arrow_image_v2;
    ImageView favorite_image_v2;
    ImageView share_image_v2;
    TextView date_day_text_v2;
    TextView date_time_text_v2;
    TextView news_text_v2;
    TextView title_text_v2;
    TextView reed_news_on_v2;
    TextView date_day_text;
    TextView date_time_text;
    TextView news_text;
    TextView title_text;
    TextView reed_news_on;
    TextView name_source;
    TextView name_source_v2;
    RelativeLayout link_rel;
    RelativeLayout link_rel_v2;
    ImageView logo_source;
    ImageView image_background;
    ImageView logo_source_v2;
    ImageView image_background_v2;

    RelativeLayout rel_ver_1, rel_ver_2;

    TextView category_name;
    TextView category_name_v2;


    public static FullNewsInfoFram newInstance() {
        return new FullNewsInfoFram();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_info_layout, container, false);

        logo_source = rootView.findViewById(R.id.logo_source);
        image_background = rootView.findViewById(R.id.image_background);
        name_source = rootView.findViewById(R.id.name_source);
        date_day_text = rootView.findViewById(R.id.date_day_text);
        date_time_text = rootView.findViewById(R.id.date_time_text);
        news_text = rootView.findViewById(R.id.news_text);
        title_text = rootView.findViewById(R.id.title_text);
        reed_news_on = rootView.findViewById(R.id.reed_news_on);
        link_rel = rootView.findViewById(R.id.link_rel);
        category_name = rootView.findViewById(R.id.category_name);

        logo_source_v2 = rootView.findViewById(R.id.logo_source_v2);
        image_background_v2 = rootView.findViewById(R.id.image_background_v2);
        name_source_v2 = rootView.findViewById(R.id.name_source_v2);
        date_day_text_v2 = rootView.findViewById(R.id.date_day_text_v2);
        date_time_text_v2 = rootView.findViewById(R.id.date_time_text_v2);
        news_text_v2 = rootView.findViewById(R.id.news_text_v2);
        title_text_v2 = rootView.findViewById(R.id.title_text_v2);
        reed_news_on_v2 = rootView.findViewById(R.id.reed_news_on_v2);
        link_rel_v2 = rootView.findViewById(R.id.link_rel_v2);
        category_name_v2 = rootView.findViewById(R.id.category_name_v2);

        rel_ver_1 = rootView.findViewById(R.id.rel_ver_1);
        rel_ver_2 = rootView.findViewById(R.id.rel_ver_2);

        back_arrow_image_v2 = rootView.findViewById(R.id.back_arrow_image_v2);
        favorite_image_v2 = rootView.findViewById(R.id.favorite_image_v2);
        share_image_v2 = rootView.findViewById(R.id.share_image_v2);

        back_arrow_image = rootView.findViewById(R.id.back_arrow_image);
        favorite_image = rootView.findViewById(R.id.favorite_image);


        // getActivity is used directly, so the fragment must be attached when its view is created.
        // When the bottom bar's layout params carry HideBottomViewOnScrollBehavior, slideUp shows
        // the bar again after a scroll has hidden it. Any other behavior leaves the bar as it is.
        BottomNavigationView bottomNav = getActivity().findViewById(R.id.bottomNavigationView);
        ViewGroup.LayoutParams params = bottomNav.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();

            if (behavior instanceof HideBottomViewOnScrollBehavior) {
                ((HideBottomViewOnScrollBehavior) behavior).slideUp(bottomNav);
            }
        }


        // Every listener below captures this item.
        news_info newsInfo = app_info.getInstance().getChoosenInfo();
        // Runs each time the view is created, so coming back to this screen reports another view.
        setMetricNews(newsInfo.getId());
        // Records the item through Util.addReedNews; no server call is made for this.
        reed(newsInfo);
        name_source_v2.setText(newsInfo.getSourceInfo().getName());
        category_name_v2.setText(newsInfo.getCategoryInfo().getName());
        // The description is treated as HTML, so tags are rendered and entities decoded rather
        // than shown as text.
        news_text_v2.setText(Html.fromHtml(newsInfo.getDescription()));
        title_text_v2.setText(newsInfo.getTitle());
        // Joins the reed_next string, a space and the source's name.
        reed_news_on_v2.setText(getString(R.string.reed_next) + " " + newsInfo.getSourceInfo().getName());
        // Fills the date and time in both view sets. A date that does not parse leaves them unset.
        convertDate(newsInfo.getPub_date());//дата

        link_rel_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the item again and opens its page in WebViewFram.
                changeFr(getActivity(), newsInfo);
            }
        });

        Glide.with(getContext()).load(newsInfo.getSourceInfo().getImage_url()).centerCrop().into(logo_source_v2);//логотип
        // camera_off_2 shows while the image loads and stays when it cannot be loaded. The logo
        // above has neither fallback.
        Glide.with(getContext()).load(newsInfo.getImage_url()).centerCrop().error(R.drawable.camera_off_2).placeholder(R.drawable.camera_off_2).into(image_background_v2);//фон


        back_arrow_image_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.backFr(getActivity());
            }
        });

        share_image_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String allText = Util.shareNews(newsInfo.getTitle(), newsInfo.getLink(), getContext());
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, allText);
                // Shown through the system chooser titled Share. Util.shareNews composes the text
                // from the title and the link.
                Intent share = Intent.createChooser(sendIntent, "Share");
                startActivity(share);
            }
        });//расшарить


        // Favorite state comes from the local store, not the server. When the store does not hold
        // the item, the item's flag and the default icon are left as they came.
        boolean isFav = Util.isFavoriteNews(newsInfo, getContext());
        if (isFav) {
            newsInfo.setFavorite(true);
            favorite_image_v2.setImageDrawable(getResources().getDrawable(R.drawable.saved_im));
        }

        favorite_image_v2.setOnClickListener(new View.OnClickListener() {//избранное
            @Override
            public void onClick(View view) {//поменять флаг избранное
                // Each tap changes things in this order: flag, icon, server request, local store.
                // The server call runs in the background and its result is not checked, so the
                // icon and the local store change even when the request fails.
                if (newsInfo.getFavorite() == true) {
                    newsInfo.setFavorite(false);
                    favorite_image_v2.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_im_v2));

                    deleteFavorite(newsInfo.getId());


                    Util.deleteFavoriteNews(newsInfo, getContext());
                } else {
                    newsInfo.setFavorite(true);
                    favorite_image_v2.setImageDrawable(getResources().getDrawable(R.drawable.saved_im));

                    setFavorite(newsInfo.getId());

                    Util.addFavoriteNews(newsInfo, getContext());
                }
            }
        });


        category_name_v2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the category screen is loaded, because CategoryNewsFram reads the
                // chosen category in its onCreateView.
                app_info.getInstance().setChoosenCategory(newsInfo.getCategoryInfo());
                ((MainActivity) getActivity()).loadFragment(CategoryNewsFram.newInstance());
            }
        });

        return rootView;
    }


    /**
     * The activity is cast to MainActivity, so it must be one. The item is stored as chosen before
     * WebViewFram is loaded, and Util.showAds is then called with false.
     */
    public static void changeFr(Activity activity, news_info newsInfo) {
        app_info.getInstance().setChoosenInfo(newsInfo);
        ((MainActivity) activity).loadFragment(WebViewFram.newInstance());
        Util.showAds(activity, false);
    }

    /**
     * The server time is parsed as UTC and shown in the device's default time zone and locale. For
     * example, "2024-01-05T10:30:00" shows as "05 January" and 10:30 in a UTC zone. An unparseable
     * string leaves the day and time unset.
     */
    public void convertDate(String stringDate) {
        // The pattern takes no fraction or zone suffix. DateFormat.parse(String) stops where the
        // pattern ends, so text after the seconds is ignored. A string that does not match from
        // its start throws ParseException.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;

        try {
            date = isoFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }

        // No zone is set on these two formatters, so they use the device's default zone, and the
        // month name follows the default locale.
        SimpleDateFormat formatterDay = new SimpleDateFormat("dd MMMM");
        SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm");

        String day = formatterDay.format(date);
        String time = formatterTime.format(date);

        date_day_text.setText(day);
        date_time_text.setText(time);

        date_day_text_v2.setText(day);
        date_time_text_v2.setText(time);
    }

    /**
     * Passes the item to Util.addReedNews with the fragment's context.
     */
    public void reed(news_info news_info) {
        Util.addReedNews(news_info, getContext());
    }


    /**
     * Records one view of the item on the server. The reply is not used.
     */
    public void setMetricNews(int news_id) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject postData = new JSONObject();
                try {
                    postData.put("news_id", news_id);

                    // The body is a JSON object holding news_id, sent through PostOkHTTP2 with the
                    // stored access token.
                    Request request = new PostOkHTTP2().post(getString(R.string.web) + "api/v1/metrics/news-view-history", postData.toString(), app_info.getInstance().getAccess_token());

                    OkHttpClient client = new OkHttpClient();

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is not read; closing the reply releases its connection.
                            response.close();
                        }
                    });
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * Adds the item to the server's favorites with a POST of the same news_id body. The reply is
     * closed unread and failures are ignored, so local and server state can differ.
     */
    public void setFavorite(int news_id) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject postData = new JSONObject();
                try {
                    postData.put("news_id", news_id);
                    Request request = new PostOkHTTP2().post(getString(R.string.web) + "api/v1/favorites/", postData.toString(), app_info.getInstance().getAccess_token());

                    OkHttpClient client = new OkHttpClient();

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            response.close();
                        }
                    });
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Removes the item from the server's favorites through DeleteOkHTTP. It sends news_id as the
     * request body to the same path setFavorite posts to, and the reply is closed unread.
     */
    public void deleteFavorite(int news_id) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject postData = new JSONObject();
                try {
                    postData.put("news_id", news_id);

                    Request request = new DeleteOkHTTP().run(getString(R.string.web) + "api/v1/favorites/", postData.toString(), app_info.getInstance().getAccess_token());
                    OkHttpClient client = new OkHttpClient();

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            response.close();
                        }
                    });
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
