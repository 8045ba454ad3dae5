/*
 * Builds the search screen: a horizontal strip of active sources, a wrapping block of up to twelve
 * tags, a horizontal strip of hot news, and a search box that hands the query to Search_news_fram.
 * onCreateView fills the source strip straight from app_info and calls getTags, which fetches
 * recommendations on a background thread through OkHttp and parses the JSON on the UI thread
 * before calling initTags and initHotNews. getSearchNews follows the same path for a text query,
 * gives each result to Parse.parseSearchNews and then calls init to open the results screen. Both
 * requests write the shared responseBody field on the callback thread, and the posted UI-thread
 * runnable reads it. A response that arrives once the fragment has no activity is dropped.
 */
package com.news.android.military.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.data.SearchDataAdapterHotNews;
import com.news.android.military.data.SearchDataAdapterSource;
import com.news.android.military.data.SearchDataAdapterTag;
import com.news.android.military.fragment.search.Search_all_source;
import com.news.android.military.fragment.search.Search_hotnews_fram;
import com.news.android.military.fragment.search.Search_news_fram;
import com.news.android.military.fragment.search.Search_tag_fram;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.Parse;
import com.news.android.military.util.Save;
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

/**
 * The views are held in fields because the network callbacks in initTags and initHotNews reach
 * them long after onCreateView has returned.
 */
public class SearchFram extends Fragment {
    /**
     * Each "show all" label opens the full-list screen for its section: sources, tags and hot
     * news, in that order.
     */
    TextView show_all, show_all2, show_all3;
    RecyclerView sourceRecycleView, tagRecycleView, newsRecycleView;
    SearchView search_view;
    /**
     * Holds the last raw response body of either request; it is written on an OkHttp thread and
     * read in the runnable posted to the UI thread.
     */
    String responseBody;


    /**
     * Plain factory; the fragment takes no argument bundle, and the search text travels through
     * app_info instead.
     */
    public static SearchFram newInstance() {
        return new SearchFram();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.search_frame_layout, container, false);

        show_all = view.findViewById(R.id.show_all);
        show_all2 = view.findViewById(R.id.show_all2);
        show_all3 = view.findViewById(R.id.show_all3);
        sourceRecycleView = view.findViewById(R.id.sourceRecycleView);
        tagRecycleView = view.findViewById(R.id.tagRecycleView);
        newsRecycleView = view.findViewById(R.id.newsRecycleView);
        search_view = view.findViewById(R.id.search_view);

        show_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.changeFr(getActivity(), Search_all_source.newInstance());
            }
        });
        show_all2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.changeFr(getActivity(), Search_tag_fram.newInstance());
            }
        });
        show_all3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.changeFr(getActivity(), Search_hotnews_fram.newInstance());
            }
        });

        // The source strip is set up only when getActiveSource returns a list; an empty but
        // non-null list still gets an adapter and simply shows nothing.
        ArrayList<source_info> arrayList = app_info.getInstance().getActiveSource();
        if (arrayList != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            sourceRecycleView.setLayoutManager(mLayoutManager);
            SearchDataAdapterSource mAdapter = new SearchDataAdapterSource(arrayList, getContext(), getActivity());
            sourceRecycleView.setAdapter(mAdapter);
        }

        // Tags and hot news are requested for the sources from Save.LoadSource. getTags returns at
        // once, and the two lists are filled later from the UI thread.
        ArrayList<source_info> source_list = Save.LoadSource(getActivity());
        getTags(getActivity(), source_list);

        //// Поиск по кнопке
        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding on click lets a tap anywhere on the collapsed SearchView open the text
                // field, not just a tap on its icon.
                search_view.onActionViewExpanded();
            }
        });

        //// Поиск
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The query goes into the app_info singleton before the fragment switch, since
                // Search_news_fram.newInstance takes no arguments. Returning false keeps the
                // SearchView's default submit handling.
                app_info.getInstance().setSearchText(query);
                MainActivity.changeFr(getActivity(), Search_news_fram.newInstance());
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing triggers nothing; a search only starts on submit.
                return false;
            }
        });
        return view;
    }

    ////////////////////// Переход на страницу результат поиска
    public void init() {
        // Called from the UI-thread runnable in getSearchNews once every result item has been
        // handed to Parse.
        MainActivity.changeFr(getActivity(), Search_news_fram.newInstance());
    }

    /**
     * Stores the full tag list in app_info and shows at most the first twelve. Example: 20 tags
     * leaves all 20 in app_info, and the strip shows indexes 0 to 11. With 5 tags, the strip shows
     * all 5.
     */
    public void initTags(ArrayList<String> new_tags) {
        app_info.getInstance().setArrayListTags(new_tags);

        ArrayList<String> tag = new ArrayList<>();
        if (new_tags.size() > 12) {
            for (int i = 0; i < 12; i++) {
                tag.add(new_tags.get(i));
            }
        } else {
            // With twelve or fewer tags, the adapter gets the same list instance that was stored
            // in app_info, not a copy.
            tag = new_tags;
        }

        // A row-direction flexbox with FLEX_START wraps the tags onto new lines like words,
        // aligned to the start edge.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        tagRecycleView.setLayoutManager(flexboxLayoutManager);
        SearchDataAdapterTag mAdapter = new SearchDataAdapterTag(tag, getActivity(), getActivity());
        tagRecycleView.setAdapter(mAdapter);
    }

    /**
     * Each call replaces the layout manager and the adapter, so a second response rebuilds the
     * strip rather than appending to it.
     */
    public void initHotNews(ArrayList<news_info> news_info) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        newsRecycleView.setLayoutManager(mLayoutManager);
        SearchDataAdapterHotNews mAdapter = new SearchDataAdapterHotNews(news_info, getActivity(), getActivity());
        newsRecycleView.setAdapter(mAdapter);
    }

    ////////////////////// Поиск по тексту
    public void getSearchNews(ArrayList<source_info> source_infos, String text, Activity activity) {
        // Runs a text search for the given sources on a background thread. The encoded text
        // becomes a path segment, and the source ids become the sources query parameter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String new_str_source = "";
                // Joins the ids with "%2C", a URL-encoded comma. Example: ids 3, 7 and 9 give
                // "3%2C7%2C9". An empty list leaves the parameter empty ("sources=").
                for (int i = 0; i < source_infos.size(); i++) {
                    if (i == 0) {
                        new_str_source = String.valueOf(source_infos.get(i).getId());
                    } else {
                        new_str_source = new_str_source + "%2C" + source_infos.get(i).getId();
                    }
                }
                // A new client is built for every request.
                OkHttpClient client = new OkHttpClient();
                try {
                    // Uri.encode keeps spaces and slashes in the query from splitting the path.
                    // Example: "air force" becomes "air%20force". GetOkHTTP.run receives the full
                    // URL and the access token held in app_info.
                    Request request = new GetOkHTTP().run(activity.getString(R.string.web) + "api/v1/news/" + Uri.encode(text) + "?sources=" + new_str_source, app_info.getInstance().getAccess_token());
                    // enqueue returns at once and runs the callback on OkHttp's own thread, so the
                    // thread started above only builds and queues the request.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here, off the UI thread, because string() blocks
                            // until the whole body has been read.
                            responseBody = response.body().string();

                            // getActivity is null once the fragment is detached. In that case
                            // nothing is parsed and init is not called.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The response must be a top-level array of news
                                            // objects, each with every key read below. A missing
                                            // key throws JSONException and stops the loop. Items
                                            // already handed to Parse stay, and init still runs
                                            // because it follows the catch.
                                            JSONArray mainArray = new JSONArray(responseBody);
                                            for (int i = 0; i < mainArray.length(); i++) {
                                                JSONObject object = mainArray.getJSONObject(i);

                                                final int id = object.getInt("id");
                                                final String title = object.getString("title");
                                                final String description = object.getString("description");
                                                String image_url = object.getString("image_url");
                                                String pub_date = object.getString("pub_date");
                                                String link = object.getString("link");

                                                JSONObject source = object.getJSONObject("source");
                                                final int source_id = source.getInt("id");
                                                final String source_name = source.getString("name");
                                                String source_address = source.getString("address");
                                                String source_phone_number = source.getString("phone_number");
                                                String source_email = source.getString("email");
                                                String source_description = source.getString("description");
                                                String source_link = source.getString("link");
                                                String source_image_url = source.getString("image_url");
                                                String source_type = source.getString("type");
                                                // Rebuilds the nested source object field by field
                                                // as a source_info.
                                                source_info source_info = new source_info();
                                                source_info.setId(source_id);
                                                source_info.setName(source_name);
                                                source_info.setAddress(source_address);
                                                source_info.setPhone_number(source_phone_number);
                                                source_info.setEmail(source_email);
                                                source_info.setDescription(source_description);
                                                source_info.setLink(source_link);
                                                source_info.setImage_url(source_image_url);
                                                source_info.setType(source_type);

                                                JSONObject category = object.getJSONObject("category");
                                                final int category_id = category.getInt("id");
                                                final String category_name = category.getString("name");
                                                category_info category_info = new category_info();
                                                category_info.setName(category_name);
                                                category_info.setId(category_id);
                                                // The category's parent id is always set to 0 here,
                                                // whatever the server sends.
                                                category_info.setParent_id(0);

                                                // Each item goes to Parse.parseSearchNews; this
                                                // method collects nothing itself.
                                                Parse.parseSearchNews(title, pub_date, id, link, image_url, description, category_info, source_info, false);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        //// Переход на страницу результат поиска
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

    ////////////////////// Теги и Hotnews
    public void getTags(Activity activity, ArrayList<source_info> source_infos) {
        // Fetches recommended news and tags for the given sources on a background thread, then
        // fills both lists on the UI thread. The activity is passed in and used to read resources
        // for the URL.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String str_source = "";
                // The first id stands alone, and each later id is prefixed by the separator.
                // Example: ids 1 and 4 give "1", then the separator, then "4".
                for (int i = 0; i < source_infos.size(); i++) {
                    if (i == 0) {
                        str_source = String.valueOf(source_infos.get(i).getId());
                    } else {
                        // The separator comes from the string resource R.string.zx, read through
                        // the activity passed in, which stays even if the fragment has left.
                        str_source = str_source + activity.getString(R.string.zx) + source_infos.get(i).getId();
                    }
                }
                // Both lists are created before the request, so the UI-thread runnable can fill
                // them. They are final so the inner classes can capture them.
                final ArrayList<news_info> news_array = new ArrayList<>();
                final ArrayList<String> tags_array = new ArrayList<>();

                OkHttpClient client = new OkHttpClient();
                try {
                    // Recommendations come from the metrics endpoint. The request carries the same
                    // access token used for search.
                    Request request = new GetOkHTTP().run(activity.getString(R.string.web) + "api/v1/metrics/recommendations?sources=" + str_source, app_info.getInstance().getAccess_token());
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // As in getSearchNews, the body is read fully on OkHttp's thread
                            // before anything is posted to the UI.
                            responseBody = response.body().string();
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The response must be an object holding both a "news"
                                            // and a "tags" array. Both are looked up before any
                                            // item is parsed, so if "tags" is missing, no news is
                                            // shown either.
                                            JSONObject obj = new JSONObject(responseBody);
                                            JSONArray mainArray = obj.getJSONArray("news");
                                            JSONArray tagsArray = obj.getJSONArray("tags");

                                            for (int i = 0; i < mainArray.length(); i++) {
                                                JSONObject object = mainArray.getJSONObject(i);

                                                final int id = object.getInt("id");
                                                final String title = object.getString("title");
                                                final String description = object.getString("description");
                                                String image_url = object.getString("image_url");
                                                String pub_date = object.getString("pub_date");
                                                String link = object.getString("link");

                                                JSONObject source = object.getJSONObject("source");
                                                final int source_id = source.getInt("id");
                                                final String source_name = source.getString("name");
                                                String source_address = source.getString("address");
                                                String source_phone_number = source.getString("phone_number");
                                                String source_email = source.getString("email");
                                                String source_description = source.getString("description");
                                                String source_link = source.getString("link");
                                                String source_image_url = source.getString("image_url");
                                                String source_type = source.getString("type");
                                                source_info source_info = new source_info();
                                                source_info.setId(source_id);
                                                source_info.setName(source_name);
                                                source_info.setAddress(source_address);
                                                source_info.setPhone_number(source_phone_number);
                                                source_info.setEmail(source_email);
                                                source_info.setDescription(source_description);
                                                source_info.setLink(source_link);
                                                source_info.setImage_url(source_image_url);
                                                source_info.setType(source_type);
                                                JSONObject category = object.getJSONObject("category");
                                                final int category_id = category.getInt("id");
                                                final String category_name = category.getString("name");
                                                category_info category_info = new category_info();
                                                category_info.setName(category_name);
                                                category_info.setId(category_id);
                                                category_info.setParent_id(0);

                                                // Unlike the search path, parseNewsItem returns the
                                                // built news_info, which is kept in news_array.
                                                news_info news = Parse.parseNewsItem(title, pub_date, id, link, image_url, description, category_info, source_info, false);

                                                news_array.add(news);
                                            }
                                            //Теги
                                            if (tagsArray.length() != 0) {
                                                for (int i = 0; i < tagsArray.length(); i++) {
                                                    // Tags are copied in server order; the strip later
                                                    // shows only the first twelve.
                                                    String tag = (String) tagsArray.get(i);
                                                    tags_array.add(tag);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // This runs after the catch, so a parse error still shows
                                        // whatever was collected. Example: a bad third news item
                                        // leaves two news items and no tags, because tags are read
                                        // only after the news loop.
                                        initTags(tags_array);
                                        ///////// //// Сортировка по активным источникам
                                        ArrayList<news_info> dis_hotnews_sort = Util.sortNewsFromActiveSource(news_array, getContext());
                                        app_info.getInstance().setHotnews(dis_hotnews_sort);
                                        initHotNews(dis_hotnews_sort);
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
