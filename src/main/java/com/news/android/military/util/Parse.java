/*
 * Static helpers that turn field values into news_info, source_info and category_info objects.
 * parseCategory, parseNews, parseSource and parseSearchNews append the new object to a list held
 * by the app_info singleton and write that list back. The parse…Item methods only return the
 * object. parseSourceItem also marks a source as chosen when its id appears among the sources
 * loaded through Save.LoadSource. No method checks for duplicates, so calling an appending method
 * twice with the same id adds two entries.
 */
package com.news.android.military.util;

import android.content.Context;

import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;

import java.util.ArrayList;

public class Parse {

        /**
         * Gets the shared category list, adds to it in place, then passes it back through
         * setAllCategory; a null list would throw NullPointerException at add.
         */
        public static void parseCategory(int id, int parent, String name){
        category_info category_info=new category_info();
        category_info.setId( id ) ;
        category_info.setParent_id( parent );
        category_info.setName( name );

        ArrayList<category_info> category_infos = app_info.getInstance().getAllCategory();
        category_infos.add( category_info);
        app_info.getInstance().setAllCategory( category_infos );
    }

    /**
     * Copies the same fields as parseNewsItem, but appends the result to the end of the shared
     * news list without checking its id against existing entries.
     */
    public static void parseNews(String title_news, String pub_date_news,int id, String link, String image_url,
                                 String description,category_info category_info,source_info source_info,Boolean read){
        news_info item_news_info=new news_info();
        item_news_info.setTitle(title_news);
        item_news_info.setPub_date(pub_date_news);
        item_news_info.setId(id);
        item_news_info.setLink( link );
        item_news_info.setImage_url( image_url );
        item_news_info.setDescription( description );
        item_news_info.setRead( read );
        item_news_info.setCategoryInfo( category_info );
        item_news_info.setSourceInfo( source_info ) ;
        ArrayList<news_info> news_infos = app_info.getInstance().getAllNews();
        news_infos.add( item_news_info);
        app_info.getInstance().setAllNews( news_infos );
    }

    /**
     * Unlike parseSourceItem, the chosen flag comes from the caller, and favorite is not set.
     */
    public static void parseSource(int id, String name, String address,String phone_number,String email,
                                   String description,String link, String image_url,String type,Boolean choosen){
        source_info item_source_info=new source_info();
        item_source_info.setName( name );
        item_source_info.setImage_url( image_url );
        item_source_info.setId( id );
        item_source_info.setAddress( address );
        item_source_info.setPhone_number( phone_number );
        item_source_info.setEmail( email );
        item_source_info.setDescription( description );
        item_source_info.setLink( link );
        item_source_info.setType( type );
        item_source_info.setChoosen( choosen );
        ArrayList<source_info> source_infos = app_info.getInstance().getAllSource();
        source_infos.add( item_source_info);
        app_info.getInstance().setAllSource( source_infos );
    }

    /**
     * Identical to parseNews except that it appends to the search results list, so search hits
     * stay separate from the main news list.
     */
    public static void parseSearchNews(String title_news, String pub_date_news, int id, String link, String image_url,
                                       String description, category_info category_info, source_info source_info, Boolean read){
        news_info item_news_info=new news_info();
        item_news_info.setTitle(title_news);
        item_news_info.setPub_date(pub_date_news);
        item_news_info.setId(id);
        item_news_info.setLink( link );
        item_news_info.setImage_url( image_url );
        item_news_info.setDescription( description );
        item_news_info.setRead( read );
        item_news_info.setCategoryInfo( category_info );
        item_news_info.setSourceInfo( source_info ) ;
        ArrayList<news_info> news_infos = app_info.getInstance().getSearch_news_info();
        news_infos.add( item_news_info);
        app_info.getInstance().setSearch_news_info( news_infos );
    }

    /**
     * Builds a source that starts as not chosen and not favorite, then scans every saved source
     * and sets chosen when an id matches. For example, saved ids [3, 7] give chosen true for id 7
     * and false for id 5. The loop does not stop at the first match, so duplicates in the saved
     * list give the same result.
     */
    public static source_info parseSourceItem(Context context,int id, String name, String address,String phone_number,String email,
                                              String description,String link, String image_url,String type){
        source_info item_source_info=new source_info();
        item_source_info.setName( name );
        item_source_info.setImage_url( image_url );
        item_source_info.setId( id );
        item_source_info.setAddress( address );
        item_source_info.setPhone_number( phone_number );
        item_source_info.setEmail( email );
        item_source_info.setDescription( description );
        item_source_info.setLink( link );
        item_source_info.setType( type );
        item_source_info.setChoosen( false );
        item_source_info.setFavorite( false );
        // mark as chosen if the source is among the saved ones
        ArrayList<source_info> source_info=Save.LoadSource( context );
        for(int k=0;k<source_info.size();k++){
            if(source_info.get( k ).getId()==id){
                item_source_info.setChoosen( true );
            }
        }
        return item_source_info;
    }

    /**
     * Builds and returns the object without touching any shared list, so the caller alone holds
     * the result.
     */
    public static news_info parseNewsItem(String title_news, String pub_date_news, int id, String link, String image_url,
                                          String description, category_info category_info, source_info source_info, Boolean read){
        news_info item_news_info=new news_info();
        item_news_info.setTitle(title_news);
        item_news_info.setPub_date(pub_date_news);
        item_news_info.setId(id);
        item_news_info.setLink( link );
        item_news_info.setImage_url( image_url );
        item_news_info.setDescription( description );
        item_news_info.setRead( read );
        item_news_info.setCategoryInfo( category_info );
        item_news_info.setSourceInfo( source_info ) ;
        return item_news_info;
    }

    /**
     * Returns a new category and leaves the shared category list unchanged, unlike parseCategory.
     */
    public static category_info parseCategoryItem(int id, int parent, String name){
        category_info category_info=new category_info();
        category_info.setId( id ) ;
        category_info.setParent_id( parent );
        category_info.setName( name );
        return category_info;

    }
}
