/*
 * Persists the app's news, source and category lists as strings in Android SharedPreferences and
 * rebuilds them later. Every value goes through saveString/loadString, which give each stored
 * value its own preferences file named by the caller and always use the single key "token" inside
 * it. Apart from SaveNews, the savers serialize a list to one JSON array string, and the loaders
 * parse that string back into source_info, category_info or news_info objects. LoadSource and
 * LoadNews2 feed their results back into the app through app_info's singleton or Parse. SaveNews,
 * SaveNews2 and SaveSource read their lists from app_info's singleton, so it must be filled before
 * they run.
 */
package com.news.android.military.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.news.android.military.profile_info.app_info;
import com.news.android.military.profile_info.category_info;
import com.news.android.military.profile_info.news_info;
import com.news.android.military.profile_info.source_info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; no state is kept between calls apart from what is written to the
 * preferences files.
 */
public class Save {
    /**
     * Returns the "token" entry of the preferences file called name, or "" when that file or entry
     * does not exist yet; each JSON loader below turns that "" into a JSONException from new
     * JSONArray and so returns an empty result.
     */
    public static String loadString(Context context,String name) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString("token","");
    }

    /**
     * Writes s under the key "token" in the preferences file called name, replacing any earlier
     * value; the file name, not the key, is what tells stored values apart.
     */
    public static void saveString(String s,Context context,String name) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit(); // обьект который юудет вносить изменения в ш п
        edit.putString("token",s); // в ш п по ключу "token" положи переданный параметр
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadString made right after already sees the new value.
        edit.apply();

    }


    /**
     * Stores each news item field by field, one preferences file per field and index; for example
     * the title of item 2 goes to the file "news_title_2". Each item takes 18 files, so a list of
     * 3 items writes 54 files plus "news_size". Neither read nor favorite is written here, unlike
     * SaveNews2.
     */
    public static void SaveNews(Context context) {
        ArrayList<news_info> news=app_info.getInstance().getAllNews();

            for (int i=0;i<news.size();i++) {
                news_info news_item=news.get(i);
                saveString(news_item.getTitle(),context,"news_title_"+i);
                saveString(news_item.getPub_date(),context,"news_pub_date_"+i);
                saveString(String.valueOf(news_item.getId()),context,"news_id_"+i);
                saveString(news_item.getLink(),context,"news_link_"+i);
                saveString(news_item.getImage_url(),context,"news_image_url_"+i);
                saveString(news_item.getDescription(),context,"news_description_"+i);

                category_info category_item=news_item.getCategoryInfo();
                saveString(category_item.getName(),context,"category_name_"+i);
                saveString(String.valueOf(category_item.getId()),context,"category_id_"+i);
                saveString(String.valueOf(category_item.getParent_id()),context,"category_parent_id_"+i);

                source_info source_item=news_item.getSourceInfo();
                saveString(source_item.getName(),context,"source_name_"+i);
                saveString(String.valueOf(source_item.getId()),context,"source_id_"+i);
                saveString(source_item.getAddress(),context,"source_address_"+i);
                saveString(source_item.getPhone_number(),context,"source_phone_number_"+i);
                saveString(source_item.getEmail(),context,"source_email_"+i);
                saveString(source_item.getDescription(),context,"source_description_"+i);
                saveString(source_item.getLink(),context,"source_link_"+i);
                saveString(source_item.getImage_url(),context,"source_image_url_"+i);
                saveString(source_item.getType(),context,"source_type_"+i);
            }

        // news_size is written after the loop, so it records how many indexed entries were just
        // written; entries from a longer earlier list stay on disk under the higher indexes.
        saveString(String.valueOf(news.size()),context,"news_size");
    }

    /**
     * Serializes the whole news list from app_info into one JSON array, each element holding the
     * news fields plus nested "source" and "category" objects, and stores it in the file
     * "jsonAll"; LoadNews2 reads this same layout back.
     */
    public static void SaveNews2(Context context) {
        ArrayList<news_info> news=app_info.getInstance().getAllNews();
        JSONArray root = new JSONArray();
        for (int i=0;i<news.size();i++) {
            news_info news_item=news.get(i);
            // root.put is the last step of this try, so an item whose put throws JSONException is
            // left out of the array while the loop goes on with the next item.
            try {
                JSONObject news_object = new JSONObject();
                news_object.put("id", news_item.getId());
                news_object.put("title", news_item.getTitle());
                news_object.put("description", news_item.getDescription());
                news_object.put("image_url", news_item.getImage_url());
                news_object.put("pub_date", news_item.getPub_date());
                news_object.put("link", news_item.getLink());
                news_object.put("read", news_item.getRead());
                news_object.put("favorite", news_item.getFavorite());
                source_info source_item=news_item.getSourceInfo();
                JSONObject source_object=new JSONObject();
                source_object.put("id", source_item.getId());
                source_object.put("name", source_item.getName());
                source_object.put("address", source_item.getAddress());
                source_object.put("phone_number", source_item.getPhone_number());
                source_object.put("email", source_item.getEmail());
                source_object.put("description", source_item.getDescription());
                source_object.put("link", source_item.getLink());
                source_object.put("image_url", source_item.getImage_url());
                source_object.put("type", source_item.getType());
                source_object.put("favorite", source_item.getFavorite());
                category_info category_item=news_item.getCategoryInfo();
                JSONObject category_object=new JSONObject();
                category_object.put("id", category_item.getId());
                category_object.put("parent_id", category_item.getParent_id());
                category_object.put("name", category_item.getName());
                news_object.put("source", source_object);
                news_object.put("category", category_object);
                root.put(news_object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The array is stored as a single string, so each call replaces everything previously
        // saved under "jsonAll".
        saveString(root.toString(),context,"jsonAll");

        // The count is taken from the list, not from the array, and is written as a decimal
        // string, for example "5" for five items.
        saveString(String.valueOf(news.size()),context,"news_size");
    }


    /**
     * Stores the active sources from app_info as a JSON array in the file "SourceJson", in the
     * field layout that LoadSource expects.
     */
    public static void SaveSource(Context context) {
        ArrayList<source_info> active_sources=app_info.getInstance().getActiveSource();
        JSONArray exchange_array = new JSONArray();
        if (!active_sources.isEmpty()) {
            for (int i = 0; i < active_sources.size(); i++) {
                source_info source = active_sources.get(i);
                JSONObject object = new JSONObject();
                try {
                    object.put("id", source.getId());
                    object.put("name", source.getName());
                    object.put("address", source.getAddress());
                    object.put("phone_number", source.getPhone_number());
                    object.put("email", source.getEmail());
                    object.put("description", source.getDescription());
                    object.put("link", source.getLink());
                    object.put("image_url", source.getImage_url());
                    object.put("type", source.getType());
                    object.put("favorite", source.getFavorite());
                    exchange_array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This write sits inside the loop, so the file is rewritten after every item with
                // the array built so far; only the write after the last item holds the complete
                // list.
                saveString(exchange_array.toString(), context, "SourceJson");
            }
        } else {
            // With no active sources an empty string is stored rather than "[]", so a later
            // LoadSource fails to parse it, returns an empty list and leaves app_info's active
            // sources unchanged.
            saveString("", context, "SourceJson");
        }

    }
    /**
     * Rebuilds the source list saved by SaveSource, returns it and, if the whole array parsed,
     * also installs it as app_info's active sources.
     */
    public static ArrayList<source_info> LoadSource(Context context) {
        ArrayList<source_info> source_list=new ArrayList<>();
        String json = loadString(context, "SourceJson");
        try {
            // Parsing stops at the first JSONException, whether from an unparsable string or from
            // a missing or mistyped field; the catch is outside the loop, so items before the bad
            // one stay in the returned list.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int id = object.getInt("id");
                String name = object.getString("name");
                String address = object.getString("address");
                String phone_number = object.getString("phone_number");
                String email = object.getString("email");
                String description = object.getString("description");
                String link = object.getString("link");
                String image_url = object.getString("image_url");
                String type = object.getString("type");
                Boolean favorite = object.getBoolean("favorite");

                source_info source=new source_info();
                source.setId(id);
                source.setName(name);
                source.setAddress(address);
                source.setPhone_number(phone_number);
                source.setEmail(email);
                source.setDescription(description);
                source.setLink(link);
                source.setImage_url(image_url);
                source.setType(type);
                source.setFavorite(favorite);
                source_list.add(source);
            }
            // Reached only when every item parsed, so a partly read list is returned to the caller
            // but never installed in app_info.
            app_info.getInstance().setActiveSource(source_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return source_list;
    }

    /**
     * Reads the "jsonAll" array written by SaveNews2 and hands each rebuilt item, with its source
     * and category, to Parse.parseNews; nothing is returned, so the items reach the app only
     * through that call.
     */
    public static void LoadNews2(Context context) {
        String json = loadString(context, "jsonAll");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject news_object = array.getJSONObject(i);
                int id = news_object.getInt("id");
                String title = news_object.getString("title");
                String description = news_object.getString("description");
                String image_url = news_object.getString("image_url");
                String pub_date = news_object.getString("pub_date");
                String link = news_object.getString("link");
                Boolean read = news_object.getBoolean("read");
                Boolean favorite = news_object.getBoolean("favorite");

                // The nested source and category objects are required; if either is missing,
                // getJSONObject throws and this item and all later ones are skipped.
                JSONObject source_object=news_object.getJSONObject("source");
                int source_id = source_object.getInt("id");
                String source_name = source_object.getString("name");
                String source_address = source_object.getString("address");
                String source_phone_number = source_object.getString("phone_number");
                String source_email = source_object.getString("email");
                String source_description = source_object.getString("description");
                String source_link = source_object.getString("link");
                String source_image_url = source_object.getString("image_url");
                String source_type = source_object.getString("type");
                Boolean source_favorite = source_object.getBoolean("favorite");
                source_info source=new source_info();
                source.setId(source_id);
                source.setName(source_name);
                source.setAddress(source_address);
                source.setPhone_number(source_phone_number);
                source.setEmail(source_email);
                source.setDescription(source_description);
                source.setLink(source_link);
                source.setImage_url(source_image_url);
                source.setType(source_type);
                source.setFavorite(source_favorite);

                JSONObject category_object=news_object.getJSONObject("category");
                int category_id = category_object.getInt("id");
                String category_name = category_object.getString("name");
                category_info category=new category_info();
                category.setName(category_name);
                category.setId(category_id);
                // The stored parent_id is not read back; every category rebuilt here gets
                // parent_id 0.
                category.setParent_id(0);

                Parse.parseNews(title,pub_date,id,link,image_url,description,
                        category,source,read);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as LoadNews2, but from the preferences file named by custom, collecting
     * Parse.parseNewsItem results into a list that is returned; an absent or empty file gives an
     * empty list.
     */
    public static ArrayList<news_info> LoadNewsCustom(Context context, String custom) {
        String json = loadString(context, custom);
        ArrayList<news_info> news_list=new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject news_object = array.getJSONObject(i);
                int id = news_object.getInt("id");
                String title = news_object.getString("title");
                String description = news_object.getString("description");
                String image_url = news_object.getString("image_url");
                String pub_date = news_object.getString("pub_date");
                String link = news_object.getString("link");
                Boolean read = news_object.getBoolean("read");
                Boolean favorite = news_object.getBoolean("favorite");

                JSONObject source_object=news_object.getJSONObject("source");
                int source_id = source_object.getInt("id");
                String source_name = source_object.getString("name");
                String source_address = source_object.getString("address");
                String source_phone_number = source_object.getString("phone_number");
                String source_email = source_object.getString("email");
                String source_description = source_object.getString("description");
                String source_link = source_object.getString("link");
                String source_image_url = source_object.getString("image_url");
                String source_type = source_object.getString("type");
                Boolean source_favorite = source_object.getBoolean("favorite");
                source_info source=new source_info();
                source.setId(source_id);
                source.setName(source_name);
                source.setAddress(source_address);
                source.setPhone_number(source_phone_number);
                source.setEmail(source_email);
                source.setDescription(source_description);
                source.setLink(source_link);
                source.setImage_url(source_image_url);
                source.setType(source_type);
                source.setFavorite(source_favorite);

                JSONObject category_object=news_object.getJSONObject("category");
                int category_id = category_object.getInt("id");
                String category_name = category_object.getString("name");
                category_info category=new category_info();
                category.setName(category_name);
                category.setId(category_id);
                category.setParent_id(0);

                // Items are added in array order, so the returned list keeps the order
                // SaveNewsCustom wrote them in.
                news_list.add(Parse.parseNewsItem(title,pub_date,id,link,image_url,description,
                        category,source,read));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news_list;
    }

    /**
     * Writes news_array in the same JSON layout as SaveNews2 but to the file named by custom and
     * without a size entry; LoadNewsCustom with the same name reads it back. An empty list is
     * stored as "[]".
     */
    public static void SaveNewsCustom(Context context,String custom, ArrayList<news_info> news_array) {
        JSONArray root = new JSONArray();
        for (int i=0;i<news_array.size();i++) {
            news_info news_item=news_array.get(i);
            try {
                JSONObject news_object = new JSONObject();
                news_object.put("id", news_item.getId());
                news_object.put("title", news_item.getTitle());
                news_object.put("description", news_item.getDescription());
                news_object.put("image_url", news_item.getImage_url());
                news_object.put("pub_date", news_item.getPub_date());
                news_object.put("link", news_item.getLink());
                news_object.put("read", news_item.getRead());
                news_object.put("favorite", news_item.getFavorite());
                source_info source_item=news_item.getSourceInfo();
                JSONObject source_object=new JSONObject();
                source_object.put("id", source_item.getId());
                source_object.put("name", source_item.getName());
                source_object.put("address", source_item.getAddress());
                source_object.put("phone_number", source_item.getPhone_number());
                source_object.put("email", source_item.getEmail());
                source_object.put("description", source_item.getDescription());
                source_object.put("link", source_item.getLink());
                source_object.put("image_url", source_item.getImage_url());
                source_object.put("type", source_item.getType());
                source_object.put("favorite", source_item.getFavorite());
                category_info category_item=news_item.getCategoryInfo();
                JSONObject category_object=new JSONObject();
                category_object.put("id", category_item.getId());
                category_object.put("parent_id", category_item.getParent_id());
                category_object.put("name", category_item.getName());
                news_object.put("source", source_object);
                news_object.put("category", category_object);
                root.put(news_object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveString(root.toString(),context,custom);

    }


    /**
     * Stores the given sources as one JSON array in "FavoriteSourceJson", writing once after the
     * loop; an empty list is stored as "[]", which LoadFavoriteSource parses into an empty list
     * without an exception.
     */
    public static void SaveFavoriteSourse(Context context,ArrayList<source_info> sourse) {
        JSONArray exchange_array = new JSONArray();
        for (int i = 0; i < sourse.size(); i++) {
            source_info source = sourse.get(i);
            JSONObject object = new JSONObject();
            try {
                object.put("id", source.getId());
                object.put("name", source.getName());
                object.put("address", source.getAddress());
                object.put("phone_number", source.getPhone_number());
                object.put("email", source.getEmail());
                object.put("description", source.getDescription());
                object.put("link", source.getLink());
                object.put("image_url", source.getImage_url());
                object.put("type", source.getType());
                object.put("favorite", source.getFavorite());
                exchange_array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveString(exchange_array.toString(), context, "FavoriteSourceJson");
    }
    /**
     * Rebuilds the sources saved by SaveFavoriteSourse and only returns them; unlike LoadSource it
     * does not touch app_info. On a parse failure it returns the items read before the failing
     * one.
     */
    public static ArrayList<source_info> LoadFavoriteSource(Context context) {
        ArrayList<source_info> source_list=new ArrayList<>();
        String json = loadString(context, "FavoriteSourceJson");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int id = object.getInt("id");
                String name = object.getString("name");
                String address = object.getString("address");
                String phone_number = object.getString("phone_number");
                String email = object.getString("email");
                String description = object.getString("description");
                String link = object.getString("link");
                String image_url = object.getString("image_url");
                String type = object.getString("type");
                Boolean favorite = object.getBoolean("favorite");

                source_info source=new source_info();
                source.setId(id);
                source.setName(name);
                source.setAddress(address);
                source.setPhone_number(phone_number);
                source.setEmail(email);
                source.setDescription(description);
                source.setLink(link);
                source.setImage_url(image_url);
                source.setType(type);
                source.setFavorite(favorite);
                source_list.add(source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return source_list;
    }

    /**
     * Stores categories as a JSON array of id, parent_id and name objects in the file named by
     * json_name, which loadAllCategory reads back under the same name.
     */
    public static void saveAllCategory(ArrayList<category_info> categories,Context context,String json_name) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < categories.size(); i++) {
            category_info category=categories.get(i);
            try {
                JSONObject object = new JSONObject();
                object.put("id", category.getId());
                object.put("parent_id", category.getParent_id());
                object.put("name", category.getName());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        saveString(array.toString(), context, json_name);
    }

    public static ArrayList<category_info> loadAllCategory(Context context, String json_name) {
        String json = loadString(context, json_name);
        ArrayList<category_info> categories=new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int id = object.getInt("id");
                String name = object.getString("name");

                category_info category=new category_info();
                category.setName(name);
                category.setId(id);
                // As in the news loaders, parent_id is not taken from the stored object, so a
                // saved {"id":7,"parent_id":3} entry comes back with id 7 and parent_id 0.
                category.setParent_id(0);
                categories.add(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns an empty list when nothing was saved under json_name, because loadString gives
        // "" and new JSONArray("") throws.
        return categories;
    }



}
