/*
 * Lists the tags stored in app_info with a toggle between sorted and original order. The list on
 * screen is a copy of the stored tags. The first tap sets the flag, swaps the icon to its active
 * drawable and asks the adapter to sort; the next tap clears the flag, restores the plain icon and
 * refills the copy from the stored tags.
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
import com.news.android.military.data.SearchDataAdapterAllTag;
import com.news.android.military.profile_info.app_info;

import java.util.ArrayList;

public class Search_tag_fram extends Fragment {

    ImageView back_arrow_image,sort_image;
    RecyclerView sourceRecycleView;
    /**
     * True while the sorted order is shown; each tap flips it and picks the matching branch below.
     */
    boolean sort=false;
    public static Search_tag_fram newInstance() {
        return new Search_tag_fram();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_tag_layout, container, false);
        sort_image = v.findViewById(R.id.sort_image);
        back_arrow_image = v.findViewById(R.id.back_arrow_image);
        sourceRecycleView = v.findViewById(R.id.sourceRecycleView);
        // The back arrow returns to the previous screen through MainActivity.backFr.
        back_arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.backFr(getActivity());
            }
        });
        ArrayList<String>arrayListTags=app_info.getInstance().getArrayListTags();
        sourceRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The activity is passed as both the context and the activity argument of the adapter.
        // The adapter sorts a copy, so the tags' own order stays to go back to.
        ArrayList<String> shownTags=new ArrayList<>(arrayListTags);
        SearchDataAdapterAllTag adapter =new SearchDataAdapterAllTag(shownTags,getActivity(),getActivity());
        sourceRecycleView.setAdapter(adapter);
        sort_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!sort){
                    sort=true;
                    sort_image.setImageDrawable(getResources().getDrawable(R.drawable.sort_tags_act));
                    adapter.sortAr();
                }
                else{
                    sort=false;
                    sort_image.setImageDrawable(getResources().getDrawable(R.drawable.sort_tags));
                    // Turning sort off brings back the tags' own order.
                    shownTags.clear();
                    shownTags.addAll(arrayListTags);
                    // The list was refilled in place rather than replaced, so the adapter must be
                    // told to redraw.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        return v;
    }
}
