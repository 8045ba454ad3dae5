/*
 * Plain bean for one news source: descriptive and contact strings, a type string and two boxed
 * flags. Each getter returns its field as stored, and each setter stores its argument unchanged,
 * so the class keeps no rules of its own. choosen and favorite start as false, id starts at 0, and
 * every string field starts as null.
 */
package com.news.android.military.profile_info;

/**
 * A news source. choosen marks it active in the feed, favorite marks it as a favourite source;
 * both start as false, because Save writes them with JSONObject.put, which drops a null value.
 */
public class source_info {

    /**
     * id is a primitive int, so a source that was never given one reports 0.
     */
    int id;
    String name;
    String address;
    String phone_number;
    String email;
    String description;
    String link;
    String image_url;
    String type;
    /**
     * choosen and favorite are boxed like news_info's flags, so setting null makes the getter
     * return null, which throws when it is unboxed.
     */
    Boolean choosen = false;
    Boolean favorite = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getChoosen() {
        return choosen;
    }

    public void setChoosen(Boolean choosen) {
        this.choosen = choosen;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }
}
