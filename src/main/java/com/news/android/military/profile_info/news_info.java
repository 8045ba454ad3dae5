/*
 * Holds one news item as a plain bean, with nested category_info and source_info objects for its
 * category and source. Each getter returns its field as stored, and each setter stores its
 * argument unchanged, with no checks.
 */
package com.news.android.military.profile_info;

/**
 * One news item with its category and source. read and favorite start as false, because Save
 * writes them with JSONObject.put, which drops a null value.
 */
public class news_info {

    int id;
    String title;
    /**
     * pub_date is kept as the text it is given; nothing here parses it or checks its format.
     */
    String pub_date;
    String link;
    String image_url;
    String description;
    /**
     * The flags are boxed, so setRead(null) is accepted and getRead then returns null, which
     * throws NullPointerException wherever it is unboxed.
     */
    Boolean read = false;
    Boolean favorite = false;
    /**
     * categoryInfo and sourceInfo stay null until they are set, so a chained call such as
     * getCategoryInfo().getName() needs both filled first.
     */
    category_info categoryInfo;
    source_info sourceInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPub_date() {
        return pub_date;
    }

    public void setPub_date(String pub_date) {
        this.pub_date = pub_date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public category_info getCategoryInfo() {
        return categoryInfo;
    }

    public void setCategoryInfo(category_info categoryInfo) {
        this.categoryInfo = categoryInfo;
    }

    public source_info getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(source_info sourceInfo) {
        this.sourceInfo = sourceInfo;
    }
}
