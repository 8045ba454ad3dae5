/*
 * Callback contract through which a category_info is handed to the implementing class.
 */
package com.news.android.military.util;

import com.news.android.military.profile_info.category_info;

public interface MyInterface {
    void setCategoryInfoNews(category_info category_info);
}
