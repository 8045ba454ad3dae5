/*
 * Shows the sources that app_info currently marks active in a vertical list, with a back arrow
 * that returns to the previous screen through MainActivity.backFr. The source list is read once
 * each time the view is created and handed to SearchDataAdapterAllSource along with the fragment's
 * context and activity.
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
import com.news.android.military.data.SearchDataAdapterAllSource;
import com.news.android.military.profile_info.app_info;

public class Search_all_source extends Fragment {
    RecyclerView sourceRecycleView;
    ImageView back_arrow_image;

    public Search_all_source() { }

    public static Search_all_source newInstance() {
        return new Search_all_source();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_source_layout, container, false);
        sourceRecycleView = v.findViewById(R.id.sourceRecycleView);
        back_arrow_image = v.findViewById(R.id.back_arrow_image);

        back_arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity is read when the arrow is tapped, so it is the activity the fragment
                // is attached to at that moment.
                MainActivity.backFr(getActivity());
            }
        });
        sourceRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        SearchDataAdapterAllSource adapter = new SearchDataAdapterAllSource(app_info.getInstance().getActiveSource(),getContext(),getActivity());
        sourceRecycleView.setAdapter(adapter);

        return v;
    }
}
