/*
 * Shows tag strings as "#tag" rows. Tapping a tag writes the bare tag as the search text in
 * app_info and swaps in a new Search_news_fram through MainActivity.changeFr. sortAr sorts the
 * list in place and redraws every row.
 */
package com.news.android.military.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.fragment.search.Search_news_fram;
import com.news.android.military.profile_info.app_info;

import java.util.ArrayList;
import java.util.Collections;

public class SearchDataAdapterAllTag extends RecyclerView.Adapter<SearchDataAdapterAllTag.ViewHolder> {

    private ArrayList<String> dataModelList;
    private LayoutInflater mInflater;
    private Context context ;
    Activity activity;
    // data is passed into the constructor
    public SearchDataAdapterAllTag(ArrayList<String> data,Context context,Activity activity) {
        this.dataModelList = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public SearchDataAdapterAllTag.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.search_tag_item_2, parent, false);
        SearchDataAdapterAllTag.ViewHolder holder = new SearchDataAdapterAllTag.ViewHolder(view);
        return holder;
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(SearchDataAdapterAllTag.ViewHolder holder, int position) {
        String model = dataModelList.get(position);
        // The hash is display-only: tag "navy" shows as "#navy", while "navy" is what gets stored
        // as search text.
        holder.tagText.setText("#"+model);
        // The listener sits on the text view, not the whole row, so only taps on the text start a
        // search.
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app_info.getInstance().setSearchText(model);
                MainActivity.changeFr(activity, Search_news_fram.newInstance());
            }
        });

    }

    public void sortAr()
    {
        // Sorts the very list passed to the constructor, in natural String order, which is
        // case-sensitive, so "Zulu" comes before "alpha". Anything else holding that list sees the
        // new order.
        Collections.sort(dataModelList);
        // A full refresh is needed because any row may have moved.
        notifyDataSetChanged();
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return dataModelList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagText ;
        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind.
            tagText  = itemView.findViewById(R.id.tagText);
        }
    }
}
