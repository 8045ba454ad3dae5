/*
 * Lists news sources with their name and a Glide-loaded logo, using the search_source_item row
 * layout. Tapping a row stores the source in the app_info singleton and then calls
 * MainFram.changeFr2. The row count reads the list size directly, so the list passed in must not
 * be null.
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
import com.news.android.military.profile_info.source_info;

import java.util.ArrayList;

public class SearchDataAdapterSource extends RecyclerView.Adapter<SearchDataAdapterSource.ViewHolder> {

    private ArrayList<source_info> dataModelList;
    private LayoutInflater mInflater;
    private Context context ;
    Activity activity;
	
	// data is passed into the constructor
    public SearchDataAdapterSource(ArrayList<source_info> data,Context context,Activity activity) {
        // The list is kept by reference, so the caller must notify the adapter after changing it,
        // or the row count and the displayed rows fall out of step.
        this.dataModelList = data;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.activity = activity;
    }
	
    // inflates the row layout from xml when needed
    @Override
    public SearchDataAdapterSource.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.search_source_item, parent, false);
        SearchDataAdapterSource.ViewHolder holder = new SearchDataAdapterSource.ViewHolder(view);
        return holder;
    }
	
    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(SearchDataAdapterSource.ViewHolder holder, int position) {
        // The click listener captures this model, so a recycled row always opens the source it
        // currently shows.
        source_info model = dataModelList.get(position);
        holder.sourceName.setText(model.getName());
        // centerCrop fills the view and trims the overflow. Calling into again on a recycled view
        // cancels the earlier load.
        Glide.with(context).load(model.getImage_url()).centerCrop().into(holder.sourceImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The source is stored before changeFr2 runs, so it is already set when the switch
                // happens.
                app_info.getInstance().setChoosenSource(model);
                MainFram.changeFr2(activity);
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
        TextView sourceName;
        ImageView sourceImage;

        ViewHolder(View itemView) {
            super(itemView);
            sourceImage = itemView.findViewById(R.id.sourceImage);
            sourceName = itemView.findViewById(R.id.sourceName);
        }
    }
}
