package com.facebook.ads;

public final class R {
    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968667;
        public static final int circleCrop = 2130968701;
        public static final int colorScheme = 2130968723;
        public static final int fastScrollEnabled = 2130968801;
        public static final int fastScrollHorizontalThumbDrawable = 2130968802;
        public static final int fastScrollHorizontalTrackDrawable = 2130968803;
        public static final int fastScrollVerticalThumbDrawable = 2130968804;
        public static final int fastScrollVerticalTrackDrawable = 2130968805;
        public static final int font = 2130968808;
        public static final int fontProviderAuthority = 2130968810;
        public static final int fontProviderCerts = 2130968811;
        public static final int fontProviderFetchStrategy = 2130968812;
        public static final int fontProviderFetchTimeout = 2130968813;
        public static final int fontProviderPackage = 2130968814;
        public static final int fontProviderQuery = 2130968815;
        public static final int fontStyle = 2130968816;
        public static final int fontWeight = 2130968818;
        public static final int imageAspectRatio = 2130968844;
        public static final int imageAspectRatioAdjust = 2130968845;
        public static final int layoutManager = 2130968866;
        public static final int reverseLayout = 2130969016;
        public static final int scopeUris = 2130969018;
        public static final int spanCount = 2130969037;
        public static final int stackFromEnd = 2130969043;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099715;
        public static final int common_google_signin_btn_text_dark_default = 2131099716;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099717;
        public static final int common_google_signin_btn_text_dark_focused = 2131099718;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099719;
        public static final int common_google_signin_btn_text_light = 2131099720;
        public static final int common_google_signin_btn_text_light_default = 2131099721;
        public static final int common_google_signin_btn_text_light_disabled = 2131099722;
        public static final int common_google_signin_btn_text_light_focused = 2131099723;
        public static final int common_google_signin_btn_text_light_pressed = 2131099724;
        public static final int notification_action_color_filter = 2131099793;
        public static final int notification_icon_bg_color = 2131099794;
        public static final int notification_material_background_media_default_color = 2131099795;
        public static final int primary_text_default_material_dark = 2131099804;
        public static final int ripple_material_light = 2131099809;
        public static final int secondary_text_default_material_dark = 2131099811;
        public static final int secondary_text_default_material_light = 2131099812;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165281;
        public static final int compat_button_inset_vertical_material = 2131165282;
        public static final int compat_button_padding_horizontal_material = 2131165283;
        public static final int compat_button_padding_vertical_material = 2131165284;
        public static final int compat_control_corner_material = 2131165285;
        public static final int fastscroll_default_thickness = 2131165337;
        public static final int fastscroll_margin = 2131165338;
        public static final int fastscroll_minimum_range = 2131165339;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165347;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165348;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165349;
        public static final int notification_action_icon_size = 2131165409;
        public static final int notification_action_text_size = 2131165410;
        public static final int notification_big_circle_margin = 2131165411;
        public static final int notification_content_margin_start = 2131165412;
        public static final int notification_large_icon_height = 2131165413;
        public static final int notification_large_icon_width = 2131165414;
        public static final int notification_main_column_padding_top = 2131165415;
        public static final int notification_media_narrow_margin = 2131165416;
        public static final int notification_right_icon_size = 2131165417;
        public static final int notification_right_side_padding_top = 2131165418;
        public static final int notification_small_icon_background_padding = 2131165419;
        public static final int notification_small_icon_size_as_large = 2131165420;
        public static final int notification_subtext_size = 2131165421;
        public static final int notification_top_pad = 2131165422;
        public static final int notification_top_pad_large_text = 2131165423;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230841;
        public static final int common_google_signin_btn_icon_dark = 2131230842;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230843;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230844;
        public static final int common_google_signin_btn_icon_light = 2131230847;
        public static final int common_google_signin_btn_icon_light_focused = 2131230848;
        public static final int common_google_signin_btn_icon_light_normal = 2131230849;
        public static final int common_google_signin_btn_text_dark = 2131230851;
        public static final int common_google_signin_btn_text_dark_focused = 2131230852;
        public static final int common_google_signin_btn_text_dark_normal = 2131230853;
        public static final int common_google_signin_btn_text_light = 2131230856;
        public static final int common_google_signin_btn_text_light_focused = 2131230857;
        public static final int common_google_signin_btn_text_light_normal = 2131230858;
        public static final int notification_action_background = 2131230902;
        public static final int notification_bg = 2131230903;
        public static final int notification_bg_low = 2131230904;
        public static final int notification_bg_low_normal = 2131230905;
        public static final int notification_bg_low_pressed = 2131230906;
        public static final int notification_bg_normal = 2131230907;
        public static final int notification_bg_normal_pressed = 2131230908;
        public static final int notification_icon_background = 2131230909;
        public static final int notification_template_icon_bg = 2131230910;
        public static final int notification_template_icon_low_bg = 2131230911;
        public static final int notification_tile_bg = 2131230912;
        public static final int notify_panel_notification_icon_bg = 2131230913;
    }

    public static final class id {
        public static final int action0 = 2131361801;
        public static final int action_container = 2131361809;
        public static final int action_divider = 2131361811;
        public static final int action_image = 2131361812;
        public static final int action_text = 2131361818;
        public static final int actions = 2131361819;
        public static final int adjust_height = 2131361822;
        public static final int adjust_width = 2131361823;
        public static final int async = 2131361828;
        public static final int auto = 2131361829;
        public static final int blocking = 2131361833;
        public static final int button = 2131361836;
        public static final int cancel_action = 2131361838;
        public static final int center = 2131361842;
        public static final int chronometer = 2131361847;
        public static final int dark = 2131361868;
        public static final int email = 2131361894;
        public static final int end_padder = 2131361896;
        public static final int forever = 2131361912;
        public static final int icon = 2131361923;
        public static final int icon_group = 2131361924;
        public static final int icon_only = 2131361925;
        public static final int info = 2131361929;
        public static final int italic = 2131361932;
        public static final int item_touch_helper_previous_elevation = 2131361933;
        public static final int light = 2131361938;
        public static final int line1 = 2131361939;
        public static final int line3 = 2131361940;
        public static final int media_actions = 2131361949;
        public static final int none = 2131361971;
        public static final int normal = 2131361972;
        public static final int notification_background = 2131361973;
        public static final int notification_main_column = 2131361974;
        public static final int notification_main_column_container = 2131361975;
        public static final int radio = 2131361998;
        public static final int right_icon = 2131362002;
        public static final int right_side = 2131362003;
        public static final int standard = 2131362052;
        public static final int status_bar_latest_event_content = 2131362054;
        public static final int text = 2131362062;
        public static final int text2 = 2131362063;
        public static final int time = 2131362071;
        public static final int title = 2131362072;
        public static final int toolbar = 2131362078;
        public static final int wide = 2131362106;
        public static final int wrap_content = 2131362109;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427332;
        public static final int google_play_services_version = 2131427336;
        public static final int status_bar_notification_info_maxnum = 2131427344;
    }

    public static final class layout {
        public static final int notification_action = 2131558468;
        public static final int notification_action_tombstone = 2131558469;
        public static final int notification_media_action = 2131558470;
        public static final int notification_media_cancel_action = 2131558471;
        public static final int notification_template_big_media = 2131558472;
        public static final int notification_template_big_media_custom = 2131558473;
        public static final int notification_template_big_media_narrow = 2131558474;
        public static final int notification_template_big_media_narrow_custom = 2131558475;
        public static final int notification_template_custom_big = 2131558476;
        public static final int notification_template_icon_group = 2131558477;
        public static final int notification_template_lines_media = 2131558478;
        public static final int notification_template_media = 2131558479;
        public static final int notification_template_media_custom = 2131558480;
        public static final int notification_template_part_chronometer = 2131558481;
        public static final int notification_template_part_time = 2131558482;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131755079;
        public static final int common_google_play_services_enable_text = 2131755080;
        public static final int common_google_play_services_enable_title = 2131755081;
        public static final int common_google_play_services_install_button = 2131755082;
        public static final int common_google_play_services_install_text = 2131755083;
        public static final int common_google_play_services_install_title = 2131755084;
        public static final int common_google_play_services_notification_ticker = 2131755086;
        public static final int common_google_play_services_unknown_issue = 2131755087;
        public static final int common_google_play_services_unsupported_text = 2131755088;
        public static final int common_google_play_services_update_button = 2131755089;
        public static final int common_google_play_services_update_text = 2131755090;
        public static final int common_google_play_services_update_title = 2131755091;
        public static final int common_google_play_services_updating_text = 2131755092;
        public static final int common_google_play_services_wear_update_text = 2131755093;
        public static final int common_open_on_phone = 2131755094;
        public static final int common_signin_button_text = 2131755095;
        public static final int common_signin_button_text_long = 2131755096;
        public static final int status_bar_notification_info_overflow = 2131755168;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820823;
        public static final int TextAppearance_Compat_Notification_Info = 2131820824;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820825;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820826;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820827;
        public static final int TextAppearance_Compat_Notification_Media = 2131820828;
        public static final int TextAppearance_Compat_Notification_Time = 2131820829;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820830;
        public static final int TextAppearance_Compat_Notification_Title = 2131820831;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820832;
        public static final int Theme_AppInvite_Preview = 2131820885;
        public static final int Theme_AppInvite_Preview_Base = 2131820886;
        public static final int Theme_IAPTheme = 2131820893;
        public static final int Widget_Compat_NotificationActionContainer = 2131821001;
        public static final int Widget_Compat_NotificationActionText = 2131821002;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130968610, 2130968611, 2130968612};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968808, 2130968816, 2130968817, 2130968818, 2130969147};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] LoadingImageView = {2130968701, 2130968844, 2130968845};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] RecyclerView = {16842948, 16842993, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968866, 2130969016, 2130969037, 2130969043};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] SignInButton = {2130968667, 2130968723, 2130969018};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
