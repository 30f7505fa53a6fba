package com.google.android.gms.auth.api;

public final class R {
    public static final class attr {
        public static final int buttonSize = 2130968738;
        public static final int circleCrop = 2130968784;
        public static final int colorScheme = 2130968808;
        public static final int imageAspectRatio = 2130968994;
        public static final int imageAspectRatioAdjust = 2130968995;
        public static final int scopeUris = 2130969344;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099901;
        public static final int common_google_signin_btn_text_dark_default = 2131099902;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099903;
        public static final int common_google_signin_btn_text_dark_focused = 2131099904;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099905;
        public static final int common_google_signin_btn_text_light = 2131099906;
        public static final int common_google_signin_btn_text_light_default = 2131099907;
        public static final int common_google_signin_btn_text_light_disabled = 2131099908;
        public static final int common_google_signin_btn_text_light_focused = 2131099909;
        public static final int common_google_signin_btn_text_light_pressed = 2131099910;
        public static final int common_google_signin_btn_tint = 2131099911;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131231366;
        public static final int common_google_signin_btn_icon_dark = 2131231367;
        public static final int common_google_signin_btn_icon_dark_focused = 2131231368;
        public static final int common_google_signin_btn_icon_dark_normal = 2131231369;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131231370;
        public static final int common_google_signin_btn_icon_disabled = 2131231371;
        public static final int common_google_signin_btn_icon_light = 2131231372;
        public static final int common_google_signin_btn_icon_light_focused = 2131231373;
        public static final int common_google_signin_btn_icon_light_normal = 2131231374;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131231375;
        public static final int common_google_signin_btn_text_dark = 2131231376;
        public static final int common_google_signin_btn_text_dark_focused = 2131231377;
        public static final int common_google_signin_btn_text_dark_normal = 2131231378;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131231379;
        public static final int common_google_signin_btn_text_disabled = 2131231380;
        public static final int common_google_signin_btn_text_light = 2131231381;
        public static final int common_google_signin_btn_text_light_focused = 2131231382;
        public static final int common_google_signin_btn_text_light_normal = 2131231383;
        public static final int common_google_signin_btn_text_light_normal_background = 2131231384;
        public static final int googleg_disabled_color_18 = 2131231590;
        public static final int googleg_standard_color_18 = 2131231591;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131296326;
        public static final int adjust_width = 2131296333;
        public static final int auto = 2131296407;
        public static final int dark = 2131296630;
        public static final int icon_only = 2131296829;
        public static final int light = 2131297137;
        public static final int none = 2131297455;
        public static final int standard = 2131297936;
        public static final int wide = 2131298467;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361801;

        private integer() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131624623;
        public static final int common_google_play_services_enable_text = 2131624624;
        public static final int common_google_play_services_enable_title = 2131624625;
        public static final int common_google_play_services_install_button = 2131624626;
        public static final int common_google_play_services_install_text = 2131624627;
        public static final int common_google_play_services_install_title = 2131624628;
        public static final int common_google_play_services_notification_channel_name = 2131624629;
        public static final int common_google_play_services_notification_ticker = 2131624630;
        public static final int common_google_play_services_unknown_issue = 2131624631;
        public static final int common_google_play_services_unsupported_text = 2131624632;
        public static final int common_google_play_services_update_button = 2131624633;
        public static final int common_google_play_services_update_text = 2131624634;
        public static final int common_google_play_services_update_title = 2131624635;
        public static final int common_google_play_services_updating_text = 2131624636;
        public static final int common_google_play_services_wear_update_text = 2131624637;
        public static final int common_open_on_phone = 2131624638;
        public static final int common_signin_button_text = 2131624640;
        public static final int common_signin_button_text_long = 2131624641;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] LoadingImageView = new int[]{attr.circleCrop, attr.imageAspectRatio, attr.imageAspectRatioAdjust};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] SignInButton = new int[]{attr.buttonSize, attr.colorScheme, attr.scopeUris};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable() {
        }
    }

    private R() {
    }
}
