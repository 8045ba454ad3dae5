/*
 * Drives the settings list of sources, where each row's switch marks a source as chosen and an
 * info icon passes the source to SettingSourceFram.openInfoBottom. Each switch click recomputes
 * the chosen sources from this adapter's own list, gives them to app_info as the active sources,
 * saves them with Save.SaveSource and calls getCategory. getCategory joins the chosen ids on a
 * background thread and enqueues an OkHttp request. On the UI thread it parses the reply into
 * category_info items and replaces and saves the stored categories only when the set of ids
 * changed, and a request counter drops replies overtaken by a later click.
 */
package com.news.android.military.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.news.android.military.R;
import com.news.android.military.fragment.settings.SettingSourceFram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.Parse;
import com.news.android.military.util.Save;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataAdapterSettingChooseSource extends RecyclerView.Adapter<DataAdapterSettingChooseSource.ViewHolder> {

    private ArrayList<source_info> dataModelList;
    private LayoutInflater mInflater;
    SettingSourceFram frag;
    Activity activity;

    private Context context;

    // data is passed into the constructor
    public DataAdapterSettingChooseSource(ArrayList<source_info> dataModelList, Context context, SettingSourceFram frag, Activity activity) {
        this.dataModelList = dataModelList;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.frag = frag;
        this.activity = activity;
    }

    // inflates the cell layout from xml when needed
    @Override
    public DataAdapterSettingChooseSource.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.setting_choose_source_item, parent, false);
        return new DataAdapterSettingChooseSource.ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(final DataAdapterSettingChooseSource.ViewHolder holder, int position) {
        final source_info sourceInfo = dataModelList.get(position);
        holder.sourceName.setText(sourceInfo.getName());

        Glide.with(context).load(sourceInfo.getImage_url()).centerCrop().into(holder.sourceImage);


        // Both states are set because a recycled switch keeps the checked state of the row it
        // showed before.
        if (sourceInfo.getChoosen()) {
            holder.switch_view.setChecked(true);
        } else {
            holder.switch_view.setChecked(false);

        }


        holder.switch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.switch_view.isChecked()) {
                    sourceInfo.setChoosen(true);
                    dataModelList.get(position).setChoosen(true);
                } else {
                    // keep at least one source switched on
                    if (!chekLastSource(dataModelList)){
                        sourceInfo.setChoosen(false);
                        dataModelList.get(position).setChoosen(false);
                    } else {
                        holder.switch_view.setChecked(true);
                    }
                }
                // Every click reaches these three steps, including a refused switch-off. Each
                // get_activ_source call builds a fresh list, so app_info and getCategory receive
                // separate lists with the same contents.
                app_info.getInstance().setActiveSource(get_activ_source(dataModelList));
                getCategory(get_activ_source(dataModelList));
                Save.SaveSource(activity);
            }
        });

        holder.sourceInfoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                frag.openInfoBottom(sourceInfo, activity);
            }
        });
    }

    public ArrayList<source_info> getDataModelList() {
        return this.dataModelList;
    }


    // total number of cells
    @Override
    public int getItemCount() {
        return dataModelList.size();
    }

    /**
     * Keeps the chosen entries in the order of dataModelList; an empty list or one with every
     * source off gives an empty result.
     */
    public ArrayList<source_info> get_activ_source(ArrayList<source_info> allSource){
        ArrayList<source_info> source_infos = new ArrayList<>();
        for (int i=0; i<allSource.size(); i++){
            if (allSource.get(i).getChoosen()){
                source_infos.add(allSource.get(i));
            }
        }
        return source_infos;
    }

    /**
     * Uses the same rule as in the choose-source adapter, but over the list passed in: it returns
     * false once two or more are chosen and true with one or none.
     */
    public Boolean chekLastSource(ArrayList<source_info> allSource){
        int k = 0;
        for (int i=0; i<allSource.size(); i++){
            if (allSource.get(i).getChoosen()){
                k++;
            }
        }
        if (k>=2){
            return false;
        }else{
            return true;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        SwitchCompat switch_view;
        TextView sourceName;
        ImageView sourceImage, sourceInfoImage;
        ViewHolder(View itemView) {
            super(itemView);
            switch_view = itemView.findViewById(R.id.switch_view);
            sourceName = itemView.findViewById(R.id.sourceName);
            sourceImage = itemView.findViewById(R.id.sourceImage);
            sourceInfoImage = itemView.findViewById(R.id.info_image);
        }
    }

    // counts the category requests, so that only the reply to the last one is stored
    int categoryRequests = 0;

    // reloads the categories of the given sources and stores them if they changed
    public void getCategory(final ArrayList<source_info> source_infos) {
        // Each call captures its own number. For example, clicks that start requests 1, 2 and 3
        // leave categoryRequests at 3, so replies to 1 and 2 are skipped in whatever order they
        // arrive. The increment here and the check in the reply both run on the UI thread.
        final int request = ++categoryRequests;

        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<category_info> categories = new ArrayList<>();
                    // The ids are joined in list order with the string resource zx between them;
                    // with no chosen sources the ids part of the query is empty.
                    String source_ids = "";
                    for (int j=0; j<source_infos.size(); j++){
                        if (j==0){
                            source_ids = String.valueOf(source_infos.get(j).getId());
                        } else {
                            source_ids = source_ids + activity.getString(R.string.zx) + source_infos.get(j).getId();
                        }
                    }
                    // enqueue returns at once and reports network errors to onFailure, so the
                    // IOException caught below can only come from GetOkHTTP.run building the
                    // request.
                    try {
                        new OkHttpClient()
                                .newCall(new GetOkHTTP().run(activity.getString(R.string.web) + "api/v1/categories/?sources=" + source_ids,
                                        app_info.getInstance().getAccess_token()))
                                .enqueue(new Callback() {
                                    // A failed request leaves the stored categories unchanged.
                                    public void onFailure(Call call, IOException e) {
                                    }
                                    public void onResponse(Call call, Response response)
                                            throws IOException {
                                        // The body is read on OkHttp's callback thread, and only
                                        // the resulting string is handed to the UI thread.
                                        final String response3 = response.body().string();

                                        if (activity != null) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The reply to an earlier tap is dropped once
                                                    // another tap asked again.
                                                    if (request != categoryRequests) return;
                                                    JSONObject jsonObj;
                                                    try {
                                                        // An error reply or a broken item keeps the stored
                                                        // categories as they are.
                                                        JSONArray jsonArray = new JSONArray(response3);
                                                        for (int j = 0; j < jsonArray.length(); j++) {
                                                            jsonObj = jsonArray.getJSONObject(j);
                                                            // Each item must have an integer id and a string
                                                            // name, or the JSONException path keeps the stored
                                                            // categories. The second argument is always 0.
                                                            category_info category_infonow = Parse.parseCategoryItem(jsonObj.getInt("id"), 0, jsonObj.getString("name"));
                                                            categories.add(category_infonow);
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                        return;
                                                    }
                                                    // Replaces and saves the categories only when their
                                                    // ids differ, so the same categories keep the order
                                                    // the user gave them in the catalogue.
                                                    HashSet<Integer> storedIds = new HashSet<>(), newIds = new HashSet<>();
                                                    // The ids are compared as sets, so order and
                                                    // duplicates are ignored. For example, stored {3, 5,
                                                    // 8} and fetched {8, 3, 5} match and nothing
                                                    // changes. Fetched {3, 5} differs, so the new list,
                                                    // in reply order, replaces the stored one and is
                                                    // saved under the name AllCategory.
                                                    for (category_info stored : app_info.getInstance().getAllCategory()) storedIds.add(stored.getId());
                                                    for (category_info fetched : categories) newIds.add(fetched.getId());
                                                    if (!storedIds.equals(newIds)){
                                                        app_info.getInstance().setAllCategory(categories);
                                                        Save.saveAllCategory(categories, activity,"AllCategory");
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }).start();
    }
}
