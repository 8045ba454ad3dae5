package com.news.android.military.util;

import com.news.android.military.profile_info.category_info;

import java.util.ArrayList;

/**
 * Copies of the shared lists, so that a screen can reorder its own list and leave app_info's as it
 * was until the user saves.
 */
public class Copy {

    public static ArrayList<category_info> getCopyCategoryArray(ArrayList<category_info> categoryArray) {
        // Only the list is new. Its elements are the same category_info objects, so order is
        // separate but changes to an item are shared. A null list throws NullPointerException.
        return new ArrayList<>(categoryArray);
    }
}
