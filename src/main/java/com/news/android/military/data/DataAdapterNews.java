/*
 * Binds news_info items into feed rows that show the title, image, source name and a relative
 * publish time. The constructor's list is first passed through Util.isReedArray with the context,
 * and the returned list is what gets displayed. Tapping the title or image stores the item in
 * app_info and calls MainFram.changeFr with its id. Tapping the source name also stores its source
 * and calls MainFram.changeFr2; both paths use the Activity given to the constructor.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.news.android.military.R;
import com.news.android.military.fragment.news.MainFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.util.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DataAdapterNews extends RecyclerView.Adapter<DataAdapterNews.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private Activity activity;

    private ArrayList<news_info> news_infos;

    // data is passed into the constructor
    public DataAdapterNews(ArrayList<news_info> news_infos, Context context, Activity activity) {
        // Bound positions and getItemCount refer to the list this call returns, not to the
        // argument itself.
        this.news_infos = Util.isReedArray(news_infos, context);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    // inflates the cell layout from xml when needed
    @Override
    public DataAdapterNews.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.news_feed_item, parent, false);
        return new DataAdapterNews.ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(final DataAdapterNews.ViewHolder holder, int position) {
        final news_info news_info = news_infos.get(position);

        holder.title_text.setText(news_info.getTitle());
        // If the image fails to load, error() shows the camera_off_2 drawable in its place.
        Glide.with(context).load(news_info.getImage_url()).centerCrop().error(R.drawable.camera_off_2).into(holder.logo_image);
        holder.name_text_source.setText(news_info.getSourceInfo().getName());
        holder.date_text.setText(convertDate(news_info.getPub_date()));

        // already read items are dimmed
        if (news_info.getRead()) {
            holder.title_text.setAlpha(0.5f);
            holder.logo_image.setAlpha(0.5f);
        }else {
            holder.title_text.setAlpha(1f);
            holder.logo_image.setAlpha(1f);
        }


        holder.name_text_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source-name tap sets both the chosen item and the chosen source in app_info
                // before switching; the title and image taps below set only the item.
                app_info.getInstance().setChoosenInfo(news_info);
                app_info.getInstance().setChoosenSource(news_info.getSourceInfo());
                MainFram.changeFr2(activity);
            }
        });
        holder.title_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_info.getInstance().setChoosenInfo(news_info);
                MainFram.changeFr(activity, news_info.getId());
            }
        });
        holder.logo_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_info.getInstance().setChoosenInfo(news_info);
                MainFram.changeFr(activity, news_info.getId());
            }
        });
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return news_infos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title_text, name_text_source, date_text;
        ImageView logo_image;

        ViewHolder(View itemView) {
            super(itemView);
            title_text = itemView.findViewById(R.id.title_text);
            name_text_source = itemView.findViewById(R.id.name_text);
            date_text = itemView.findViewById(R.id.date_text);
            logo_image = itemView.findViewById(R.id.logo_image);
        }
    }

    // turns a UTC timestamp into a relative time string such as "5 minutes ago"
    public String convertDate(String date){
        // The text is read as UTC in the form year-month-day, a literal T, then
        // hour:minute:second. DateFormat.parse may stop before the end of the string, so trailing
        // text such as fractional seconds does not make it fail.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date parsed = null;
        try {
            parsed = inputFormat.parse(date);
        } catch (ParseException e) {
            // A date that is missing or in another form shows no time.
            e.printStackTrace();
            return "";
        }

        // The one-minute resolution means the smallest unit shown is minutes, so anything under
        // a minute old shows as 0 minutes.
        return (String) DateUtils.getRelativeTimeSpanString(parsed.getTime(), Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

}
