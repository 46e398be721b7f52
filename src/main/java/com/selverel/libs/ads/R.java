package com.selverel.libs.ads;

public final class R {
    public static final class attr {
        /** The size of the ad. */
        public static final int adSize = 0x7f010044;
        /** A comma-separated list of ad sizes. */
        public static final int adSizes = 0x7f010045;
        /** The ad unit ID associated with the AdMob account. */
        public static final int adUnitId = 0x7f010046;
        /** The ratio representing width/height, expressed as a float. */
        public static final int imageAspectRatio = 0x7f01004e;
        /** If true, then when adjusting the dimensions of the view, instead
     	scale the image so that it is at least as big as the view (i.e. in some cases
     	the image will not be entirely imageVisible). */
        public static final int imageAspectRatioAdjust = 0x7f01004d;
        /** If true, then make the image view circular. */
        public static final int circleCrop = 0x7f01004f;
    }
    public static final class string {
        public static final int accept = 0x7f0600bd;
        public static final int adjust_oval = 0x7f06003b;
        public static final int adjust_points = 0x7f06003c;
        public static final int adjust_points_tip_1 = 0x7f06003d;
        public static final int adjust_points_tip_2 = 0x7f06003e;
        public static final int after = 0x7f06003f;
        public static final int album = 0x7f060040;
        public static final int align_face = 0x7f060041;
        public static final int all = 0x7f060042;
        public static final int app_name = 0x7f0600c8;
        public static final int apple = 0x7f060043;
        public static final int applying_makeup = 0x7f060044;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f0600c9;
        public static final int auth_google_play_services_client_google_display_name = 0x7f0600ca;
        public static final int before = 0x7f060045;
        public static final int blush = 0x7f060046;
        public static final int bottom = 0x7f060047;
        public static final int camera = 0x7f060048;
        public static final int cancel = 0x7f060049;
        public static final int change_language = 0x7f06004a;
        public static final int clear = 0x7f06004b;
        public static final int common_android_wear_notification_needs_update_text = 0x7f060000;
        public static final int common_android_wear_update_text = 0x7f060001;
        public static final int common_android_wear_update_title = 0x7f060002;
        public static final int common_google_play_services_api_unavailable_text = 0x7f060003;
        public static final int common_google_play_services_enable_button = 0x7f060004;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060007;
        public static final int common_google_play_services_install_button = 0x7f060008;
        public static final int common_google_play_services_install_text_phone = 0x7f060009;
        public static final int common_google_play_services_install_text_tablet = 0x7f06000a;
        public static final int common_google_play_services_install_title = 0x7f06000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title = 0x7f06000e;
        public static final int common_google_play_services_network_error_text = 0x7f06000f;
        public static final int common_google_play_services_network_error_title = 0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f060011;
        public static final int common_google_play_services_notification_ticker = 0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060014;
        public static final int common_google_play_services_unknown_issue = 0x7f060015;
        public static final int common_google_play_services_unsupported_text = 0x7f060016;
        public static final int common_google_play_services_unsupported_title = 0x7f060017;
        public static final int common_google_play_services_update_button = 0x7f060018;
        public static final int common_google_play_services_update_text = 0x7f060019;
        public static final int common_google_play_services_update_title = 0x7f06001a;
        public static final int common_google_play_services_updating_text = 0x7f06001b;
        public static final int common_google_play_services_updating_title = 0x7f06001c;
        public static final int common_open_on_phone = 0x7f06001d;
        public static final int compare = 0x7f060067;
        public static final int contact_you = 0x7f060068;
        public static final int crease = 0x7f060069;
        public static final int create_calendar_message = 0x7f0600d7;
        public static final int create_calendar_title = 0x7f0600d8;
        public static final int decline = 0x7f0600d9;
        public static final int default_models = 0x7f06006a;
        public static final int definition = 0x7f06006b;
        public static final int dialog_exit_app_message = 0x7f0600df;
        public static final int dialog_exit_app_no = 0x7f0600e0;
        public static final int dialog_exit_app_yes = 0x7f0600e1;
        public static final int dialog_rate_later = 0x7f0600ea;
        public static final int dialog_rate_message = 0x7f0600eb;
        public static final int dialog_rate_never = 0x7f0600ec;
        public static final int dialog_rate_now = 0x7f0600ed;
        public static final int dialog_rate_title = 0x7f0600ee;
        public static final int email = 0x7f06006c;
        public static final int eyes = 0x7f06006e;
        public static final int face = 0x7f06006f;
        public static final int fantasy = 0x7f060072;
        public static final int feedback_for = 0x7f060073;
        public static final int feedback_or_suggestions = 0x7f060074;
        public static final int finalize = 0x7f060075;
        public static final int finish_adjusting = 0x7f060076;
        public static final int finish_aligning = 0x7f060077;
        public static final int finish_aligning_face = 0x7f060078;
        public static final int finish_aligning_points = 0x7f060079;
        public static final int foundation = 0x7f06007a;
        public static final int glamour = 0x7f06007b;
        public static final int glitter = 0x7f06007c;
        public static final int gloss = 0x7f06007d;
        public static final int has_crashed = 0x7f06007e;
        public static final int highlight = 0x7f06007f;
        public static final int image_posted_to_facebook = 0x7f060080;
        public static final int image_resized_msg = 0x7f060081;
        public static final int intensity = 0x7f060082;
        public static final int internet_error = 0x7f060083;
        public static final int later = 0x7f060107;
        public static final int lid = 0x7f060084;
        public static final int liner = 0x7f060085;
        public static final int lip_liner = 0x7f060086;
        public static final int lips = 0x7f060087;
        public static final int lipstick = 0x7f060088;
        public static final int loading = 0x7f060089;
        public static final int lower_blush = 0x7f06008b;
        public static final int makeup_error = 0x7f06008c;
        public static final int mascara = 0x7f06008d;
        public static final int mouth_closed = 0x7f06008f;
        public static final int natural = 0x7f060091;
        public static final int newText = 0x7f060093;
        public static final int new_photo = 0x7f060094;
        public static final int no = 0x7f060095;
        public static final int no_albums = 0x7f060096;
        public static final int no_internet = 0x7f060097;
        public static final int no_makeup = 0x7f060098;
        public static final int no_products_selected = 0x7f060099;
        public static final int no_profile_pics = 0x7f06009a;
        public static final int ok = 0x7f06009b;
        public static final int on_android = 0x7f06009c;
        public static final int outer = 0x7f06009d;
        public static final int pick_a_friend = 0x7f06009e;
        public static final int pick_a_language = 0x7f06009f;
        public static final int picture_error = 0x7f0600a0;
        public static final int please_adjust_points = 0x7f0600a1;
        public static final int please_align_face = 0x7f0600a2;
        public static final int private_models = 0x7f0600a4;
        public static final int products = 0x7f0600a5;
        public static final int products_used = 0x7f0600a6;
        public static final int rotate_90 = 0x7f06012d;
        public static final int save = 0x7f0600a8;
        public static final int save_priv_model_question = 0x7f0600a9;
        public static final int save_private_model = 0x7f0600aa;
        public static final int saved_to_disk = 0x7f060130;
        public static final int select = 0x7f0600ab;
        public static final int select_new_photo_question = 0x7f0600ac;
        public static final int select_picture = 0x7f0600ad;
        public static final int send_feedback = 0x7f0600ae;
        public static final int send_mail = 0x7f0600af;
        public static final int shadow = 0x7f0600b2;
        public static final int store_picture_message = 0x7f060131;
        public static final int store_picture_title = 0x7f060132;
        public static final int take_picture_fail = 0x7f0600b4;
        public static final int thank_feedback = 0x7f0600b5;
        public static final int top = 0x7f0600b6;
        public static final int upper_blush = 0x7f0600b8;
        public static final int use_model_photo = 0x7f0600b9;
        public static final int warning = 0x7f0600ba;
        public static final int yes = 0x7f0600bb;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0b0000;
    }
    public static final class id {
        public static final int adjust_height = 0x7f0a000e;
        public static final int adjust_width = 0x7f0a000f;
        public static final int data = 0x7f0a0000;
        public static final int none = 0x7f0a0010;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f08003e;
    }
    public static final class drawable {
        public static final int common_ic_googleplayservices = 0x7f020054;
        public static final int common_full_open_on_phone = 0x7f02003f;
    }
    public static final class styleable {
    	/** Attributes that can be used with a LoadingImageView.
    * <p>Includes the following attributes:</p>
    * <table>
    * <colgroup align="left" />
    * <colgroup align="left" />
    * <tr><th>Attribute</th><th>Description</th></tr>
    * <tr><td><code>{@link #LoadingImageView_circleCrop com.selverel.libs.ads:circleCrop}</code></td><td>If true, then make the image view circular.</td></tr>
    * <tr><td><code>{@link #LoadingImageView_imageAspectRatio com.selverel.libs.ads:imageAspectRatio}</code></td><td>The ratio representing width/height, expressed as a float.</td></tr>
    * <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust com.selverel.libs.ads:imageAspectRatioAdjust}</code></td><td>If true, then when adjusting the dimensions of the view, instead
     	scale the image so that it is at least as big as the view.</td></tr>
    * </table>
    * @see #LoadingImageView_circleCrop
    * @see #LoadingImageView_imageAspectRatio
    * @see #LoadingImageView_imageAspectRatioAdjust
    */
        public static final int[] LoadingImageView = {
            0x7f01004d, 0x7f01004e, 0x7f01004f
        };
        /**
      <p>This symbol is the offset where the {@link com.selverel.libs.ads.R.attr#circleCrop}
      attribute's value can be found in the {@link #LoadingImageView} array.
    */
        public static final int LoadingImageView_circleCrop = 2;
        /**
      <p>This symbol is the offset where the {@link com.selverel.libs.ads.R.attr#imageAspectRatio}
      attribute's value can be found in the {@link #LoadingImageView} array.
    */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
      <p>This symbol is the offset where the {@link com.selverel.libs.ads.R.attr#imageAspectRatioAdjust}
      attribute's value can be found in the {@link #LoadingImageView} array.
    */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /** Attributes that can be used with a AdsAttrs.
    * <p>Includes the following attributes:</p>
    * <table>
    * <colgroup align="left" />
    * <colgroup align="left" />
    * <tr><th>Attribute</th><th>Description</th></tr>
    * <tr><td><code>{@link #AdsAttrs_adSize com.selverel.libs.ads:adSize}</code></td><td>The size of the ad.</td></tr>
    * <tr><td><code>{@link #AdsAttrs_adSizes com.selverel.libs.ads:adSizes}</code></td><td>A comma-separated list of ad sizes.</td></tr>
    * <tr><td><code>{@link #AdsAttrs_adUnitId com.selverel.libs.ads:adUnitId}</code></td><td>The ad unit ID associated with the AdMob account.</td></tr>
    * </table>
    * @see #AdsAttrs_adSize
    * @see #AdsAttrs_adSizes
    * @see #AdsAttrs_adUnitId
    */
        public static final int[] AdsAttrs = {
            0x7f010044, 0x7f010045, 0x7f010046
        };
        /**
      <p>This symbol is the offset where the {@link com.selverel.libs.ads.R.attr#adSize}
      attribute's value can be found in the {@link #AdsAttrs} array.
    */
        public static final int AdsAttrs_adSize = 0;
        /**
         <p>This symbol is the offset where the {@link com.selverel.libs.ads.R.attr#adSizes}
         attribute's value can be found in the {@link #AdsAttrs} array.
       */
        public static final int AdsAttrs_adSizes = 1;
        /**
         <p>This symbol is the offset where the {@link com.selverel.libs.ads.R.attr#adUnitId}
         attribute's value can be found in the {@link #AdsAttrs} array.
       */
        public static final int AdsAttrs_adUnitId = 2;
    }
}
