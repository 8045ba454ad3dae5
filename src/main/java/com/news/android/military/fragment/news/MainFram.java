/*
 * Shows the news feed screen: a horizontal category bar, a list of news pages loaded from the
 * server 50 at a time, and a pager of recommended news for the chosen category. onCreateView gets
 * categories from the saved "AllCategory" string or from getCategory, then initCategoryBar picks a
 * category and calls initNewsFromCategory2, which starts getNews and getHotNewsFromCategory.
 * Scrolling to the bottom calls loadMore, which asks getNews for the next page with skip equal to
 * the current list size. Replies are parsed on the UI thread and passed to addNewsOnCategory, and
 * are dropped if the fragment is no longer attached. The app_info singleton keeps the tapped news
 * id and the category position, so the feed can restore both after returning from another
 * fragment.
 */
package com.news.android.military.fragment.news;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.news.android.military.MainActivity;
import com.news.android.military.R;
import com.news.android.military.data.DataAdapterCategory;
import com.news.android.military.data.DataAdapterNews;
import com.news.android.military.data.PagerAdapterPopularity;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;
import com.news.android.military.util.GetOkHTTP;
import com.news.android.military.util.MyInterface;
import com.news.android.military.util.Parse;
import com.news.android.military.util.Save;
import com.news.android.military.util.Util;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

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

public class MainFram extends Fragment implements MyInterface {

    /**
     * The list bound to the feed adapter. Its size is the skip for the next page, and an empty
     * list means the next accepted reply rebinds the adapter instead of appending to it.
     */
    ArrayList<news_info> thisNews = new ArrayList<news_info>();
    /**
     * Set from the inflated view in onCreateView. The worker threads read string resources through
     * it, so the network methods must not run before onCreateView.
     */
    Context context;
    RecyclerView category_recycle_view;
    RecyclerView news_feed_recycle_view;
    /**
     * Raw body of the categories reply. It is written on the OkHttp callback thread and read in
     * the Runnable posted to the UI thread.
     */
    String response3;
    /**
     * Only getNews replies for this category are accepted, so a reply for a category the user has
     * already left is ignored.
     */
    int ChoosenCategoryId;
    /**
     * Index of the chosen category in app_info's category list. getPos stores it as
     * BackCategoryWeb so the same category can be selected again later.
     */
    int ChoosenCategoryPosition;

    /**
     * These three views belong to the activity layout, not to this fragment's own view, and are
     * looked up there in onCreateView.
     */
    ViewPager viewPager;
    AppBarLayout appBarLayout;
    WormDotsIndicator dots_indicator;

    /**
     * Takes no arguments bundle. All state comes from app_info and from the saved preferences.
     */
    public static MainFram newInstance() {

        return new MainFram();
    }

    /**
     * Inflates the feed layout and reuses the activity's app bar and pager. It starts category
     * loading only when app_info has an active source list; with null nothing is requested and the
     * feed stays empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_feed_frame_layout, container, false);
        context = view.getContext();

        // The activity layout must contain these ids. Otherwise the later casts and calls fail
        // with a NullPointerException.
        viewPager = getActivity().findViewById(R.id.popularityViewPager);
        dots_indicator =  getActivity().findViewById(R.id.dots_indicator);

        appBarLayout = getActivity().findViewById(R.id.appBar);
        FrameLayout fl = getActivity().findViewById(R.id.fragment_container);
        // The cast requires the fragment container to be a direct child of a CoordinatorLayout.
        // ScrollingViewBehavior places the container below the app bar and lets it scroll with it,
        // and requestLayout applies the changed params.
        CoordinatorLayout.LayoutParams coordinatorlLayoutParams = (CoordinatorLayout.LayoutParams) fl.getLayoutParams();
        coordinatorlLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        fl.requestLayout();
        appBarLayout.setVisibility(View.VISIBLE);

        news_feed_recycle_view = view.findViewById(R.id.news_feed_recycle_view);
        category_recycle_view = view.findViewById(R.id.category_recycle_view);

        // load the next page once the feed can't scroll down any further
        news_feed_recycle_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At the bottom every scroll event calls loadMore again with the same list size,
                // so several requests for one page can be in flight. getNews keeps only the reply
                // whose skip still equals the list size, and the later duplicates no longer match
                // once the first one is appended.
                if (!recyclerView.canScrollVertically(1)) {
                    loadMore(ChoosenCategoryId);
                }
            }
        });

        ArrayList<source_info> activeSource = app_info.getInstance().getActiveSource();

        if(activeSource!= null)
        {
                // An empty saved string triggers a fetch from the server. Otherwise the cached
                // categories go into app_info and the bar is built at once, with no category
                // request.
                if(Save.loadString(getContext(),"AllCategory").equals("")) getCategory(activeSource);
                else
                {
                    app_info.getInstance().setAllCategory(Save.loadAllCategory(getContext(),"AllCategory"));
                    initCategoryBar();
                }

        }

        return view;
    }

    /**
     * Filters the shared news list by category id and shows the result.
     */
    public void initNewsFromCategory(int category_id, Context context)
    {
        ArrayList<news_info> Category_news = new ArrayList<news_info>();
        ArrayList<news_info> AllNews = app_info.getInstance().getAllNews();

        // A linear scan keeps the order of the shared list. It builds a new list and leaves
        // thisNews unchanged.
        for(int i = 0; i < AllNews.size(); i++)
        {
            if(AllNews.get(i).getCategoryInfo().getId() == category_id)
            {
                Category_news.add(AllNews.get(i));
            }
        }

        initNews(Category_news,  this.getActivity(), this.getContext(), news_feed_recycle_view);

    }

    /**
     * Starts a category from its first page. ChoosenCategoryId is set before the request so that
     * replies for the previous category fail the check in getNews. Replacing thisNews with a new
     * empty list makes the first reply (skip 0) rebind the adapter. The feed uses app_info's
     * active sources, while the recommendations use the sources from Save.LoadSource.
     */
    public void initNewsFromCategory2(int category_id, Context context)
    {
        ChoosenCategoryId = category_id;
        getPos(category_id);
        thisNews = new ArrayList<news_info>();
        getNews(app_info.getInstance().getActiveSource(), 0, category_id);
        getHotNewsFromCategory(category_id, Save.LoadSource(getContext()));
    }

    /**
     * Binds the given list. A new layout manager and adapter are set each time, which resets the
     * scroll position.
     */
    public void initNews(final ArrayList<news_info> AllNews, Activity activity , Context c, RecyclerView news_feed_recycle_view)
    {
        news_feed_recycle_view.setLayoutManager(new LinearLayoutManager(c));

        news_feed_recycle_view.setAdapter(new DataAdapterNews(AllNews, c, activity));
    }

    /**
     * MyInterface callback. It reloads the feed for the given category from its first page.
     */
    @Override
    public void setCategoryInfoNews(category_info info) {
        initNewsFromCategory2(info.getId(),context);
    }

    /**
     * The worker thread only builds the request. OkHttp's enqueue then runs the call and the
     * callback on its own threads, and the parsing moves to the UI thread. On failure nothing
     * changes, and a later scroll to the bottom calls loadMore again with the same skip.
     */
    public void getNews(final ArrayList<source_info> source_infos, final int skip, final int category)
    {
        new Thread(new Runnable() {
            public void run() {


                // Joins the source ids with the R.string.zx separator, so ids 3, 7, 9 become "3",
                // then "3" plus separator plus "7", and so on. An empty source list leaves the
                // string empty.
                String source_ids = "";
                for(int i = 0; i < source_infos.size(); i++)
                {
                    if (i == 0)  source_ids = String.valueOf(source_infos.get(i).getId());
                    else
                    source_ids = source_ids + context.getString(R.string.zx) + source_infos.get(i).getId() ;

                }

                // A new client is created for every call. The URL asks for at most 50 items
                // starting at skip.
                OkHttpClient client = new OkHttpClient();
                try {
                    Request request = new GetOkHTTP().run(context.getString(R.string.web) + "api/v1/news/?sources=" + source_ids+ "&category_id="+category + "&skip=" +skip+ "&limit=50", app_info.getInstance().getAccess_token());

                    client.newCall(request).enqueue(new Callback() {
                        ArrayList<news_info> AllNews = new ArrayList<news_info>();
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            AllNews = new ArrayList<news_info>();
                            // The body is read here, on the callback thread, because reading it
                            // does network I/O. Only the finished string is handed to the UI
                            // thread.
                            final String body = response.body().string();

                            // getActivity is null once the fragment is detached, and then the
                            // reply is discarded.
                            if(MainFram.this.getActivity() != null){
                                MainFram.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A reply for another category than the chosen one, or
                                        // for a page already added, is dropped.
                                        if (category != ChoosenCategoryId || skip != thisNews.size()) return;
                                        // Every listed key must be present in each item and its
                                        // source and category objects. A missing key throws a
                                        // JSONException that ends the loop, and the items parsed
                                        // before it are still passed on.
                                        try {

                                            JSONArray jsonArray = new JSONArray(body);

                                            for(int i = 0; i < jsonArray.length(); i++)
                                            {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                int id = jsonObject.getInt("id");

                                                String title = jsonObject.getString("title");

                                                String description = jsonObject.getString("description");

                                                String image_url = jsonObject.getString("image_url");

                                                String pub_date = jsonObject.getString("pub_date");

                                                String link = jsonObject.getString("link");

                                                JSONObject source = jsonObject.getJSONObject("source");

                                                int source_id = source.getInt("id");

                                                String source_name = source.getString("name");

                                                String address = source.getString("address");

                                                String phone_number = source.getString("phone_number");

                                                String email = source.getString("email");

                                                String description_source = source.getString("description");

                                                String link_source = source.getString("link");

                                                String image_url_source = source.getString("image_url");

                                                String type = source.getString("type");

                                                source_info source_news =  new source_info();

                                                source_news.setId(source_id);

                                                source_news.setName(source_name);

                                                source_news.setAddress(address);

                                                source_news.setPhone_number(phone_number);

                                                source_news.setEmail(email);

                                                source_news.setDescription(description_source);

                                                source_news.setLink(link_source);

                                                source_news.setImage_url(image_url_source);

                                                source_news.setType(type);

                                                // This JSONObject named category hides the int
                                                // parameter only inside the loop. The category check
                                                // above has already read the parameter.
                                                JSONObject category = jsonObject.getJSONObject("category");

                                                int category_id = category.getInt("id");

                                                String category_name = category.getString("name");

                                                category_info category_news = new category_info();

                                                // Categories built from news items always get parent
                                                // id 0, as getCategory does.
                                                category_news.setName(category_name); category_news.setId(category_id); category_news.setParent_id(0);


                                                news_info one_news = Parse.parseNewsItem(title, pub_date, id, link, image_url, description, category_news, source_news, false);

                                                AllNews.add(one_news);

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Also called with an empty list. If thisNews is empty it
                                        // binds an empty list, so the next reply with skip 0 still
                                        // matches. Otherwise an empty page changes nothing.
                                        addNewsOnCategory(AllNews);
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
     * Loads the recommendation pager for a category. The reply is an object whose "news" array
     * holds items in the same shape as in getNews. Unlike getNews, the reply is not checked
     * against ChoosenCategoryId, so whichever reply arrives last sets the pager.
     */
    public void getHotNewsFromCategory(int category_id, final ArrayList<source_info> source_infos)
    {
        new Thread(new Runnable() {
            public void run() {


                String source_ids = "";
                for(int i = 0; i < source_infos.size(); i++)
                {
                    if (i == 0)  source_ids = String.valueOf(source_infos.get(i).getId());
                    else
                        source_ids = source_ids + context.getString(R.string.zx) + source_infos.get(i).getId() ;

                }

                // Builds the request the same way as getNews, with a new client each time. No skip
                // or limit is sent.
                OkHttpClient client = new OkHttpClient();
                try {
                    Request request = new GetOkHTTP().run(context.getString(R.string.web) + "api/v1/metrics/recommendations?category_id=" + category_id+ "&sources=" + source_ids, app_info.getInstance().getAccess_token());

                    client.newCall(request).enqueue(new Callback() {
                        ArrayList<news_info> AllNews = new ArrayList<news_info>();
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            AllNews = new ArrayList<news_info>();
                            // Read off the UI thread for the same reason as in getNews.
                            final String body = response.body().string();

                            if(MainFram.this.getActivity() != null){
                                MainFram.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {

                                            // If the body is not an object with a "news" array,
                                            // the catch leaves the list empty, and the pager is
                                            // still rebuilt with no pages.
                                            JSONObject reply = new JSONObject(body);

                                            JSONArray jsonArray = reply.getJSONArray("news");

                                            for(int i = 0; i < jsonArray.length(); i++)
                                            {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                                int id = jsonObject.getInt("id");

                                                String title = jsonObject.getString("title");

                                                String description = jsonObject.getString("description");

                                                String image_url = jsonObject.getString("image_url");

                                                String pub_date = jsonObject.getString("pub_date");

                                                String link = jsonObject.getString("link");

                                                JSONObject source = jsonObject.getJSONObject("source");

                                                int source_id = source.getInt("id");

                                                String source_name = source.getString("name");

                                                String address = source.getString("address");

                                                String phone_number = source.getString("phone_number");

                                                String email = source.getString("email");

                                                String description_source = source.getString("description");

                                                String link_source = source.getString("link");

                                                String image_url_source = source.getString("image_url");

                                                String type = source.getString("type");

                                                source_info source_news =  new source_info();

                                                source_news.setId(source_id);

                                                source_news.setName(source_name);

                                                source_news.setAddress(address);

                                                source_news.setPhone_number(phone_number);

                                                source_news.setEmail(email);

                                                source_news.setDescription(description_source);

                                                source_news.setLink(link_source);

                                                source_news.setImage_url(image_url_source);

                                                source_news.setType(type);

                                                JSONObject category = jsonObject.getJSONObject("category");

                                                int category_id = category.getInt("id");

                                                String category_name = category.getString("name");

                                                category_info category_news = new category_info();

                                                category_news.setName(category_name); category_news.setId(category_id); category_news.setParent_id(0);


                                                news_info one_news = Parse.parseNewsItem(title, pub_date, id, link, image_url, description, category_news, source_news, false);

                                                AllNews.add(one_news);

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The parsed list passes through
                                        // Util.sortNewsFromActiveSource before binding. A new
                                        // pager adapter is set on each reply, and the dots
                                        // indicator is attached again so it matches the new page
                                        // count.
                                        AllNews = Util.sortNewsFromActiveSource(AllNews, getContext());
                                        viewPager.setAdapter(new PagerAdapterPopularity(getContext(),AllNews, getActivity()));
                                        dots_indicator.setViewPager(viewPager);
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
     * Works in two modes. With thisNews empty the page becomes the bound list and the feed may
     * jump back to the saved news item; otherwise a non-empty page is appended in place.
     */
    public void addNewsOnCategory(ArrayList<news_info> news)
    {
        if (thisNews.isEmpty())
        {
            // The adapter gets the same list object, so later pages appended to thisNews show.
            thisNews = news;
            initNews(news, getActivity(), getContext(), news_feed_recycle_view);

            // Looks for the news id saved by changeFr. For example, if it is found at index 4, the
            // feed scrolls to row 5. Not finding it returns -1, and then no scroll happens.
            int position = getPositionFromId(news);
            if(position != -1)

                news_feed_recycle_view.smoothScrollToPosition(position+1);

            // The saved id is cleared after the first page, whether it was found or not, so later
            // rebinds do not jump.
            app_info.getInstance().setBackNewsPositionId(-1);
        }
        else if(!news.isEmpty())
        {
            // The old size is where the new rows start. For example, 50 old items plus 50 new
            // inserts rows 50 to 99.
            int start = thisNews.size();
            thisNews.addAll(news);
            // The adapter's list is thisNews itself, so only the inserted range needs to be
            // announced. This keeps the scroll position instead of rebinding.
            news_feed_recycle_view.getAdapter().notifyItemRangeInserted(start, news.size());
        }
    }

    /**
     * Uses the current list size as the offset. For example, after two full pages the size is 100
     * and the request asks for items 100 onward. Only a reply whose skip still equals the size is
     * appended.
     */
    public void loadMore(int category_id)
    {
        int size = thisNews.size();
        getNews(app_info.getInstance().getActiveSource(), size, category_id );
    }

    /**
     * Stores the tapped news id before switching fragments so the feed can scroll back to it on
     * return. The activity must be a MainActivity.
     */
    public static void changeFr(Activity activity, int position)
    {
        app_info.getInstance().setBackNewsPositionId(position);
        ((MainActivity) activity).loadFragment(FullNewsInfoFram.newInstance());
    }

    /**
     * Opens SourceNewsFram through MainActivity.loadFragment. Unlike changeFr it stores no news
     * id, and the activity must be a MainActivity.
     */
    public static void changeFr2(Activity activity)
    {
        ((MainActivity) activity).loadFragment(SourceNewsFram.newInstance());
    }

    /**
     * Fetches the categories for the given sources. When the parsed list differs in size from
     * app_info's list, it saves the list under "AllCategory", stores it in app_info and rebuilds
     * the bar. That also starts loading news for the selected category.
     */
    public void getCategory(final ArrayList<source_info> source_infos)
    {
        new Thread(new Runnable() {
            public void run() {


                String source_ids = "";
                for(int i = 0; i < source_infos.size(); i++)
                {
                    if (i == 0)  source_ids = String.valueOf(source_infos.get(i).getId());
                    else
                        source_ids = source_ids + context.getString(R.string.zx) + source_infos.get(i).getId() ;

                }

                // Created on the worker thread and filled later on the UI thread. The anonymous
                // classes capture it, so each call to getCategory has its own list.
                ArrayList<category_info> categorys = new ArrayList<category_info>();
                OkHttpClient client = new OkHttpClient();
                try {
                    Request request = new GetOkHTTP().run(context.getString(R.string.web) + "api/v1/categories/?sources=" + source_ids, app_info.getInstance().getAccess_token());

                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // app_info's category list is replaced with a new empty list before
                            // parsing, and the size check below compares the parsed list against
                            // it.
                            app_info.getInstance().setAllCategory(new ArrayList<category_info>());
                            MainFram.this.response3 = response.body().string();

                            if(MainFram.this.getActivity() != null){
                                MainFram.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            JSONArray jsonArray = new JSONArray(response3);

                                            for(int i = 0; i <  jsonArray.length(); i++)
                                            {
                                                JSONObject source = jsonArray.getJSONObject(i);

                                                // Each category from this endpoint gets parent id 0.
                                                category_info category = Parse.parseCategoryItem(source.getInt("id"), 0, source.getString("name"));
                                                categorys.add(category);

                                            }

                                        } catch (final JSONException e) {
                                            e.printStackTrace();
                                        }

                                        // When the sizes are equal nothing is saved and the bar is
                                        // not rebuilt. For example, an empty parse result against
                                        // an empty stored list does nothing.
                                        if(app_info.getInstance().getAllCategory().size() != categorys.size() )
                                        {
                                            Save.saveAllCategory(categorys, getContext(), "AllCategory");
                                            app_info.getInstance().setAllCategory(categorys);
                                            initCategoryBar();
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

    /**
     * Builds the horizontal category bar from app_info and selects one category. A BackCategoryWeb
     * of -1 means no saved choice, so the first category is used. Otherwise the saved position is
     * used, and it must be a valid index into the list. An empty list leaves the bar and feed
     * untouched.
     */
    public void initCategoryBar()
    {
        ArrayList<category_info> categories = app_info.getInstance().getAllCategory();

        if(!categories.isEmpty())
        {
            category_recycle_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));


            DataAdapterCategory adapter = new DataAdapterCategory(categories, getActivity(), MainFram.this);
            category_recycle_view.setAdapter(adapter);
            if(app_info.getInstance().getBackCategoryWeb() == -1)
            {
                // In this branch initNewsFromCategory2 runs getPos, which stores 0 as
                // BackCategoryWeb, so the saved value is no longer -1 afterwards.
                ChoosenCategoryId = categories.get(0).getId();
                ChoosenCategoryPosition = 0;
                adapter.setChoosenInt(categories.get(0).getId());
                initNewsFromCategory2( categories.get(0).getId(), getContext());
            }
            else
            {

                ChoosenCategoryPosition = app_info.getInstance().getBackCategoryWeb();
                // This reset is overwritten right away by getPos inside initNewsFromCategory2,
                // which stores the same position again. So coming back to this fragment restores
                // the same category.
                app_info.getInstance().setBackCategoryWeb(-1);

                adapter.setChoosenInt(categories.get(ChoosenCategoryPosition).getId());
                initNewsFromCategory2( categories.get(ChoosenCategoryPosition).getId(), getContext());

                // For example, a saved position of 3 selects categories.get(3), loads its news and
                // scrolls the bar so that item 3 is visible.
                category_recycle_view.smoothScrollToPosition( ChoosenCategoryPosition);
            }

        }
    }

    /**
     * Finds the index of categoryId in app_info's list by a full scan, and the last match wins. If
     * no id matches, ChoosenCategoryPosition keeps its old value, and that value is still written
     * as BackCategoryWeb.
     */
    public void getPos(int categoryId)
    {
        ArrayList<category_info> categories = app_info.getInstance().getAllCategory();

        if(!categories.isEmpty())
        {
            for(int i = 0; i < categories.size(); i++)
            {
                if(categories.get(i).getId() == categoryId)
                ChoosenCategoryPosition = i;
            }

        }
        app_info.getInstance().setBackCategoryWeb(ChoosenCategoryPosition);

    }

    /**
     * Returns the index of the last item whose id equals app_info's saved BackNewsPositionId. It
     * returns -1 when the saved id is -1 or not in the list. For example, saved id 812 at index 4
     * gives 4.
     */
    public int getPositionFromId(ArrayList<news_info> list)
    {
        int index = -1;
        int id = app_info.getInstance().getBackNewsPositionId();
        if(id != -1)
        for (int i = 0; i < list.size(); i++)
        {
            if (list.get(i).getId() == id)
            {
                index = i;
            }
        }

        return index;
    }
}
