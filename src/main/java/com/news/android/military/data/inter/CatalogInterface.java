/*
 * Callback a host implements to enter list reorder mode, as CatalogFram does.
 */
package com.news.android.military.data.inter;

public interface CatalogInterface {

    void setCangedNumbered();
}
