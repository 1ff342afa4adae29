package jp.co.gu3.devicekit;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130968610, 2130968611, 2130968612};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130968734, 2130968735, 2130968736, 2130968737, 2130968738, 2130968739, 2130968740};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968732, 2130968741, 2130968742, 2130968743, 2130968890};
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] LoadingImageView = {2130968658, 2130968754, 2130968755};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = {2130968644, 2130968673, 2130968819};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131755083;
        public static final int common_google_play_services_enable_text = 2131755084;
        public static final int common_google_play_services_enable_title = 2131755085;
        public static final int common_google_play_services_install_button = 2131755086;
        public static final int common_google_play_services_install_text = 2131755087;
        public static final int common_google_play_services_install_title = 2131755088;
        public static final int common_google_play_services_notification_channel_name = 2131755089;
        public static final int common_google_play_services_notification_ticker = 2131755090;
        public static final int common_google_play_services_unknown_issue = 2131755091;
        public static final int common_google_play_services_unsupported_text = 2131755092;
        public static final int common_google_play_services_update_button = 2131755093;
        public static final int common_google_play_services_update_text = 2131755094;
        public static final int common_google_play_services_update_title = 2131755095;
        public static final int common_google_play_services_updating_text = 2131755096;
        public static final int common_google_play_services_wear_update_text = 2131755097;
        public static final int common_open_on_phone = 2131755098;
        public static final int common_signin_button_text = 2131755099;
        public static final int common_signin_button_text_long = 2131755100;
        public static final int s1 = 2131755162;
        public static final int s2 = 2131755163;
        public static final int s3 = 2131755164;
        public static final int s4 = 2131755165;
        public static final int s5 = 2131755166;
        public static final int s6 = 2131755167;
        public static final int s7 = 2131755168;
        public static final int status_bar_notification_info_overflow = 2131755175;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131820790;
        public static final int TextAppearance_Compat_Notification_Info = 2131820791;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131820792;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131820793;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820794;
        public static final int TextAppearance_Compat_Notification_Media = 2131820795;
        public static final int TextAppearance_Compat_Notification_Time = 2131820796;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131820797;
        public static final int TextAppearance_Compat_Notification_Title = 2131820798;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131820799;
        public static final int Theme_IAPTheme = 2131820825;
        public static final int Widget_Compat_NotificationActionContainer = 2131820911;
        public static final int Widget_Compat_NotificationActionText = 2131820912;

        private style() {
        }
    }

    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968644;
        public static final int circleCrop = 2130968658;
        public static final int colorScheme = 2130968673;
        public static final int font = 2130968732;
        public static final int fontProviderAuthority = 2130968734;
        public static final int fontProviderCerts = 2130968735;
        public static final int fontProviderFetchStrategy = 2130968736;
        public static final int fontProviderFetchTimeout = 2130968737;
        public static final int fontProviderPackage = 2130968738;
        public static final int fontProviderQuery = 2130968739;
        public static final int fontStyle = 2130968741;
        public static final int fontWeight = 2130968743;
        public static final int imageAspectRatio = 2130968754;
        public static final int imageAspectRatioAdjust = 2130968755;
        public static final int scopeUris = 2130968819;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099718;
        public static final int common_google_signin_btn_text_dark_default = 2131099719;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099720;
        public static final int common_google_signin_btn_text_dark_focused = 2131099721;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099722;
        public static final int common_google_signin_btn_text_light = 2131099723;
        public static final int common_google_signin_btn_text_light_default = 2131099724;
        public static final int common_google_signin_btn_text_light_disabled = 2131099725;
        public static final int common_google_signin_btn_text_light_focused = 2131099726;
        public static final int common_google_signin_btn_text_light_pressed = 2131099727;
        public static final int common_google_signin_btn_tint = 2131099728;
        public static final int notification_action_color_filter = 2131099776;
        public static final int notification_icon_bg_color = 2131099777;
        public static final int notification_material_background_media_default_color = 2131099778;
        public static final int primary_text_default_material_dark = 2131099783;
        public static final int ripple_material_light = 2131099788;
        public static final int secondary_text_default_material_dark = 2131099789;
        public static final int secondary_text_default_material_light = 2131099790;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230843;
        public static final int common_google_signin_btn_icon_dark = 2131230844;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230845;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230846;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230847;
        public static final int common_google_signin_btn_icon_disabled = 2131230848;
        public static final int common_google_signin_btn_icon_light = 2131230849;
        public static final int common_google_signin_btn_icon_light_focused = 2131230850;
        public static final int common_google_signin_btn_icon_light_normal = 2131230851;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230852;
        public static final int common_google_signin_btn_text_dark = 2131230853;
        public static final int common_google_signin_btn_text_dark_focused = 2131230854;
        public static final int common_google_signin_btn_text_dark_normal = 2131230855;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230856;
        public static final int common_google_signin_btn_text_disabled = 2131230857;
        public static final int common_google_signin_btn_text_light = 2131230858;
        public static final int common_google_signin_btn_text_light_focused = 2131230859;
        public static final int common_google_signin_btn_text_light_normal = 2131230860;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230861;
        public static final int googleg_disabled_color_18 = 2131230862;
        public static final int googleg_standard_color_18 = 2131230863;
        public static final int notification_action_background = 2131230895;
        public static final int notification_bg = 2131230896;
        public static final int notification_bg_low = 2131230897;
        public static final int notification_bg_low_normal = 2131230898;
        public static final int notification_bg_low_pressed = 2131230899;
        public static final int notification_bg_normal = 2131230900;
        public static final int notification_bg_normal_pressed = 2131230901;
        public static final int notification_icon_background = 2131230902;
        public static final int notification_template_icon_bg = 2131230903;
        public static final int notification_template_icon_low_bg = 2131230904;
        public static final int notification_tile_bg = 2131230905;
        public static final int notify_panel_notification_icon_bg = 2131230907;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131361831;
        public static final int action_container = 2131361839;
        public static final int action_divider = 2131361841;
        public static final int action_image = 2131361842;
        public static final int action_text = 2131361848;
        public static final int actions = 2131361849;
        public static final int adjust_height = 2131361859;
        public static final int adjust_width = 2131361860;
        public static final int async = 2131361864;
        public static final int auto = 2131361865;
        public static final int blocking = 2131361868;
        public static final int cancel_action = 2131361878;
        public static final int chronometer = 2131361885;
        public static final int dark = 2131361907;
        public static final int end_padder = 2131361915;
        public static final int forever = 2131361921;
        public static final int icon = 2131361967;
        public static final int icon_group = 2131361968;
        public static final int icon_only = 2131361969;
        public static final int info = 2131361972;
        public static final int italic = 2131361975;
        public static final int light = 2131361979;
        public static final int line1 = 2131361980;
        public static final int line3 = 2131361981;
        public static final int media_actions = 2131361984;
        public static final int none = 2131361992;
        public static final int normal = 2131361993;
        public static final int notification_background = 2131361994;
        public static final int notification_main_column = 2131361995;
        public static final int notification_main_column_container = 2131361996;
        public static final int right_icon = 2131362012;
        public static final int right_side = 2131362013;
        public static final int standard = 2131362040;
        public static final int status_bar_latest_event_content = 2131362042;
        public static final int text = 2131362060;
        public static final int text2 = 2131362061;
        public static final int time = 2131362064;
        public static final int title = 2131362065;
        public static final int wide = 2131362081;

        private id() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558453;
        public static final int notification_action_tombstone = 2131558454;
        public static final int notification_media_action = 2131558455;
        public static final int notification_media_cancel_action = 2131558456;
        public static final int notification_template_big_media = 2131558457;
        public static final int notification_template_big_media_custom = 2131558458;
        public static final int notification_template_big_media_narrow = 2131558459;
        public static final int notification_template_big_media_narrow_custom = 2131558460;
        public static final int notification_template_custom_big = 2131558461;
        public static final int notification_template_icon_group = 2131558462;
        public static final int notification_template_lines_media = 2131558463;
        public static final int notification_template_media = 2131558464;
        public static final int notification_template_media_custom = 2131558465;
        public static final int notification_template_part_chronometer = 2131558466;
        public static final int notification_template_part_time = 2131558467;

        private layout() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131427331;
        public static final int google_play_services_version = 2131427339;
        public static final int status_bar_notification_info_maxnum = 2131427344;

        private integer() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165299;
        public static final int compat_button_inset_vertical_material = 2131165300;
        public static final int compat_button_padding_horizontal_material = 2131165301;
        public static final int compat_button_padding_vertical_material = 2131165302;
        public static final int compat_control_corner_material = 2131165303;
        public static final int notification_action_icon_size = 2131165357;
        public static final int notification_action_text_size = 2131165358;
        public static final int notification_big_circle_margin = 2131165359;
        public static final int notification_content_margin_start = 2131165360;
        public static final int notification_large_icon_height = 2131165361;
        public static final int notification_large_icon_width = 2131165362;
        public static final int notification_main_column_padding_top = 2131165363;
        public static final int notification_media_narrow_margin = 2131165364;
        public static final int notification_right_icon_size = 2131165365;
        public static final int notification_right_side_padding_top = 2131165366;
        public static final int notification_small_icon_background_padding = 2131165367;
        public static final int notification_small_icon_size_as_large = 2131165368;
        public static final int notification_subtext_size = 2131165369;
        public static final int notification_top_pad = 2131165370;
        public static final int notification_top_pad_large_text = 2131165371;

        private dimen() {
        }
    }
}
