/*
 * Builds one card per news item for a ViewPager. Each page inflates a card layout and fills in the
 * title, source name, relative publication time, category and a Glide-loaded image. It then adds
 * the card to the container and returns that same view as the page key. Tapping the source name
 * stores the item and its source in the app_info singleton and calls MainFram.changeFr2. Tapping
 * the title stores the item and calls MainFram.changeFr with its id. destroyItem removes the view
 * again, and isViewFromObject relies on the key being the view itself.
 */
package com.news.android.military.data;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.news.android.military.R;
import com.news.android.military.fragment.news.MainFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.news_info;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class PagerAdapterPopularity extends PagerAdapter {

    private Context mContext;
    private ArrayList<news_info> news_infos;
    private Activity activity;

    public PagerAdapterPopularity(Context context, ArrayList<news_info> infos, Activity activity) {
        mContext = context;
        news_infos = infos;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        // The list is held by reference, so the position must fall within its current size, which
        // getCount reports.
        final news_info news_in = news_infos.get(position);
        // Inflated with attachToRoot false so the card can be added explicitly below and returned
        // as the page object.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.popularity_card_layout, collection, false);


        TextView title_text = layout.findViewById(R.id.title_text);
        TextView name_text = layout.findViewById(R.id.sourceName);
        TextView date_text = layout.findViewById(R.id.date_text);
        TextView category_name = layout.findViewById(R.id.category_name);

        ImageView image_view = layout.findViewById(R.id.image_background);

        title_text.setText(news_in.getTitle());
        name_text.setText(news_in.getSourceInfo().getName());
        date_text.setText(convertDate(news_in.getPub_date()));
        category_name.setText(news_in.getCategoryInfo().getName());
        Glide.with(mContext).load(news_in.getImage_url()).centerCrop().into(image_view);

        name_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the item and its source are written to the shared singleton before
                // changeFr2 runs.
                app_info.getInstance().setChoosenInfo(news_in);
                app_info.getInstance().setChoosenSource(news_in.getSourceInfo());
                MainFram.changeFr2(activity);
            }
        });


        title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_info.getInstance().setChoosenInfo(news_in);
                MainFram.changeFr(activity, news_in.getId());

            }
        });

        // A PagerAdapter must attach its own page views; destroyItem later removes this same
        // object.
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return news_infos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the inflated layout itself as the key.
        return view == object;
    }

    // turns a UTC timestamp into a relative "x minutes ago" text
    public String convertDate(String dateString) {
        // Same rule as the list adapter: UTC input, one-minute resolution, and a date that is
        // missing or in another form shows no time.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The pattern has no zone field, so the stamp is read as UTC.
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            // parse(String) reads from the start and does not require the whole text to match, so
            // characters after the seconds are ignored.
            date = inputFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        // Now is taken at bind time, so the label stays fixed until the page is recreated. A stamp
        // 90 minutes old shows as "1 hour ago".
        return (String) DateUtils.getRelativeTimeSpanString(date.getTime(), Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

}
