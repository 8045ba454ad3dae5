/*
 * Shows the user's favorites: news fetched from the server and sources saved on the device.
 * onCreateView binds the views and calls getFavoriteNews, which requests the favorites endpoint on
 * a background thread and parses each item, with its nested source and category, into news_info.
 * The list then goes to initFavorite on the UI thread. initFavorite picks which sections are
 * visible from whether the news list and the saved sources are empty, fills the horizontal source
 * list when there are sources, and always sets the news adapter. A network failure leaves the
 * screen as inflated.
 */
package com.news.android.military.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.R;
import com.news.android.military.data.DataAdapterNews;
import com.news.android.military.data.SearchDataAdapterSource;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.Parse;
import com.news.android.military.util.Save;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesFram extends Fragment {

    /**
     * rel3 is shown only when favorite news exists, rel2 only when saved sources exist, and
     * clearFavorite is made visible only when both are empty.
     */
    RelativeLayout rel2, rel3, clearFavorite;
    /**
     * Holds the raw favorites body between the callback thread and the UI runnable; onResponse's
     * parameter has the same name, so the field is reached through FavoritesFram.this.
     */
    String response;
    RecyclerView newsRecycleView, sourceRecycleView;

    public static FavoritesFram newInstance() {
        return new FavoritesFram();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.favorite_frame_layout, container, false);

        rel2 = view.findViewById(R.id.rel2);
        rel3 = view.findViewById(R.id.rel3);
        clearFavorite = view.findViewById(R.id.clearFavorite);
        newsRecycleView =  view.findViewById(R.id.newsRecycleView);
        sourceRecycleView =  view.findViewById(R.id.sourceRecycleView);

        // The activity is captured now and used by the callbacks later.
        getFavoriteNews(getActivity());
        return view;
    }


    /**
     * Fetches favorites asynchronously: the body is read on the OkHttp thread, parsed on the
     * captured activity's UI thread, then shown through initFavorite.
     */
    public void getFavoriteNews(final Activity activity){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL is the web string resource plus api/v1/favorites, and the access
                    // token comes from app_info; an IOException while building it is only logged.
                    Request request = new GetOkHTTP().run(activity.getString(R.string.web) + "api/v1/favorites", app_info.getInstance().getAccess_token());

                    new OkHttpClient().newCall(request).enqueue(new Callback() {

                        // Nothing is shown or updated on failure, so neither the news nor the
                        // saved sources appear.
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            // A new list per reply, filled only inside the UI runnable.
                            final ArrayList<news_info> newsInfo = new ArrayList<>();
                            FavoritesFram.this.response = response.body().string();
                            // The fragment's own getActivity() gates the update while the captured
                            // activity runs it, so a reply that arrives after detaching is
                            // dropped.
                            if (getActivity() != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONArray jsonArray = new JSONArray(FavoritesFram.this.response);
                                            for (int i = 0; i < jsonArray.length(); i++) {

                                                // Each element needs id, title, description,
                                                // image_url, pub_date, link and nested source and
                                                // category objects; any missing key throws
                                                // JSONException.
                                                JSONObject json = jsonArray.getJSONObject(i);
                                                source_info sourceInfo;
                                                category_info categoryInfo;

                                                int id = json.getInt("id");
                                                String title = json.getString("title");
                                                String description = json.getString("description");
                                                String image_url = json.getString("image_url");
                                                String pub_date = json.getString("pub_date");
                                                String link = json.getString("link");

                                                // The nested source is copied key by key into a new
                                                // source_info, and all nine keys read here are
                                                // required.
                                                JSONObject jsonSource = json.getJSONObject("source");
                                                int source_id = jsonSource.getInt("id");
                                                String source_name = jsonSource.getString("name");
                                                String source_address = jsonSource.getString("address");
                                                String source_phone_number = jsonSource.getString("phone_number");
                                                String source_email = jsonSource.getString("email");
                                                String source_description = jsonSource.getString("description");
                                                String source_link = jsonSource.getString("link");
                                                String source_image_url = jsonSource.getString("image_url");
                                                String source_type = jsonSource.getString("type");
                                                sourceInfo = new source_info();
                                                sourceInfo.setId(source_id);
                                                sourceInfo.setName(source_name);
                                                sourceInfo.setAddress(source_address);
                                                sourceInfo.setPhone_number(source_phone_number);
                                                sourceInfo.setEmail(source_email);
                                                sourceInfo.setDescription(source_description);
                                                sourceInfo.setLink(source_link);
                                                sourceInfo.setImage_url(source_image_url);
                                                sourceInfo.setType(source_type);

                                                // Only id and name are read from the category;
                                                // parent id is fixed at 0.
                                                JSONObject jsonCategory = json.getJSONObject("category");
                                                int category_id = jsonCategory.getInt("id");
                                                String category_name = jsonCategory.getString("name");
                                                categoryInfo = new category_info();
                                                categoryInfo.setName(category_name);
                                                categoryInfo.setId(category_id);
                                                categoryInfo.setParent_id(0);

                                                // Fields are passed in Parse.parseNewsItem's
                                                // argument order, which differs from the JSON order,
                                                // with false as the last argument for every item.
                                                news_info news = Parse.parseNewsItem(
                                                        title,
                                                        pub_date,
                                                        id,
                                                        link,
                                                        image_url,
                                                        description,
                                                        categoryInfo,
                                                        sourceInfo,
                                                        false
                                                );
                                                newsInfo.add(news);
                                            }
                                        } catch (JSONException e) {
                                            // The error is only logged and the loop stops, but
                                            // items parsed before it are kept: if the third of
                                            // five objects lacks a key, two news items are shown.
                                            e.printStackTrace();
                                        }
                                        // Runs even after a parse error or an empty array, so the
                                        // empty-state layout is still chosen.
                                        initFavorite(newsInfo);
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

    /**
     * Changes views, so it must run on the UI thread; the saved sources are reloaded with
     * Save.LoadFavoriteSource on every call.
     */
    public void initFavorite(ArrayList<news_info> newsArray){
        // Four cases: no news and no sources shows only clearFavorite; no news with sources shows
        // the source row; news without sources hides the source row; news with sources shows both.
        if (newsArray.isEmpty()){
            rel3.setVisibility(View.GONE);
            final ArrayList<source_info> sourceInfo = Save.LoadFavoriteSource(getActivity());
            if (sourceInfo.isEmpty()){
                rel2.setVisibility(View.GONE);
                clearFavorite.setVisibility(View.VISIBLE);
            } else {
                rel2.setVisibility(View.VISIBLE);

                // Saved sources scroll sideways in their own row.
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                sourceRecycleView.setLayoutManager(horizontalLayoutManagaer);

                SearchDataAdapterSource searchDataAdapter = new SearchDataAdapterSource(sourceInfo, getContext(),  getActivity());
                sourceRecycleView.setAdapter(searchDataAdapter);
            }
        } else {
            // Same source handling as the empty branch, except that clearFavorite is left
            // unchanged.
            final ArrayList<source_info> sourceInfo = Save.LoadFavoriteSource(getActivity());
            rel3.setVisibility(View.VISIBLE);
            if (sourceInfo.isEmpty()){
                rel2.setVisibility(View.GONE);
            } else {
                rel2.setVisibility(View.VISIBLE);

                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                sourceRecycleView.setLayoutManager(horizontalLayoutManagaer);

                SearchDataAdapterSource searchDataAdapter = new SearchDataAdapterSource(sourceInfo, getContext(),  getActivity());
                sourceRecycleView.setAdapter(searchDataAdapter);
            }
        }
        // The news adapter is set in every case, so an empty reply replaces any earlier rows with
        // an empty list.
        newsRecycleView.setLayoutManager(new LinearLayoutManager( getActivity()));

        DataAdapterNews adapter = new DataAdapterNews(newsArray, getContext(),  getActivity());
        newsRecycleView.setAdapter(adapter);
    }

}
