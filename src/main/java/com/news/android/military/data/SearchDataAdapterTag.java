/*
 * Shows tag strings as "#tag" rows using the search_tag_item layout. Tapping the text writes the
 * bare tag as the search text in app_info and opens a new Search_news_fram through
 * MainActivity.changeFr. Rows keep the order of the list as given.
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

public class SearchDataAdapterTag extends RecyclerView.Adapter<SearchDataAdapterTag.ViewHolder> {
    private ArrayList<String> dataModelList;
    private LayoutInflater mInflater;
    private Context context ;
    Activity activity;

    // data is passed into the constructor
    public SearchDataAdapterTag(ArrayList<String> data, Context context, Activity activity) {
        this.dataModelList = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    // inflates the row layout from xml when needed
    @Override
    public SearchDataAdapterTag.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.search_tag_item, parent, false);
        SearchDataAdapterTag.ViewHolder holder = new SearchDataAdapterTag.ViewHolder(view);
        return holder;
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(SearchDataAdapterTag.ViewHolder holder, int position) {
        String model = dataModelList.get(position);
        // For tag "army" the row shows "#army", while the stored search text stays "army".
        holder.tagText.setText("#"+model);
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search text is set before the new fragment instance is created and shown.
                app_info.getInstance().setSearchText(model);
                MainActivity.changeFr(activity, Search_news_fram.newInstance());
            }
        });

    }


    // total number of rows
    @Override
    public int getItemCount() {
        // Reads the list's live size, so a null list throws here.
        return dataModelList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tagText ;
        ViewHolder(View itemView) {
            super(itemView);
            // Found once per holder so rebinding only sets text and the listener.
            tagText = itemView.findViewById(R.id.tagText);
        }
    }

}
