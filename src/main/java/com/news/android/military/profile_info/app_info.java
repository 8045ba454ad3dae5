/*
 * Holds app-wide state in one lazily created instance reached through getInstance. That state
 * includes the access token sent with API requests, the loaded news, sources and categories, the
 * current choices and favourites, search state, the two interstitial ad objects and a set of
 * flags. Every field is read and written through plain getters and setters with no checks or
 * copying, so callers share the very lists stored here. Some lists start empty while others stay
 * null until their setter runs, and the state lasts as long as the process.
 */
package com.news.android.military.profile_info;

import com.yandex.mobile.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

public class app_info {

    /**
     * Starts empty, so the getter returns a list rather than null unless null is set.
     */
    ArrayList<String> arrayListTags = new ArrayList<>();

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static app_info dataObject;

    ArrayList<news_info> hotnews = new ArrayList<>();

    category_info ChoosenCategory;
    source_info ChoosenSource;

    news_info ChoosenInfo;

    ArrayList<news_info> search_news_info = new ArrayList<>();
    /**
     * These two, and activeSource below, stay null until their setters run, so reading them first
     * gives null.
     */
    ArrayList<news_info> ChoosenSourceNews;
    ArrayList<news_info> ChoosenCategoryNews;

    ArrayList<source_info> activeSource;
    String searchText;

    InterstitialAd fullscreanYandex;

    /**
     * These three are also null until set, whereas the favourite lists below start empty.
     */
    ArrayList<source_info> allSource;
    ArrayList<news_info> allNews;
    ArrayList<category_info> allCategory;

    ArrayList<source_info> favoriteSource = new ArrayList<>();
    ArrayList<news_info> favoriteNews = new ArrayList<>();

    /**
     * Starts null, as the Yandex ad field does, until an ad object is stored with the setter.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd fullscreanAdMob = null;

    /**
     * These boxed flags start false, but a setter can store null, and unboxing that null in a
     * caller throws NullPointerException.
     */
    Boolean isShowAdNow = false;

    Boolean isRate = false;

    /**
     * Both start at 0 until their setters are called.
     */
    long rate_first_delay_sec , rate_second_delay_sec;

    String AdType;

    /**
     * Starts at -1 until setBackCategoryWeb is called; backNewsPositionId below starts the same
     * way.
     */
    int backCategoryWeb = -1;

    Boolean Push = false;

    news_info PushNews;

    Boolean settingsTheme = false;

    int backNewsPositionId = -1;

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change the shared state;
     * every list getter here behaves the same way.
     */
    public ArrayList<news_info> getHotnews() {
        return hotnews;
    }

    /**
     * Replaces only the reference, so anyone still holding the old list keeps that list.
     */
    public void setHotnews(ArrayList<news_info> hotnews) {
        this.hotnews = hotnews;
    }

    public category_info getChoosenCategory() {
        return ChoosenCategory;
    }

    public void setChoosenCategory(category_info choosenCategory) {
        ChoosenCategory = choosenCategory;
    }

    public source_info getChoosenSource() {
        return ChoosenSource;
    }

    public void setChoosenSource(source_info choosenSource) {
        ChoosenSource = choosenSource;
    }

    public ArrayList<source_info> getFavoriteSource() {
        return favoriteSource;
    }

    public void setFavoriteSource(ArrayList<source_info> favoriteSource) {
        this.favoriteSource = favoriteSource;
    }

    public ArrayList<news_info> getFavoriteNews() {
        return favoriteNews;
    }

    public void setFavoriteNews(ArrayList<news_info> favoriteNews) {
        this.favoriteNews = favoriteNews;
    }

    public ArrayList<news_info> getAllNews() {
        return allNews;
    }

    public void setAllNews(ArrayList<news_info> allNews) {
        this.allNews = allNews;
    }

    public ArrayList<source_info> getAllSource() {
        return allSource;
    }

    public void setAllSource(ArrayList<source_info> allSource) {
        this.allSource = allSource;
    }

    public ArrayList<category_info> getAllCategory() {
        return allCategory;
    }

    public void setAllCategory(ArrayList<category_info> allCategory) {
        this.allCategory = allCategory;
    }

    /**
     * Read when the settings fragments build their requests; until setAccess_token is called it is
     * null, and that null is what GetOkHTTP.run receives.
     */
    String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public news_info getChoosenInfo() {
        return ChoosenInfo;
    }

    public void setChoosenInfo(news_info choosenInfo) {
        ChoosenInfo = choosenInfo;
    }

    public ArrayList<news_info> getChoosenSourceNews() {
        return ChoosenSourceNews;
    }

    public void setChoosenSourceNews(ArrayList<news_info> choosenSourceNews) {
        ChoosenSourceNews = choosenSourceNews;
    }

    public ArrayList<news_info> getChoosenCategoryNews() {
        return ChoosenCategoryNews;
    }

    public void setChoosenCategoryNews(ArrayList<news_info> choosenCategoryNews) {
        ChoosenCategoryNews = choosenCategoryNews;
    }


    public ArrayList<source_info> getActiveSource() {
        return activeSource;
    }

    public void setActiveSource(ArrayList<source_info> activeSource) {
        this.activeSource = activeSource;
    }

    public ArrayList<news_info> getSearch_news_info() {
        return search_news_info;
    }

    public void setSearch_news_info(ArrayList<news_info> search_news_info) {
        this.search_news_info = search_news_info;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public ArrayList<String> getArrayListTags() {
        return arrayListTags;
    }

    public void setArrayListTags(ArrayList<String> arrayListTags) {
        this.arrayListTags = arrayListTags;
    }


    public Boolean getRate() {
        return isRate;
    }

    public void setRate(Boolean rate) {
        isRate = rate;
    }

    public InterstitialAd getFullscreanYandex() {
        return fullscreanYandex;
    }

    public void setFullscreanYandex(InterstitialAd fullscreanYandex) {
        this.fullscreanYandex = fullscreanYandex;
    }

    public com.google.android.gms.ads.interstitial.InterstitialAd getFullscreanAdMob() {
        return fullscreanAdMob;
    }

    public void setFullscreanAdMob(com.google.android.gms.ads.interstitial.InterstitialAd fullscreanAdMob) {
        this.fullscreanAdMob = fullscreanAdMob;
    }

    public String getAdType() {
        return AdType;
    }

    public void setAdType(String adType) {
        AdType = adType;
    }

    public long getRate_first_delay_sec() {
        return rate_first_delay_sec;
    }

    public void setRate_first_delay_sec(long rate_first_delay_sec) {
        this.rate_first_delay_sec = rate_first_delay_sec;
    }

    public long getRate_second_delay_sec() {
        return rate_second_delay_sec;
    }

    public void setRate_second_delay_sec(long rate_second_delay_sec) {
        this.rate_second_delay_sec = rate_second_delay_sec;
    }

    public Boolean getShowAdNow() {
        return isShowAdNow;
    }

    public void setShowAdNow(Boolean showAdNow) {
        isShowAdNow = showAdNow;
    }

    public int getBackCategoryWeb() {
        return backCategoryWeb;
    }

    public void setBackCategoryWeb(int backCategoryWeb) {
        this.backCategoryWeb = backCategoryWeb;
    }

    public news_info getPushNews() {
        return PushNews;
    }

    public void setPushNews(news_info pushNews) {
        PushNews = pushNews;
    }

    public Boolean getPush() {
        return Push;
    }

    public void setPush(Boolean push) {
        Push = push;
    }

    public Boolean getSettingsTheme() {
        return settingsTheme;
    }

    public void setSettingsTheme(Boolean settingsTheme) {
        this.settingsTheme = settingsTheme;
    }

    public int getBackNewsPositionId() {
        return backNewsPositionId;
    }

    public void setBackNewsPositionId(int backNewsPositionId) {
        this.backNewsPositionId = backNewsPositionId;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; nothing resets
     * it.
     */
    public static app_info getInstance(){
        if(dataObject == null)
            dataObject = new app_info();

        return dataObject;
    }
}
