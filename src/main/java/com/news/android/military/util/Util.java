/*
 * Filters and groups the news and source lists held by the app_info singleton, and keeps favorite
 * news, read news and favorite sources in storage through Save under fixed keys. Each favorite or
 * read helper loads its stored list, changes it, saves the whole list back and returns it, so
 * every call sees what the last call saved. The file also formats publish dates as relative time,
 * builds share text and picks which interstitial ad to show from app_info's ad type. It also
 * rebuilds one pushed news item from JSON left under "NotificationNews".
 */
package com.news.android.military.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateUtils;

import com.news.android.military.R;
import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;
import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

    /**
     * Scans every news item in app_info and keeps those whose source id equals id, in their
     * original order; no match gives an empty list.
     */
    public static ArrayList<news_info> SortNewsSource(int id) {
        ArrayList<news_info> newsList = app_info.getInstance().getAllNews();
        ArrayList<news_info> arrayList = new ArrayList<>();

        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getSourceInfo().getId() == id) {

                arrayList.add(newsList.get(i));
            }
        }


        return arrayList;
    }
    /**
     * Output is grouped by the order of the saved source list, then by news order within each
     * source. For example, sources [B, A] and news [a1, b1, a2] give [b1, a1, a2]. An empty saved
     * source list gives an empty result even when listNews has items.
     */
    public static ArrayList<news_info> sortNewsFromActiveSource ( ArrayList<news_info> listNews,  Context context){
        ArrayList<source_info> listSource=Save.LoadSource( context);

        ArrayList<news_info> listNewsResult=new ArrayList<>();
        if(listSource.isEmpty()==false){
            for(int i=0;i<listSource.size();i++){
                for( int j=0;j<listNews.size();j++){
                    if(listNews.get(j).getSourceInfo().getId()== listSource.get(i).getId()){
                        listNewsResult.add(listNews.get(j));
                    }
                }
            }

        }

        return listNewsResult;
    }
    /**
     * Same scan as SortNewsSource, but it matches on category id.
     */
    public static ArrayList<news_info> SortNewsCategory (int id){
        ArrayList<news_info> newsList=app_info.getInstance().getAllNews();
        ArrayList<news_info> arrayList=new ArrayList<>();

        for (int i=0;i<newsList.size();i++){
            if(newsList.get(i).getCategoryInfo().getId()== id) {

                arrayList.add(newsList.get(i));
            }
        }

        return arrayList;
    }
    /**
     * Works on the caller's list instead of the app-wide one, so it can narrow a list that has
     * already been filtered by source.
     */
    public static ArrayList<news_info> sortNewsCategory2( int id, ArrayList<news_info>listNews){
        ArrayList<news_info> listNewsResult=new ArrayList<>();

        for( int i=0;i<listNews.size();i++){
            if(listNews.get(i).getCategoryInfo().getId()== id) {

                listNewsResult.add(listNews.get(i));
            }
        }


        return listNewsResult;
    }
    /**
     * Keeps one category per id, in first-seen order, and keeps the first category object met for
     * that id. News with category ids 3, 5, 3 give categories [3, 5].
     */
    public static ArrayList<category_info> SortCategoryFromNews (ArrayList<news_info> arrayNews){
        ArrayList<category_info> arrayCategory=new ArrayList<>();
        for ( int i=0;i<arrayNews.size();i++){
            int idCat= arrayNews.get(i).getCategoryInfo().getId();
            Boolean isNew=true;
            // The first item is added without a scan, since there is nothing yet to compare it
            // with.
            if(arrayCategory.size()==0){
                arrayCategory.add(    arrayNews.get(i).getCategoryInfo());
            }else {
                for( int j=0;j<arrayCategory.size();j++){
                    if(arrayCategory.get(j).getId()==idCat){
                        isNew=false;
                    }
                }
                if(isNew){
                    arrayCategory.add(    arrayNews.get(i).getCategoryInfo());
                }
            }
        }
        return arrayCategory;
    }

    public static String convertDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The parsed text is read as UTC, and the result is then compared with the device clock to
        // give its distance from now.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date dataPub = null;
        try {
            // A date that is missing or in another form shows no time.
            dataPub = dateFormat.parse(date);
        } catch ( ParseException e) {
            e.printStackTrace();
            return "";
        }

        Calendar cal = Calendar.getInstance();
        long dateMill = dataPub.getTime();

        // Minute resolution means the text counts at least in minutes, and coarser units once the
        // span grows.
        return (String) DateUtils.getRelativeTimeSpanString(dateMill, cal.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS);
    }


    /**
     * Reads the in-memory favorite flag on app_info's sources, not the favorite-source list that
     * Save stores, so the two can differ.
     */
    public static ArrayList<source_info> SortFavoriteSource (){

        ArrayList<source_info> sourceList=app_info.getInstance().getAllSource();
        ArrayList<source_info> arrayList=new ArrayList<>();

        for (int i=0;i<sourceList.size();i++){
            if(sourceList.get(i).getFavorite()==true) {

                arrayList.add(sourceList.get(i));
            }
        }

        return arrayList;
    }

    //  Favorite Function

    public static ArrayList<news_info> addFavoriteNews (news_info news, Context context){
        // Favorites are matched by news id, not by object. An id already in the list leaves it
        // unchanged, but the list is still saved.
        ArrayList<news_info> listFavorite= Save.LoadNewsCustom(context,"NewsFavorite");
        Boolean isNew=true;
        if(listFavorite.isEmpty()==false){

            for(int i=0;i<listFavorite.size();i++){
                if(listFavorite.get(i).getId()==news.getId()){
                    isNew=false;
                }
            }
        }
        if(isNew){
            listFavorite.add(news);
        }
        Save.SaveNewsCustom(context,"NewsFavorite",listFavorite);
        return listFavorite;
    }
    /**
     * Rebuilds the list without every entry that has this id and saves it even when nothing was
     * removed. A news item that was never a favorite just saves the same list again.
     */
    public static ArrayList<news_info> deleteFavoriteNews (news_info news, Context context){
        ArrayList<news_info> listFavorite= Save.LoadNewsCustom(context,"NewsFavorite");
        ArrayList<news_info> result=new ArrayList<>();
        if(listFavorite.isEmpty()==false){
            for(int i=0;i<listFavorite.size();i++){
                if(listFavorite.get(i).getId()!=news.getId()){
                    result.add(listFavorite.get(i));
                }
            }
        }



        Save.SaveNewsCustom(context,"NewsFavorite",result);
        return result;
    }

    /**
     * Same add-once-by-id logic as addFavoriteNews, under the "NewsReed" key that isReedArray
     * later reads.
     */
    public static ArrayList<news_info> addReedNews (news_info news, Context context){
        ArrayList<news_info> listReed= Save.LoadNewsCustom(context,"NewsReed");
        Boolean isNew=true;
        if(listReed.isEmpty()==false){

            for(int i=0;i<listReed.size();i++){
                if(listReed.get(i).getId()==news.getId()){
                    isNew=false;
                }
            }
        }
        if(isNew){
            listReed.add(news);
        }
        Save.SaveNewsCustom(context,"NewsReed",listReed);
        return listReed;
    }
    /**
     * Drops every saved source with this id, then writes the shorter list back.
     */
    public static void deleteSaveFavoriteSource ( Context context, source_info source){
        ArrayList<source_info>list= Save.LoadFavoriteSource(context );
        ArrayList<source_info> result=new ArrayList<>();
        if(list.isEmpty()==false){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getId()!=source.getId()){
                    result.add(list.get(i));
                }
            }
        }
        Save.SaveFavoriteSourse(context,result);
    }

    /**
     * Loads the saved list, appends the source as given and writes the list back.
     */
    public static void addSaveFavoriteSource (Context context, source_info source){
        ArrayList<source_info>list= Save.LoadFavoriteSource(context );
        list.add(source);

        Save.SaveFavoriteSourse(context, list);

    }
    /**
     * Answers from the saved list, matching by id.
     */
    public static Boolean isFavoriteSource (source_info source, Context context ){
        ArrayList<source_info> list=Save.LoadFavoriteSource(context);
        Boolean isFavorite=false;
        if(list.isEmpty()==false){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getId()==source.getId()){
                    isFavorite=true;
                }
            }
        }
        return isFavorite;
    }
    /**
     * Marks matching items in the caller's list in place and returns that same list. It only ever
     * sets read to true, so items already marked stay marked.
     */
    public static ArrayList<news_info> isReedArray( ArrayList<news_info>listNews,Context context){
        ArrayList<news_info>listReedNews=Save.LoadNewsCustom(context,"NewsReed");
        for( int i=0;i<listNews.size();i++){
            news_info news=listNews.get(i);
            for(int k=0;k< listReedNews.size();k++){
                if(news.getId()==listReedNews.get(k).getId()) {
                    listNews.get(i).setRead(true);
                }
            }
        }

        return listNews;
    }
    /**
     * Answers from the stored "NewsFavorite" list, matching by id, so a fresh news object with a
     * saved id counts as a favorite.
     */
    public static Boolean isFavoriteNews (news_info news,Context context ){
        ArrayList<news_info> list= Save.LoadNewsCustom(context, "NewsFavorite");
        Boolean isFavorite=false;
        if(list.isEmpty()==false){
            for(int i=0;i<list.size();i++){
                if(list.get(i).getId()==news.getId()){
                    isFavorite=true;
                }
            }
        }
        return isFavorite;
    }
    public static String shareNews(String title,String url,Context context){
        // Text is built as title, a comma, the next_stroke resource and the url. Two more
        // next_stroke strings follow, then share_1, a comma, next_stroke and share_2.
        String result=title+","+context.getString(R.string.next_stroke)+url;
        result=result+context.getString(R.string.next_stroke)+context.getString(R.string.next_stroke);
        result=result+context.getString(R.string.share_1) +","+context.getString(R.string.next_stroke)+context.getString(R.string.share_2);
        return result;
    }


    public static void showAds2(Activity activity) {
        try {
            // Ad type "1" uses the Yandex interstitial and "2" uses the AdMob one. Any other value
            // shows nothing.
            if (app_info.getInstance().getAdType().equals("1")) {
                try {
                    final InterstitialAd mInterstitialAd = app_info.getInstance().getFullscreanYandex();
                    // The stored ad is shown only if it has finished loading. Either way it is
                    // then replaced by a new instance tied to this activity, so the same ad object
                    // is not reused.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    InterstitialAd interstitialAd = new InterstitialAd(activity);
                    app_info.getInstance().setFullscreanYandex(interstitialAd);
                } catch (Exception e) {
                }
            }
            if (app_info.getInstance().getAdType().equals("2")) {
                com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd1 = app_info.getInstance().getFullscreanAdMob();
                // The AdMob ad may not be ready yet, so a null slot means this call shows nothing.
                if (mInterstitialAd1 != null) {
                    mInterstitialAd1.show(activity);
                }
            }
        } catch (
                Exception ex) {

        }
    }

    public static void showAds(Activity activity, Boolean always) {
        try {

            // With always set, an ad is tried on every call. Otherwise the showAdNow flag acts as
            // a one-shot gate: it is cleared before the ad is shown, so later calls stay silent
            // until something sets it again.
            if (always == true) {
                showAds2(activity);
            } else if (app_info.getInstance().getShowAdNow()) {
                app_info.getInstance().setShowAdNow(false);
                showAds2(activity);
            }
        }catch (Exception ex){

        }
    }

    public static String getProcessName(Context context) {
        // Finds this app's own entry among the running processes by matching the current pid. It
        // returns null when no entry matches.
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
    /**
     * Turns the stored push JSON into a news_info with its source and category. Every field is
     * read with getInt or getString, so a missing key throws JSONException.
     */
    public static news_info getNotificationNews (Context context){
        String value = Save.loadString(context, "NotificationNews");
        // This default object is returned as is when parsing fails, so callers get an empty news
        // item rather than null.
        news_info news=new news_info();
        try {
            JSONObject newsObject = new JSONObject(value);
            int NewsId= newsObject.getInt("id");
            String NewsTitle =newsObject.getString("title");
            String NewsDescription =newsObject.getString("description");
            String NewsImageUrl =newsObject.getString("image_url");
            String NewsPubDate =newsObject.getString("pub_date");
            String NewsLink =newsObject.getString("link") ;

            JSONObject sourceObject = newsObject.getJSONObject("source");
            int sourceId= sourceObject.getInt("id");
            String sourceName =sourceObject.getString("name");
            String sourceAddress =sourceObject.getString("address");
            String sourcePhone =sourceObject.getString("phone_number");
            String sourceEmail =sourceObject.getString("email") ;
            String sourceDescription =sourceObject.getString("description") ;
            String sourceLink =sourceObject.getString("link") ;
            String sourceImageUrl =sourceObject.getString("image_url") ;
            String sourceType =sourceObject.getString("type") ;
            source_info source=new source_info();
            source.setId(sourceId);
            source.setName(sourceName);
            source.setAddress(sourceAddress);
            source.setPhone_number(sourcePhone);
            source.setEmail(sourceEmail);
            source.setDescription(sourceDescription);
            source.setLink(sourceLink);
            source.setImage_url(sourceImageUrl);
            source.setType(sourceType);

            JSONObject categoryObject = newsObject.getJSONObject("category");
            int categoryId= categoryObject.getInt("id");
            String categoryName =categoryObject.getString("name");
            category_info category= new category_info();
            category.setName(categoryName);
            category.setId(categoryId);
            // The push data carries no parent id, so the category is always given 0.
            category.setParent_id(0);


            news= Parse.parseNewsItem(NewsTitle,NewsPubDate,NewsId,NewsLink,NewsImageUrl,NewsDescription,category, source,false);

            // The pushed news is stored in app_info only when the whole JSON parsed.
            app_info.getInstance().setPushNews(news);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Clearing the key on every path makes the push a one-time read. A second call finds an
        // empty string, fails to parse and returns an empty news item.
        Save.saveString("",context, "NotificationNews");
        return news;
    }



    public static boolean isNightMode(Context context) {
        // The night bits are masked out of uiMode, so only UI_MODE_NIGHT_YES returns true. Both
        // "no" and "undefined" return false.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }







}
