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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * RecyclerView adapter for a news list; rows dim once read, and the source name and the row body
 * lead to different screens.
 */
public class DataAdapterSourceNews extends RecyclerView.Adapter<DataAdapterSourceNews.ViewHolder> {

	private LayoutInflater mInflater;
	private Context context;
	private Activity activity;
	/**
	 * Held by reference, so changes made by the owner show after a notify call on this adapter.
	 */
	private ArrayList<news_info> news_infos ;


	public DataAdapterSourceNews(ArrayList<news_info> news_infos,Context context,Activity activity)
	{

		this.news_infos = news_infos;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	// inflates the row layout from xml when needed
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = mInflater.inflate(R.layout.news_feed_item, parent, false);
		return new ViewHolder(view);
	}

	// binds the data to the views in each row
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		final news_info news_in = news_infos.get(position);
		// Both branches set alpha because holders are recycled; without the reset a dimmed row
		// would stay dimmed when reused for an unread item.
		if(news_in.getRead())
		{
			holder.title_text.setAlpha(0.5f);
		}
		else
		{
			holder.title_text.setAlpha(1f);
		}
		holder.title_text.setText(news_in.getTitle());
		// Glide is tied to the context passed in, so loads follow that context's lifecycle.
		Glide.with(context).load(news_in.getImage_url()).centerCrop().into(holder.logo_image);
		holder.name_text_source.setText(news_in.getSourceInfo().getName());
		holder.date_text.setText(convertDate(news_in.getPub_date()));
		holder.name_text_source.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen item is stored in the app_info singleton before switching, since the
				// next screen reads it from there.
				app_info.getInstance().setChoosenInfo(news_in);
				MainFram.changeFr2(activity);

			}
		});

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				app_info.getInstance().setChoosenInfo(news_in);
				MainFram.changeFr(activity,news_in.getId());
			}
		});
	}


	// total number of rows
	@Override
	public int getItemCount() {
		return news_infos.size();
	}


	// stores and recycles views as they are scrolled off screen
	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView title_text;
		TextView name_text_source;
		TextView date_text;
		ImageView logo_image;

		ViewHolder(View itemView) {
			super(itemView);
			title_text = itemView.findViewById(R.id.title_text);
			name_text_source = itemView.findViewById(R.id.name_text);
			date_text = itemView.findViewById(R.id.date_text);
			logo_image = itemView.findViewById(R.id.logo_image);

		}
	}

	// turns a UTC timestamp into a relative "x minutes ago" text
	public String convertDate(String dateString)
	{
		// Input is parsed as UTC with no zone suffix, e.g. "2020-01-02T03:04:05".
		DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date date = null;
		try {
			// A date that is missing or in another form shows no time.
			date = inputFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		// The one-minute minimum resolution rounds anything under a minute up to minute granularity,
		// e.g. 30 s ago shows as "0 minutes ago".
		return (String) DateUtils.getRelativeTimeSpanString(date.getTime() ,Calendar.getInstance().getTimeInMillis() , DateUtils.MINUTE_IN_MILLIS);
	}
}
