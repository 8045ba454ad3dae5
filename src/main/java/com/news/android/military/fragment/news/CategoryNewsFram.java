/*
 * Shows a paged list of news for the category stored as chosen in app_info, loaded from the server
 * fifty items at a time. onCreateView sets the title and asks for the first page with skip 0.
 * Reaching the bottom of the list calls loadMore, which asks again with skip equal to the number
 * of items held. getNews builds and queues the HTTP request off the main thread. Its reply is
 * parsed on the UI thread into news_info items and handed to addNews, which either installs the
 * adapter or appends to it. The field thisNews is shared by these steps: its size is both the next
 * skip and the check that drops a reply for a page already added.
 */
package com.news.android.military.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.data.DataAdapterNews;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.MyInterface;
import com.news.android.military.util.Parse;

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

/**
 * setCategoryInfoNews, required by MyInterface, rebuilds the list from news already held in
 * app_info rather than asking the server.
 */
public class CategoryNewsFram extends Fragment implements MyInterface {
    RecyclerView news_feed_recycle_view;
    /**
     * Set in onCreateView and passed on by setCategoryInfoNews.
     */
    Context context;
    ImageView back_arrow_image;
    /**
     * Items the adapter shows. While empty, it is replaced by the first page's list; after that,
     * later pages are appended to it. Its size is the skip for the next request and the value each
     * reply is checked against.
     */
    ArrayList<news_info> thisNews = new ArrayList<>();

    TextView name_category;


    /**
     * Takes no arguments. The category shown is read from app_info when the view is created, so it
     * must be stored there before this fragment is loaded.
     */
    public static CategoryNewsFram newInstance() {
        return new CategoryNewsFram();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.category_news_layout, container, false);
        context = getContext();


        news_feed_recycle_view = rootView.findViewById(R.id.news_feed_recycle_view);
        back_arrow_image = rootView.findViewById(R.id.back_arrow_image);
        name_category = rootView.findViewById(R.id.name_category);


        // The scroll listener below captures this category.
        category_info categoryInfoChoosen = app_info.getInstance().getChoosenCategory();
        // A fresh empty list each time the view is made, so the first reply counts as page one and
        // installs a new adapter.
        thisNews = new ArrayList<>();

        name_category.setText(categoryInfoChoosen.getName());
        // First page, skip 0, over the active sources.
        getNews(app_info.getInstance().getActiveSource(), 0, categoryInfoChoosen.getId(), getActivity());

        news_feed_recycle_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the bottom is reached; this can fire on
                // several scroll events in a row, and each one starts another request with the
                // same skip until the earlier page has been added; getNews keeps only the first.
                if (!recyclerView.canScrollVertically(1)) {
                    // The last item is reached
                    loadMore(categoryInfoChoosen.getId());
                }
            }
        });

        back_arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back is handed to MainActivity.backFr with the current activity.
                MainActivity.backFr(getActivity());
            }
        });
        return rootView;
    }


    /**
     * Builds the list from the chosen source's news already in app_info, keeping items whose
     * category id equals idCategory, and shows it with a new adapter. The list here is a local
     * that shadows the field, so the field is left unchanged, and with it the skip used by
     * loadMore.
     */
    public void initNewsFromCategory(int idCategory, Context context) {
        ArrayList<news_info> thisNews = new ArrayList<>();
        ArrayList<news_info> arrNews = app_info.getInstance().getChoosenSourceNews();


        for (int i = 0; i < arrNews.size(); i++) {
            if (arrNews.get(i).getCategoryInfo().getId() == idCategory) {
                thisNews.add(arrNews.get(i));
            }
        }

        CategoryNewsFram.initNews(thisNews, getActivity(), getContext(), news_feed_recycle_view);
    }

    /**
     * The number of items already held is the skip value. For example, after two full pages skip is
     * 100, so the request asks for items 100 to 149.
     */
    public void loadMore(int id_category) {
        int skip = thisNews.size();
        getNews(app_info.getInstance().getActiveSource(), skip, id_category, getActivity());
    }

    /**
     * Each call sets a new LinearLayoutManager and a new DataAdapterNews, so the list starts again
     * at its top.
     */
    public static void initNews(ArrayList<news_info> thisNews, Activity activity, Context context, RecyclerView news_feed_recycle_view) {
        news_feed_recycle_view.setLayoutManager(new LinearLayoutManager(context));
        news_feed_recycle_view.setAdapter(new DataAdapterNews(thisNews, context, activity));
    }


    @Override
    public void setCategoryInfoNews(category_info categoryInfo) {
        // The category's id is the only field read.
        initNewsFromCategory(categoryInfo.getId(), context);
    }


    /**
     * A new thread joins the source ids and builds the request, then queues it on OkHttp. The
     * caller never waits; the result reaches the list later through addNews on the UI thread.
     */
    public void getNews(@NonNull ArrayList<source_info> source_infos, int skip, int category, Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String source_ids = "";
                // Ids are joined with the R.string.zx resource between them. For example, ids 3, 7
                // and 9 give 3, the separator, 7, the separator, 9. An empty source list leaves
                // the sources parameter empty.
                for (int i = 0; i < source_infos.size(); i++) {

                    if (i == 0) {
                        source_ids = String.valueOf(source_infos.get(i).getId());
                    } else {
                        // The activity passed in still reads resources if the fragment has been
                        // detached by now.
                        source_ids = source_ids + activity.getString(R.string.zx)
                                + source_infos.get(i).getId();
                    }
                }


                try {

                    // The page is set by skip and a fixed limit of 50. GetOkHTTP builds the
                    // request with the stored access token.
                    Request request = new GetOkHTTP().run(activity.getString(R.string.web) + "api/v1/news/?sources=" + source_ids
                            + "&category_id=" + category + "&skip=" + skip + "&limit=50", app_info.getInstance().getAccess_token());
                    // A new client is made for every request.
                    OkHttpClient client = new OkHttpClient();

                    client.newCall(request).enqueue(new Callback() {
                        // A failed request is ignored. The list stays as it was, and the next
                        // scroll to the bottom asks for the same skip again.
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {

                            // The body can be read only once; each reply keeps its own.
                            final String body = response.body().string();
                            final ArrayList<news_info> thisNews = new ArrayList<>();

                            // When the fragment is no longer attached to an activity, the reply is
                            // dropped and nothing is shown.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A page asked for again before the first answer came
                                        // is added once.
                                        if (skip != CategoryNewsFram.this.thisNews.size()) return;
                                        try {
                                            JSONArray jsonArray = new JSONArray(body);

                                            // Each element must hold every key read below.
                                            // org.json's getInt, getString and getJSONObject throw
                                            // JSONException when a key is missing, which ends the
                                            // loop.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject newsInfoJson = jsonArray.getJSONObject(i);


                                                int news_info_id = newsInfoJson.getInt("id");
                                                String news_info_title = newsInfoJson.getString("title");
                                                String news_info_description = newsInfoJson.getString("description");
                                                String news_info_image_url = newsInfoJson.getString("image_url");
                                                String news_info_pub_date = newsInfoJson.getString("pub_date");
                                                String news_info_link = newsInfoJson.getString("link");

                                                // Parse the source_info object
                                                JSONObject sourceInfoJson = newsInfoJson.getJSONObject("source");
                                                int source_id = sourceInfoJson.getInt("id");
                                                String source_name = sourceInfoJson.getString("name");
                                                String source_address = sourceInfoJson.getString("address");
                                                String source_phone_number = sourceInfoJson.getString("phone_number");
                                                String source_email = sourceInfoJson.getString("email");
                                                String source_description = sourceInfoJson.getString("description");
                                                String source_link = sourceInfoJson.getString("link");
                                                String source_image_url = sourceInfoJson.getString("image_url");
                                                String source_type = sourceInfoJson.getString("type");

                                                source_info sourceInfo = new source_info();
                                                sourceInfo.setId(source_id);
                                                sourceInfo.setName(source_name);
                                                sourceInfo.setAddress(source_address);
                                                sourceInfo.setPhone_number(source_phone_number);
                                                sourceInfo.setEmail(source_email);
                                                sourceInfo.setDescription(source_description);
                                                sourceInfo.setLink(source_link);
                                                sourceInfo.setImage_url(source_image_url);
                                                sourceInfo.setType(source_type);

                                                // Parse the category_info object
                                                JSONObject categoryInfoJson = newsInfoJson.getJSONObject("category");
                                                int id_category = categoryInfoJson.getInt("id");
                                                String name_category = categoryInfoJson.getString("name");

                                                category_info categoryInfo = new category_info();
                                                categoryInfo.setName(name_category);
                                                categoryInfo.setId(id_category);
                                                // Only id and name are read from the reply's
                                                // category, and the parent id is set to 0.
                                                categoryInfo.setParent_id(0);

                                                news_info oneNews = Parse.parseNewsItem(news_info_title, news_info_pub_date, news_info_id,
                                                        news_info_link, news_info_image_url, news_info_description, categoryInfo, sourceInfo, false);

                                                thisNews.add(oneNews);
                                            }


                                        } catch (JSONException e) {
                                            // Items parsed before the failing element stay in the
                                            // list and are still added below.
                                            e.printStackTrace();
                                        }

                                        // This runs only after the skip check passes, so only the
                                        // reply for the page that matches the current size reaches
                                        // the list.
                                        addNews(thisNews);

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
     * Called only from the reply handler on the UI thread. While the field is empty, the incoming
     * list becomes the field and a new adapter is built on it. Otherwise its items are appended
     * and the adapter is told of the inserted range.
     */
    public void addNews(ArrayList<news_info> thisNews) {

        if (this.thisNews.isEmpty()) {

            this.thisNews = thisNews;
            initNews(thisNews, getActivity(), getContext(), news_feed_recycle_view);
        } else {//микс
            // An empty later page changes nothing, so the size and the next skip stay the same.
            if (!thisNews.isEmpty()) {
                int start = this.thisNews.size();
                CategoryNewsFram.this.thisNews.addAll(thisNews);
                // For example, start 50 with 50 new items notifies positions 50 through 99.
                news_feed_recycle_view.getAdapter().notifyItemRangeInserted(start, CategoryNewsFram.this.thisNews.size() - start);
            }
        }
    }
}
