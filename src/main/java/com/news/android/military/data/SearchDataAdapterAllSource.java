/*
 * Lists news sources in a RecyclerView, each row showing the source name and a Glide-loaded logo.
 * Tapping a row stores that source in the app_info singleton and then calls MainFram.changeFr2
 * with the held activity. The row count is the list size, and any exception while reading it
 * counts as zero rows.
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

public class SearchDataAdapterAllSource extends RecyclerView.Adapter<SearchDataAdapterAllSource.ViewHolder> {

	private ArrayList<source_info> dataModelList;
	private LayoutInflater mInflater;
	private Context context ;
	Activity activity;

	// data is passed into the constructor
	public SearchDataAdapterAllSource(ArrayList<source_info> data,Context context,Activity activity) {
		this.dataModelList = data;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	// inflates the row layout from xml when needed
	@Override
	public SearchDataAdapterAllSource.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = mInflater.inflate(R.layout.search_source_item_2, parent, false);
		SearchDataAdapterAllSource.ViewHolder holder = new SearchDataAdapterAllSource.ViewHolder(view);
		return holder;
	}

	// binds the data to the views in each row
	@Override
	public void onBindViewHolder(SearchDataAdapterAllSource.ViewHolder holder, int position) {
		// The click listener captures this model, so each rebind replaces the listener with one
		// for the row's current source.
		source_info model = dataModelList.get(position);
		holder.sourceName.setText(model.getName());
		Glide.with(context).load(model.getImage_url()).centerCrop().into(holder.sourceImage);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				app_info.getInstance().setChoosenSource(model);
				MainFram.changeFr2(activity);
			}
		});

	}

	// total number of rows
	@Override
	public int getItemCount() {
		// A null list makes size() throw, and the catch turns that into zero rows.
		try {
			return dataModelList.size();
		}
		catch (Exception e)
		{
			return 0;
		}

	}


	// stores and recycles views as they are scrolled off screen
	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView sourceName;
		ImageView sourceImage;

		ViewHolder(View itemView) {
			super(itemView);
			// Views are looked up once per holder, so binding does not repeat findViewById on
			// every scroll.
			sourceImage = itemView.findViewById(R.id.sourceImage);
			sourceName = itemView.findViewById(R.id.sourceName);
		}
	}
}
