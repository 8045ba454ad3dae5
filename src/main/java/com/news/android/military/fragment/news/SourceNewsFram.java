/*
 * Shows one news source, taken from the app_info singleton: its name, logo, a favorite toggle, a
 * horizontal row of its categories and a paged news list. Creating the view starts a category
 * fetch. When the categories arrive on the UI thread, the first one is selected and its first page
 * of news is requested. Picking another category through setCategoryInfoNews (the MyInterface
 * callback handed to the category adapter) resets thisNews and fetches from skip 0. Scrolling to
 * the bottom fetches with skip equal to the number of items held. Each fetch starts a new thread
 * that enqueues an OkHttp call, and each reply is parsed on the UI thread, where ChoosenCategoryId
 * and the size of thisNews decide whether it is applied.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.news.android.military.MainActivity;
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

public class SourceNewsFram extends Fragment implements MyInterface {
    RecyclerView news_feed_recycle_view,category_recycle_view;
    Context context;
    ImageView back_arrow_image;
    ImageView favorite_image,logo_source;
    TextView name_source;
    /**
     * Holds the raw category body. It is written on the OkHttp callback thread and read inside the
     * UI-thread runnable that follows.
     */
    String response3;
    Boolean favorite=false;
    source_info sourceInfo;
    /**
     * The items shown for the chosen category. Its size is the skip sent for the next page and is
     * compared with each reply's skip. A category change replaces it with a new list rather than
     * clearing it.
     */
    ArrayList<news_info> thisNews=new ArrayList<>();
    /**
     * The category whose news is shown; replies for any other id are dropped. It is 0 until the
     * first category is chosen.
     */
    int ChoosenCategoryId;

    /**
     * Takes no arguments; the source to show is read from app_info in onCreateView.
     */
    public static SourceNewsFram newInstance() {
        return new SourceNewsFram();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.source_news_layout, container, false);
        context=getContext();

        news_feed_recycle_view=root.findViewById(R.id.news_feed_recycle_view);
        category_recycle_view=root.findViewById(R.id.category_recycle_view);
        back_arrow_image=root.findViewById(R.id.back_arrow_image);
        favorite_image=root.findViewById(R.id.favorite_image);
        logo_source=root.findViewById(R.id.logo_source);
        name_source=root.findViewById(R.id.name_source);

        // The chosen source must already be set in app_info; if it is null, getName on the next
        // line throws.
        sourceInfo=app_info.getInstance().getChoosenSource();

        name_source.setText(sourceInfo.getName());
        Glide.with(getContext())
                .load(sourceInfo.getImage_url())
                .centerCrop()
                .into(logo_source);
        back_arrow_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.backFr(getActivity());
            }
        });

        // favorite mirrors whether this source is stored as one; the tap handler below flips it
        // together with the icon and the stored list.
        if(Util.isFavoriteSource(sourceInfo,getContext())){
            favorite=true;
            favorite_image.setImageDrawable(getResources().getDrawable(R.drawable.saved_im));
        }

        favorite_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(favorite){
                    favorite=false;
                    favorite_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_save_im_v2));
                    Util.deleteSaveFavoriteSource(getActivity(),sourceInfo);

                }else{
                    favorite=true;
                    Util.addSaveFavoriteSource(getActivity(),sourceInfo);
                    favorite_image.setImageDrawable(getResources().getDrawable(R.drawable.saved_im));
                }
            }
        });

        // Runs asynchronously, so the view is returned with both lists empty and they are filled
        // later on the UI thread.
        getCategory(sourceInfo);

        // load the next page once the list is scrolled to the bottom
        news_feed_recycle_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically(1) is false once the bottom is reached, but onScrolled can
                // fire several times there, so the same skip can be requested more than once
                // before the first reply updates thisNews; getNews keeps only the first.
                if (!recyclerView.canScrollVertically(1)) {
                    // Only the category is passed; loadMore takes the skip from thisNews.size() at
                    // the moment of the call.
                    loadMore(ChoosenCategoryId);
                }
            }

        });

        return root;
    }

    /**
     * Does nothing on an empty list, so the news list then stays blank. Otherwise it installs a
     * new category adapter, highlights the first entry and loads its news. For example, with
     * categories id 7 then id 3, id 7 is highlighted, ChoosenCategoryId becomes 7 and
     * getNews(source, 0, 7) is sent.
     */
    public void initCategory(ArrayList<category_info> listCategory){
        if(!listCategory.isEmpty()){
            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            category_recycle_view.setLayoutManager(horizontalLayoutManager);
            DataAdapterCategory dataAdapter = new DataAdapterCategory(listCategory,getActivity(),this);
            category_recycle_view.setAdapter(dataAdapter);
            dataAdapter.setChoosenInt(listCategory.get(0).getId());

            int firstId=listCategory.get(0).getId();
            ChoosenCategoryId=firstId;
            initNewsFromCategory2(firstId);
        }
    }

    /**
     * Replacing thisNews with an empty list makes the next reply with skip 0 pass the size check
     * in getNews. It also sends that reply down the first-page branch of addNewsOnCategory, which
     * installs a fresh adapter. Replies still in flight for the previous category fail the id
     * check and are dropped.
     */
    public void initNewsFromCategory2(int category_id){
        ChoosenCategoryId=category_id;
        thisNews=new ArrayList<>();
        getNews(sourceInfo.getId(),0,category_id);
    }

    /**
     * The skip equals the number of items already shown: with 50 items, skip=50 asks for the next
     * 50.
     */
    public  void loadMore(int category_id){
        int count=thisNews.size();
        getNews(sourceInfo.getId(),count,category_id);
    }

    /**
     * Static, so everything comes in as arguments. Each call sets a new layout manager and
     * adapter, so the list is rebuilt from list1.
     */
    public static void initNews(ArrayList<news_info> list1,Activity activity,Context context,RecyclerView news_feed_recycle_view){
        news_feed_recycle_view.setLayoutManager(new LinearLayoutManager(context));
        news_feed_recycle_view.setAdapter(new DataAdapterNews(list1,context,activity));
    }

    @Override
    public void setCategoryInfoNews(category_info category_info1) {
        int id=category_info1.getId();
        initNewsFromCategory2(id);
    }

    /**
     * The new thread only builds and enqueues the request, and the call itself completes on an
     * OkHttp thread. onFailure is empty, so a network failure leaves the category row and news
     * list empty.
     */
    public void getCategory(source_info source){

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<category_info> categorys=new ArrayList<>();
                try {

                    // Asks for the categories filtered by this source's id, sending the access
                    // token held in app_info.
                    Request request= new GetOkHTTP().run(getString(R.string.web)+"api/v1/categories/?sources="+source.getId(),app_info.getInstance().getAccess_token());
                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            response3=response.body().string();

                            // getActivity() is null once the fragment is detached; the reply is
                            // then discarded.
                            if(getActivity()!=null){

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A JSONException stops the loop, but the categories
                                        // parsed before it stay in the list and still reach
                                        // initCategory. An unparsable body gives an empty list,
                                        // which initCategory ignores.
                                        try {
                                            JSONArray jsonArray=new JSONArray(response3);
                                            for(int i = 0; i < jsonArray.length(); i++){
                                                JSONObject category = jsonArray.getJSONObject(i);
                                                int id = category.getInt("id");
                                                String name = category.getString("name");
                                                category_info category_info1= Parse.parseCategoryItem(id,0,name);
                                                categorys.add(category_info1);
                                            }


                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                        initCategory(categorys);
                                    }
                                });
                            }

                        }

                    });

                } catch ( IOException e) {
                    e.printStackTrace();
                }
            }});
        thread.start();
    }
    /**
     * Requests one page of up to 50 items (limit=50) starting at skip, for one source and
     * category.
     */
    public void getNews(int source_id,int skip,int category_id){

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Every value in the query is an int, so the URL is built by plain
                    // concatenation.
                    Request request= new GetOkHTTP().run(getString(R.string.web)+"api/v1/news/?sources="+source_id+"&category_id="+category_id+"&skip="+skip+"&limit=50",app_info.getInstance().getAccess_token());
                    OkHttpClient client = new OkHttpClient();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // The body is read on the OkHttp thread, since string() blocks;
                            // parsing waits for the UI thread. Each reply keeps its own body.
                            final String body=response.body().string();

                            // A new list per reply. It is filled only inside the UI-thread
                            // runnable and passed to addNewsOnCategory even when empty.
                            ArrayList<news_info> newsItems=new ArrayList<>();

                            if(getActivity()!=null){

                                // The check below runs on the UI thread, the same thread that
                                // changes ChoosenCategoryId and thisNews, so it sees their current
                                // values. For example, with 50 items shown, two replies with skip
                                // 50 arrive: the first appends and the size becomes 100, then the
                                // second fails 50 != 100 and is dropped.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // A reply for another category than the chosen one, or
                                        // for a page already added, is dropped.
                                        if(category_id!=ChoosenCategoryId || skip!=thisNews.size()) return;
                                        try {
                                            // Every key below is read with a get method, which
                                            // throws when a key is missing. That ends the loop,
                                            // and the items already parsed are still appended.
                                            JSONArray jsonArray=new JSONArray(body);
                                            for(int i = 0; i < jsonArray.length(); i++){
                                                JSONObject News = jsonArray.getJSONObject(i);

                                                //news
                                                int id_news = News.getInt("id");
                                                String title_news = News.getString("title");
                                                String description_news  = News.getString("description");
                                                String image_url_news  = News.getString("image_url");
                                                String pub_date_news  = News.getString("pub_date");
                                                String link_news  = News.getString("link");

                                                // Each news item carries its whole source object,
                                                // rebuilt field by field into a new source_info.
                                                JSONObject source = News.getJSONObject("source");

                                                int id_source = source.getInt("id");
                                                String name_source = source.getString("name");
                                                String address_source = source.getString("address");
                                                String phone_number_source = source.getString("phone_number");
                                                String email_source = source.getString("email");
                                                String description_source  = source.getString("description");
                                                String link_source  = source.getString("link");
                                                String image_url_source  = source.getString("image_url");
                                                String type_source = source.getString("type");

                                                final source_info source_info1= new source_info();
                                                source_info1.setId(id_source);
                                                source_info1.setName(name_source);
                                                source_info1.setAddress(address_source);
                                                source_info1.setPhone_number(phone_number_source);
                                                source_info1.setEmail(email_source);
                                                source_info1.setDescription(description_source);
                                                source_info1.setLink(link_source);
                                                source_info1.setImage_url(image_url_source);
                                                source_info1.setType(type_source);

                                                JSONObject category = News.getJSONObject("category");

                                                int id_category = category.getInt("id");
                                                String name_category = category.getString("name");

                                                // The category is rebuilt from its id and name only,
                                                // with parent id set to 0.
                                                category_info category_info1= new category_info();
                                                category_info1.setName(name_category);
                                                category_info1.setId(id_category);
                                                category_info1.setParent_id(0);

                                                news_info news_info = Parse.parseNewsItem(title_news, pub_date_news, id_news, link_news, image_url_news, description_news, category_info1, source_info1, false);

                                                newsItems.add(news_info);
                                            }

                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                        // Runs even after a parse error or an empty page. An empty
                                        // first page installs an adapter over an empty list.
                                        addNewsOnCategory(newsItems);


                                    }
                                });
                            }
                        }
                    });
                } catch ( IOException e) {
                    e.printStackTrace();
                }
            }});
        thread.start();
    }

    /**
     * There are two cases. When nothing is shown yet, thisNews becomes newsList and the same list
     * object is handed to a new adapter. Otherwise a non-empty page is appended and only the new
     * range is announced. For example, with 50 shown and 20 arriving, the call is
     * notifyItemRangeInserted(50, 20). An empty page after the first changes nothing.
     */
    public  void addNewsOnCategory(ArrayList<news_info> newsList){
        if(thisNews.isEmpty()){
            thisNews=newsList;
            initNews(newsList,getActivity(),getContext(),news_feed_recycle_view);
        }else  if(!newsList.isEmpty()) {
            int i=thisNews.size();
            thisNews.addAll(newsList);

            news_feed_recycle_view.getAdapter().notifyItemRangeInserted(i,newsList.size());
        }

    }

}
