package com.news.android.military.profile_info;

/**
 * A news category as the server lists it; parent_id is 0 for a top-level one.
 */
public class category_info {

    int id;
    int parent_id;
    /**
     * Shown as is in the catalogue and the category bar; the tests compare names by exact text.
     */
    String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
