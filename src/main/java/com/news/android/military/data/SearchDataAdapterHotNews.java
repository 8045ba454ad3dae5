/*
 * Lists news items in a RecyclerView with an image, title, category name and a relative date from
 * Util.convertDate. Tapping a row stores the item in app_info and opens it through
 * MainFram.changeFr with the item's id. Rows bind directly from the list passed in, whose size is
 * the row count.
 */
package com.news.android.military.data;

import android.app.Activity;
import android.content.Context;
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

import java.util.ArrayList;

public class SearchDataAdapterHotNews extends RecyclerView.Adapter<SearchDataAdapterHotNews.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<news_info> dataModelList ;
    private Context context;
    Activity activity;

    // data is passed into the constructor
    public SearchDataAdapterHotNews(ArrayList<news_info> data,Context context,Activity activity) {
        this.dataModelList = data;
        this.context = context;
        this.activity = activity;

        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public SearchDataAdapterHotNews.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = mInflater.inflate(R.layout.search_popularity_item, parent, false);
        SearchDataAdapterHotNews.ViewHolder holder = new SearchDataAdapterHotNews.ViewHolder(view);
        return holder;
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(SearchDataAdapterHotNews.ViewHolder holder, int position) {
        // The click listener captures this item, so each rebind gives the row a listener for its
        // current item.
        news_info model = dataModelList.get(position);
        holder.title_text.setText(model.getTitle());
        // The category name is read without a check, so every item needs non-null category info.
        holder.category_name.setText(model.getCategoryInfo().getName());
        holder.date_text.setText(Util.convertDate(model.getPub_date()));

        // Glide clears any earlier request on this view when into is called, so a recycled row
        // does not show a stale image.
        Glide.with(context).load(model.getImage_url()).centerCrop()
                .into(holder.image_view);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_info.getInstance().setChoosenInfo(model);
                // The chosen item is stored before the full article opens.
                MainFram.changeFr(activity,model.getId());
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return dataModelList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image_view;
        TextView title_text,date_text,category_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are found once here and reused on each bind.
            image_view = itemView.findViewById(R.id.image_view);
            title_text  = itemView.findViewById(R.id.title_text);
            category_name = itemView.findViewById(R.id.category_name);
            date_text = itemView.findViewById(R.id.date_text);
        }
    }
}
