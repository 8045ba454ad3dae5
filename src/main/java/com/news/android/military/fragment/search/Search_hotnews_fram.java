/*
 * Shows the hot news list held by app_info in a vertical list through DataAdapterNews, given the
 * fragment's context and activity, with a back arrow that returns through MainActivity.backFr. The
 * list is taken from app_info only when the view is created.
 */
package com.news.android.military.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.data.DataAdapterNews;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.news_info;

import java.util.ArrayList;

public class Search_hotnews_fram extends Fragment {

 ImageView back_arrow_image;
RecyclerView newsRecycleView;
    public static Search_hotnews_fram newInstance() {
        return new Search_hotnews_fram();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.search_hotnews_fram, container, false);
        back_arrow_image = v.findViewById(R.id.back_arrow_image);
        // In this layout the news list uses the view id sourceRecycleView, the same id the source
        // screen uses for its list.
        newsRecycleView = v.findViewById(R.id.sourceRecycleView);

        back_arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.backFr(getActivity());
            }
        });

        ArrayList<news_info> hotNews = app_info.getInstance().getHotnews();
        newsRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made on every view creation, so coming back to this screen shows the
        // hot news as app_info holds it then.
        DataAdapterNews adapter = new DataAdapterNews(hotNews,getContext(),getActivity());
        newsRecycleView.setAdapter(adapter);

        return v;
    }
}
