/*
 * Runs a news search across the active sources and shows the results with a category filter.
 * onCreateView registers the submit listener and then submits the stored search text, so a search
 * starts as soon as the view exists. Submitting clears app_info's search results and calls
 * getSearchNews, which builds the request on a new thread and lets OkHttp enqueue it. The reply is
 * parsed on the UI thread, each item going to Parse.parseSearchNews, and init then reads
 * app_info's search results to show either the empty view or the results with their category
 * strip.
 */
package com.news.android.military.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.R;
import com.news.android.military.data.DataAdapterCategory;
import com.news.android.military.data.DataAdapterNews;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.MyInterface;
import com.news.android.military.util.Parse;
import com.news.android.military.util.Util;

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

public class Search_news_fram extends Fragment implements MyInterface {
    RecyclerView search_recycle_view;
    SearchView search_view;
    /**
     * Holds the raw response body so the UI-thread runnable can parse it; each response overwrites
     * it.
     */
    String response;
    /**
     * completeSearchView1 is shown when there are results and completeSearchView2 when there are
     * none; only init switches them.
     */
    RelativeLayout completeSearchView1,completeSearchView2;
    RecyclerView search_category_recycle_view;
    DataAdapterNews adapter2;
    DataAdapterCategory adapter;
    /**
     * The full, unfiltered result list, set only by init when results exist; every category filter
     * starts from it. It is null until the first non-empty result, but the category strip that
     * triggers filtering is built only after it is set.
     */
    ArrayList<news_info> allSearchNews;
    public Search_news_fram() { }

    public static Search_news_fram newInstance() {
        return new Search_news_fram();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_news_frame, container, false);
        completeSearchView1  = v.findViewById(R.id.completeSearchView1);
        completeSearchView2  = v.findViewById(R.id.completeSearchView2);
        search_view = v.findViewById(R.id.search_view);
        search_recycle_view = v.findViewById(R.id.search_recycle_view);
        search_category_recycle_view = v.findViewById(R.id.category_recycle_view);
        // Read here and submitted at the end of onCreateView.
        String searchText = app_info.getInstance().getSearchText();

        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ArrayList<source_info> active_source = app_info.getInstance().getActiveSource();
                // Results are reset before each search so earlier results do not carry over. With
                // no active sources no request is sent and init never runs, so the views keep
                // their previous state.
                app_info.getInstance().setSearch_news_info(new ArrayList<news_info>());
                    // Only errors raised while starting the search are caught here; getSearchNews
                    // returns once its thread has started, so failures in the request or parsing
                    // never reach this catch.
                    try {
                        if (!active_source.isEmpty()) {
                            getSearchNews(active_source, query, getActivity());
                        }
                    } catch (Exception e) {

                    }
                // Returning false lets the SearchView also run its default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Opens the search view on entry, as if the user had expanded it.
        search_view.onActionViewExpanded();
        // Submitting here fires onQueryTextSubmit at once, which is why the listener is registered
        // before this call.
        search_view.setQuery(searchText,true);
        return v;
    }

    /**
     * Runs on the UI thread after each response, whether or not parsing succeeded. A non-empty
     * result replaces allSearchNews, rebuilds the category strip and installs a new news adapter,
     * so the list shows the full result set again rather than an earlier category filter.
     */
    public void init() {
            ArrayList<news_info> searchArray = app_info.getInstance().getSearch_news_info();

            if(searchArray.isEmpty()){
                completeSearchView1.setVisibility(View.GONE);
                completeSearchView2.setVisibility(View.VISIBLE);
            } else {
                completeSearchView2.setVisibility(View.GONE);
                completeSearchView1.setVisibility(View.VISIBLE);
                allSearchNews = searchArray;
                getCategories(searchArray);
                search_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter2 = new DataAdapterNews(searchArray,getContext(),getActivity());
                search_recycle_view.setAdapter(adapter2);
            }

    }
    /**
     * Builds the sources parameter and enqueues the search off the main thread; OkHttp then
     * delivers the reply on its own callback thread. Ids are joined with %2C, the percent-encoded
     * comma, so ids 3, 7 and 12 give 3%2C7%2C12; an empty list would give an empty string, which
     * the submit listener avoids by checking for active sources first.
     */
    public void getSearchNews(ArrayList<source_info> source_infos, String text, Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String Ids = "";
                for (int i = 0; i < source_infos.size(); i++) {
                    if (i == 0) {
                        Ids = String.valueOf(source_infos.get(i).getId());
                    } else {
                        Ids = Ids + "%2C" + source_infos.get(i).getId();
                    }
                }
                // GetOkHTTP.run declares IOException, which is caught below and only printed; then
                // no request is made and init is not called.
                try {
                    // The query text is percent-encoded, so a slash, question mark or hash in it
                    // stays part of the path segment.
                    Request request = new GetOkHTTP().run(activity.getString(R.string.web)+"api/v1/news/"+Uri.encode(text)+"?sources="+Ids, app_info.getInstance().getAccess_token());
                    // A new client is created for each search.
                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) { }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read in full here on the callback thread, before
                            // switching to the UI thread.
                            Search_news_fram.this.response = response.body().string();

                            // If the fragment is no longer attached, getActivity returns null and
                            // the response is dropped without parsing.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        JSONObject jsonObject = null;
                                        String title = "";
                                        String description = "";
                                        String article_link = "";
                                        int id = 0;
                                        String img_link = "";
                                        String created_at = "";
                                        try {
                                            // The body must be a JSON array whose elements carry
                                            // id, title, description, image_url, pub_date and
                                            // link, plus source and category objects with the keys
                                            // read below. A missing key throws JSONException and
                                            // ends the loop: items before it have already been
                                            // passed on and the rest are skipped, so if item 4 of
                                            // 10 lacks link, only items 1 to 3 are kept.
                                            JSONArray jsonArray = new JSONArray(Search_news_fram.this.response);
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                jsonObject = jsonArray.getJSONObject(i);
                                                id = jsonObject.getInt("id");
                                                title = jsonObject.getString("title");
                                                description = jsonObject.getString("description");
                                                img_link = jsonObject.getString("image_url");
                                                created_at = jsonObject.getString("pub_date");
                                                article_link = jsonObject.getString("link");

                                                JSONObject sourceJson = jsonObject.getJSONObject("source");
                                                int source_id = sourceJson.getInt("id");
                                                String name = sourceJson.getString("name");
                                                String address = sourceJson.getString("address");
                                                String phone_number = sourceJson.getString("phone_number");
                                                String email = sourceJson.getString("email");
                                                String sourceDescription = sourceJson.getString("description");
                                                String link = sourceJson.getString("link");
                                                String image_url = sourceJson.getString("image_url");
                                                String type = sourceJson.getString("type");

                                                source_info source = new source_info();
                                                source.setId(source_id);
                                                source.setName(name);
                                                source.setAddress(address);
                                                source.setPhone_number(phone_number);
                                                source.setEmail(email);
                                                source.setDescription(sourceDescription);
                                                source.setLink(link);
                                                source.setImage_url(image_url);
                                                source.setType(type);
                                                JSONObject categoryJson = jsonObject.getJSONObject("category");
                                                int cat_id = categoryJson.getInt("id");
                                                String cat_name = categoryJson.getString("name");
                                                category_info category = new category_info();
                                                category.setName(cat_name);
                                                category.setId(cat_id);
                                                // Every category built from a search result gets
                                                // parent id 0.
                                                category.setParent_id(0);
                                                Parse.parseSearchNews(title, created_at, id, article_link, img_link, description, category, source, false);
                                            }


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Reached after the catch as well, so a malformed body
                                        // still refreshes the views from whatever app_info holds.
                                        init();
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
     * Derives the category list from the given news with Util.SortCategoryFromNews and passes this
     * fragment to the adapter as its MyInterface callback.
     */
    public void getCategories(ArrayList<news_info> news_infos){
        ArrayList<category_info> category_infos = Util.SortCategoryFromNews(news_infos);
        // Categories scroll sideways as a strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        search_category_recycle_view.setLayoutManager(layoutManager);
        adapter = new DataAdapterCategory(category_infos,getActivity(),this);
        search_category_recycle_view.setAdapter(adapter);

    }
    public void getPos(){
    }
    /**
     * MyInterface callback; filters the results down to the chosen category's id.
     */
    @Override
    public void setCategoryInfoNews(category_info category_info) {
        initNewsFromCategory2(category_info.getId(),getContext());
    }


    public void initNewsFromCategory2(int category_id, Context context) {

        // Filtering always starts from the full result list, not from what is shown, so choosing
        // one category after another does not narrow the list step by step.
        ArrayList<news_info> arrayList = Util.sortNewsCategory2(category_id, allSearchNews);
        adapter2 = new DataAdapterNews(arrayList,getContext(),getActivity());
        // Only the adapter is replaced; the layout manager set in init stays.
        search_recycle_view.setAdapter(adapter2);

    }
    }
