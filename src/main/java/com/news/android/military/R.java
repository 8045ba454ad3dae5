package com.news.android.military;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int blue = 0x7f050022;
        public static final int bottom_navigation_tint = 0x7f050023;
        public static final int bottom_navigation_tint_light = 0x7f050024;
        public static final int dark = 0x7f050041;
        public static final int gray = 0x7f05007a;
        public static final int ic_launcher_background = 0x7f05007d;
        public static final int light = 0x7f05007e;
        public static final int primaary_1 = 0x7f05025a;
        public static final int purple_200 = 0x7f050263;
        public static final int purple_500 = 0x7f050264;
        public static final int purple_700 = 0x7f050265;
        public static final int switch_thumb_selector = 0x7f050273;
        public static final int switch_track_selector = 0x7f050274;
        public static final int teal_200 = 0x7f050276;
        public static final int teal_700 = 0x7f050277;
        public static final int text_dark = 0x7f05027b;
        public static final int text_light = 0x7f05027c;
        public static final int white = 0x7f05027f;

        private color() {}
    }

    public static final class drawable {
        public static final int arrow_right_1 = 0x7f07006a;
        public static final int back_v2 = 0x7f07006d;
        public static final int background = 0x7f07006e;
        public static final int call = 0x7f070078;
        public static final int camera_off = 0x7f070079;
        public static final int camera_off_2 = 0x7f07007a;
        public static final int close = 0x7f07007b;
        public static final int custom_ratingbar = 0x7f07008f;
        public static final int custom_ratingbar_empty = 0x7f070090;
        public static final int custom_ratingbar_filled = 0x7f070091;
        public static final int ic_arrow = 0x7f07009d;
        public static final int ic_back_arrow = 0x7f07009e;
        public static final int ic_back_arrow_v2 = 0x7f07009f;
        public static final int ic_baseline_drag_handle_24 = 0x7f0700a0;
        public static final int ic_baseline_format_list_numbered_rtl_24 = 0x7f0700a1;
        public static final int ic_dot = 0x7f0700a3;
        public static final int ic_launcher_background = 0x7f0700a5;
        public static final int ic_launcher_foreground = 0x7f0700a6;
        public static final int ic_menu_1 = 0x7f0700aa;
        public static final int ic_menu_1_full = 0x7f0700ab;
        public static final int ic_menu_2 = 0x7f0700ac;
        public static final int ic_menu_2_full = 0x7f0700ad;
        public static final int ic_menu_3 = 0x7f0700ae;
        public static final int ic_menu_3_full = 0x7f0700af;
        public static final int ic_menu_4 = 0x7f0700b0;
        public static final int ic_menu_4_full = 0x7f0700b1;
        public static final int ic_menu_5 = 0x7f0700b2;
        public static final int ic_menu_5_full = 0x7f0700b3;
        public static final int ic_menu_selector_1 = 0x7f0700b4;
        public static final int ic_menu_selector_2 = 0x7f0700b5;
        public static final int ic_menu_selector_3 = 0x7f0700b6;
        public static final int ic_menu_selector_4 = 0x7f0700b7;
        public static final int ic_menu_selector_5 = 0x7f0700b8;
        public static final int ic_more_button = 0x7f0700b9;
        public static final int ic_more_button_v2 = 0x7f0700ba;
        public static final int ic_save_im = 0x7f0700c0;
        public static final int ic_save_im_v2 = 0x7f0700c1;
        public static final int ic_stat_name = 0x7f0700c2;
        public static final int illustration = 0x7f0700c3;
        public static final int info_circle = 0x7f0700c4;
        public static final int location = 0x7f0700c5;
        public static final int logo = 0x7f0700c6;
        public static final int message = 0x7f0700d9;
        public static final int not_search = 0x7f0700e6;
        public static final int rate_top_round_backgraund = 0x7f0700f4;
        public static final int round_ber = 0x7f0700f5;
        public static final int round_border_ber = 0x7f0700f6;
        public static final int round_border_gray = 0x7f0700f7;
        public static final int round_border_orang_1 = 0x7f0700f8;
        public static final int round_gray = 0x7f0700f9;
        public static final int round_light_gray = 0x7f0700fa;
        public static final int round_orang = 0x7f0700fb;
        public static final int round_white = 0x7f0700fc;
        public static final int rupor = 0x7f0700fd;
        public static final int saved_im = 0x7f0700fe;
        public static final int saved_im_clear = 0x7f0700ff;
        public static final int search_back = 0x7f070100;
        public static final int smile_0 = 0x7f070101;
        public static final int smile_1 = 0x7f070102;
        public static final int smile_2 = 0x7f070103;
        public static final int smile_3 = 0x7f070104;
        public static final int smile_4 = 0x7f070105;
        public static final int smile_5 = 0x7f070106;
        public static final int sort_tags = 0x7f070107;
        public static final int sort_tags_act = 0x7f070108;
        public static final int star_off = 0x7f07010b;
        public static final int star_on = 0x7f07010c;
        public static final int top_round_backgraund = 0x7f070112;

        private drawable() {}
    }

    public static final class font {
        public static final int montserrat = 0x7f080000;
        public static final int montserrat_black = 0x7f080001;

        private font() {}
    }

    public static final class id {
        public static final int Title = 0x7f09000e;
        public static final int appBar = 0x7f09005b;
        public static final int arrow = 0x7f09005d;
        public static final int back_arrow_image = 0x7f090064;
        public static final int back_arrow_image_v2 = 0x7f090065;
        public static final int base_view = 0x7f090068;
        public static final int bottomNavigationView = 0x7f090072;
        public static final int bottom_sheet_layout = 0x7f090073;
        public static final int call_text = 0x7f090080;
        public static final int card = 0x7f090083;
        public static final int card_v2 = 0x7f090084;
        public static final int catalog_recycle_view = 0x7f090086;
        public static final int category_name = 0x7f090087;
        public static final int category_name_v2 = 0x7f090088;
        public static final int category_recycle_view = 0x7f090089;
        public static final int change_numbered = 0x7f090092;
        public static final int clearFavorite = 0x7f09009c;
        public static final int clear_text = 0x7f09009d;
        public static final int close_imageView = 0x7f0900a2;
        public static final int close_imageView_2 = 0x7f0900a3;
        public static final int close_imageView_3 = 0x7f0900a4;
        public static final int close_imageView_4 = 0x7f0900a5;
        public static final int completeSearchView1 = 0x7f0900aa;
        public static final int completeSearchView2 = 0x7f0900ab;
        public static final int date_day_text = 0x7f0900bc;
        public static final int date_day_text_v2 = 0x7f0900bd;
        public static final int date_text = 0x7f0900bf;
        public static final int date_time_text = 0x7f0900c0;
        public static final int date_time_text_v2 = 0x7f0900c1;
        public static final int dots_indicator = 0x7f0900e9;
        public static final int errorEditText = 0x7f090101;
        public static final int favorite_image = 0x7f090107;
        public static final int favorite_image_v2 = 0x7f090108;
        public static final int fragment_container = 0x7f09011a;
        public static final int full_card = 0x7f09011d;
        public static final int handle = 0x7f090129;
        public static final int header_title = 0x7f09012a;
        public static final int im = 0x7f090139;
        public static final int im1 = 0x7f09013a;
        public static final int im1_v2 = 0x7f09013b;
        public static final int im2 = 0x7f09013c;
        public static final int im3 = 0x7f09013d;
        public static final int im4 = 0x7f09013e;
        public static final int im_v2 = 0x7f09013f;
        public static final int image_background = 0x7f090141;
        public static final int image_background_v2 = 0x7f090142;
        public static final int image_view = 0x7f090144;
        public static final int info_image = 0x7f090148;
        public static final int info_text = 0x7f090149;
        public static final int like_app_no = 0x7f09015c;
        public static final int like_app_yes = 0x7f09015d;
        public static final int link_rel = 0x7f090161;
        public static final int link_rel_v2 = 0x7f090162;
        public static final int location_text = 0x7f090166;
        public static final int logo = 0x7f090167;
        public static final int logo_image = 0x7f090168;
        public static final int logo_source = 0x7f090169;
        public static final int logo_source_v2 = 0x7f09016a;
        public static final int mail_text = 0x7f09016b;
        public static final int menu_1 = 0x7f090185;
        public static final int menu_2 = 0x7f090186;
        public static final int menu_3 = 0x7f090187;
        public static final int menu_4 = 0x7f090188;
        public static final int menu_5 = 0x7f090189;
        public static final int name_category = 0x7f0901ac;
        public static final int name_source = 0x7f0901ad;
        public static final int name_source_v2 = 0x7f0901ae;
        public static final int name_text = 0x7f0901af;
        public static final int newsName = 0x7f0901ba;
        public static final int newsRecycleView = 0x7f0901bb;
        public static final int news_feed_recycle_view = 0x7f0901bc;
        public static final int news_text = 0x7f0901bd;
        public static final int news_text_v2 = 0x7f0901be;
        public static final int nextTextView = 0x7f0901bf;
        public static final int popularityViewPager = 0x7f0901dd;
        public static final int progressBar = 0x7f0901e1;
        public static final int rate_bottom_sheet_layout = 0x7f0901e5;
        public static final int rate_text = 0x7f0901e6;
        public static final int ratingBar = 0x7f0901e8;
        public static final int reed_news_on = 0x7f0901ed;
        public static final int reed_news_on_v2 = 0x7f0901ee;
        public static final int rel = 0x7f0901ef;
        public static final int rel1 = 0x7f0901f0;
        public static final int rel1_v2 = 0x7f0901f1;
        public static final int rel2 = 0x7f0901f2;
        public static final int rel3 = 0x7f0901f3;
        public static final int rel4 = 0x7f0901f4;
        public static final int rel_act = 0x7f0901f5;
        public static final int rel_ad = 0x7f0901f6;
        public static final int rel_ad_v2 = 0x7f0901f7;
        public static final int rel_ver_1 = 0x7f0901f8;
        public static final int rel_ver_2 = 0x7f0901f9;
        public static final int relativePopularity = 0x7f0901fa;
        public static final int save_numbered = 0x7f090208;
        public static final int search_recycle_view = 0x7f09021a;
        public static final int search_view = 0x7f09021c;
        public static final int sendMail = 0x7f090221;
        public static final int settings_1 = 0x7f090222;
        public static final int settings_2 = 0x7f090223;
        public static final int settings_21 = 0x7f090224;
        public static final int settings_3 = 0x7f090225;
        public static final int settings_4 = 0x7f090226;
        public static final int settings_5 = 0x7f090227;
        public static final int settings_6 = 0x7f090228;
        public static final int settings_7 = 0x7f090229;
        public static final int settings_8 = 0x7f09022a;
        public static final int settings_9 = 0x7f09022b;
        public static final int share_image_v2 = 0x7f09022c;
        public static final int show_all = 0x7f090233;
        public static final int show_all2 = 0x7f090234;
        public static final int show_all3 = 0x7f090235;
        public static final int smile_image = 0x7f09023a;
        public static final int sort_image = 0x7f09023f;
        public static final int sourceImage = 0x7f090240;
        public static final int sourceName = 0x7f090241;
        public static final int sourceRecycleView = 0x7f090242;
        public static final int switch_view = 0x7f090263;
        public static final int switch_view2 = 0x7f090264;
        public static final int tagRecycleView = 0x7f090268;
        public static final int tagText = 0x7f090269;
        public static final int textview = 0x7f09028b;
        public static final int title = 0x7f09028f;
        public static final int title_2 = 0x7f090291;
        public static final int title_3 = 0x7f090292;
        public static final int title_4 = 0x7f090293;
        public static final int title_5 = 0x7f090294;
        public static final int title_6 = 0x7f090295;
        public static final int title_text = 0x7f090297;
        public static final int title_text_v2 = 0x7f090298;
        public static final int version_text = 0x7f0902b0;
        public static final int webView = 0x7f0902be;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 0x7f0c001c;
        public static final int catalog_category_item = 0x7f0c001f;
        public static final int catalog_frame_layout = 0x7f0c0020;
        public static final int category_item = 0x7f0c0021;
        public static final int category_news_layout = 0x7f0c0022;
        public static final int choose_source_item = 0x7f0c0023;
        public static final int favorite_frame_layout = 0x7f0c0035;
        public static final int first_layout = 0x7f0c0036;
        public static final int news_bottom_sheet_layout = 0x7f0c0067;
        public static final int news_feed_frame_layout = 0x7f0c0068;
        public static final int news_feed_item = 0x7f0c0069;
        public static final int news_info_layout = 0x7f0c006a;
        public static final int notification = 0x7f0c006b;
        public static final int notification_big = 0x7f0c006e;
        public static final int popularity_card_layout = 0x7f0c0073;
        public static final int progress_bar_layout = 0x7f0c0074;
        public static final int rate_bottom_sheet_layout = 0x7f0c0075;
        public static final int search_frame_layout = 0x7f0c0076;
        public static final int search_hotnews_fram = 0x7f0c0077;
        public static final int search_news_frame = 0x7f0c0078;
        public static final int search_popularity_item = 0x7f0c0079;
        public static final int search_source_item = 0x7f0c007a;
        public static final int search_source_item_2 = 0x7f0c007b;
        public static final int search_source_layout = 0x7f0c007c;
        public static final int search_tag_item = 0x7f0c007d;
        public static final int search_tag_item_2 = 0x7f0c007e;
        public static final int search_tag_layout = 0x7f0c007f;
        public static final int search_tag_news_fram = 0x7f0c0080;
        public static final int setting_choose_source_item = 0x7f0c0084;
        public static final int settings_bottom_sheet_source_info_layout = 0x7f0c0085;
        public static final int settings_choose_source_layout = 0x7f0c0086;
        public static final int settings_contact_layout = 0x7f0c0087;
        public static final int settings_frame_layout = 0x7f0c0088;
        public static final int settings_privacy_policy_fram = 0x7f0c0089;
        public static final int settings_term_us_fram = 0x7f0c008a;
        public static final int source_news_layout = 0x7f0c008b;
        public static final int webview_layout = 0x7f0c009e;

        private layout() {}
    }

    public static final class menu {
        public static final int bottom_nav_menu = 0x7f0d0000;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher_foreground = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int about_app = 0x7f11001b;
        public static final int about_us = 0x7f11001c;
        public static final int admob_app_id = 0x7f11001d;
        public static final int admob_fullscrean_id = 0x7f11001e;
        public static final int app_key = 0x7f110020;
        public static final int app_name = 0x7f110021;
        public static final int choose_source = 0x7f110029;
        public static final int com_crashlytics_android_build_id = 0x7f11002b;
        public static final int contact_us = 0x7f11003e;
        public static final int contacts = 0x7f11003f;
        public static final int default_web_client_id = 0x7f110041;
        public static final int favorite = 0x7f110049;
        public static final int feedback = 0x7f11004b;
        public static final int gcm_defaultSenderId = 0x7f11004c;
        public static final int google_api_key = 0x7f11004d;
        public static final int google_app_id = 0x7f11004e;
        public static final int google_crash_reporting_api_key = 0x7f11004f;
        public static final int google_storage_bucket = 0x7f110050;
        public static final int hot_news = 0x7f110052;
        public static final int mail_app_name = 0x7f110065;
        public static final int mail_feedback = 0x7f110066;
        public static final int main = 0x7f110067;
        public static final int menu_1 = 0x7f11007c;
        public static final int menu_2 = 0x7f11007d;
        public static final int menu_3 = 0x7f11007e;
        public static final int menu_4 = 0x7f11007f;
        public static final int menu_5 = 0x7f110080;
        public static final int metica_ads_app_id = 0x7f110081;
        public static final int metrica_ads_fullscrean_id = 0x7f110082;
        public static final int next = 0x7f1100a7;
        public static final int next_stroke = 0x7f1100a8;
        public static final int no = 0x7f1100a9;
        public static final int not_internet = 0x7f1100aa;
        public static final int not_search = 0x7f1100ab;
        public static final int notification = 0x7f1100ac;
        public static final int popular_source = 0x7f1100b9;
        public static final int popular_tag = 0x7f1100ba;
        public static final int privacy_policy = 0x7f1100bb;
        public static final int project_id = 0x7f1100bc;
        public static final int rate_1 = 0x7f1100bd;
        public static final int rate_10 = 0x7f1100be;
        public static final int rate_2 = 0x7f1100bf;
        public static final int rate_3 = 0x7f1100c0;
        public static final int rate_4 = 0x7f1100c1;
        public static final int rate_5 = 0x7f1100c2;
        public static final int rate_6 = 0x7f1100c3;
        public static final int rate_7 = 0x7f1100c4;
        public static final int rate_8 = 0x7f1100c5;
        public static final int rate_9 = 0x7f1100c6;
        public static final int rate_app = 0x7f1100c7;
        public static final int reed_next = 0x7f1100c8;
        public static final int save = 0x7f1100d0;
        public static final int send = 0x7f1100d2;
        public static final int share_1 = 0x7f1100d3;
        public static final int share_2 = 0x7f1100d4;
        public static final int show_all = 0x7f1100d5;
        public static final int source = 0x7f1100d6;
        public static final int tags = 0x7f1100d8;
        public static final int terms_of_use = 0x7f1100d9;
        public static final int theme_1 = 0x7f1100da;
        public static final int theme_2 = 0x7f1100db;
        public static final int version_app = 0x7f1100dc;
        public static final int web = 0x7f1100dd;
        public static final int yandex_metrica = 0x7f1100fd;
        public static final int yes = 0x7f110100;
        public static final int zx = 0x7f110101;

        private string() {}
    }

    public static final class style {
        public static final int BottomNavigation = 0x7f12010d;
        public static final int BottomSheetDialog = 0x7f12010e;
        public static final int CustomRatingBar = 0x7f120112;
        public static final int ImageView_Corner = 0x7f12011b;
        public static final int ImageView_Corner2 = 0x7f12011c;
        public static final int MyCardView = 0x7f120130;
        public static final int MyImageBack = 0x7f120131;
        public static final int MyTextView = 0x7f120132;
        public static final int ShapeAppearanceOverlay_MaterialCardView_Cut = 0x7f12017a;
        public static final int Theme_NewsApp = 0x7f12026f;
        public static final int TitleBarImage = 0x7f1202d4;
        public static final int bottomSheetStyleWrapper = 0x7f120440;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140001;
        public static final int searchable = 0x7f140003;

        private xml() {}
    }
}
