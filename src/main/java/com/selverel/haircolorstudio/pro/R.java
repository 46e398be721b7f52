package com.selverel.haircolorstudio.pro;

public final class R {
    public static final class anim {
        public static final int gd_grow_from_bottom=0x7f040000;
        public static final int gd_grow_from_bottomleft_to_topright=0x7f040001;
        public static final int gd_grow_from_bottomright_to_topleft=0x7f040002;
        public static final int gd_grow_from_top=0x7f040003;
        public static final int gd_grow_from_topleft_to_bottomright=0x7f040004;
        public static final int gd_grow_from_topright_to_bottomleft=0x7f040005;
        public static final int gd_rack=0x7f040006;
        public static final int gd_shrink_from_bottom=0x7f040007;
        public static final int gd_shrink_from_bottomleft_to_topright=0x7f040008;
        public static final int gd_shrink_from_bottomright_to_topleft=0x7f040009;
        public static final int gd_shrink_from_top=0x7f04000a;
        public static final int gd_shrink_from_topleft_to_bottomright=0x7f04000b;
        public static final int gd_shrink_from_topright_to_bottomleft=0x7f04000c;
        public static final int mf_widget_wiggle=0x7f04000d;
    }
    public static final class attr {
        public static final int activeDot=0x7f010051;
        public static final int adSize=0x7f010044;
        public static final int adSizes=0x7f010045;
        public static final int adUnitId=0x7f010046;
        public static final int auxiliary_view_position=0x7f01006d;
        public static final int buttonSize=0x7f01005e;
        public static final int circleCrop=0x7f01004f;
        public static final int colorScheme=0x7f01005f;
        public static final int confirm_logout=0x7f01006f;
        public static final int defaultSrc=0x7f010047;
        public static final int dividerDrawable=0x7f01005a;
        public static final int dividerWidth=0x7f01005b;
        public static final int done_button_background=0x7f010079;
        public static final int done_button_text=0x7f010077;
        public static final int dotCount=0x7f010050;
        public static final int dotDrawable=0x7f010052;
        public static final int dotSpacing=0x7f010053;
        public static final int dotType=0x7f010055;
        public static final int drawable=0x7f01004b;
        public static final int enabled=0x7f01004c;
        public static final int extra_fields=0x7f010074;
        public static final int fetch_user_info=0x7f010070;
        public static final int foreground_color=0x7f01006a;
        public static final int gdActionBarApplicationDrawable=0x7f010000;
        public static final int gdActionBarBackground=0x7f010001;
        public static final int gdActionBarDividerDrawable=0x7f010002;
        public static final int gdActionBarDividerStyle=0x7f010003;
        public static final int gdActionBarDividerWidth=0x7f010004;
        public static final int gdActionBarHomeDrawable=0x7f010005;
        public static final int gdActionBarItemBackground=0x7f010006;
        public static final int gdActionBarItemColorAlt=0x7f010007;
        public static final int gdActionBarItemColorNormal=0x7f010008;
        public static final int gdActionBarItemStyle=0x7f010009;
        public static final int gdActionBarMaxItems=0x7f01000a;
        public static final int gdActionBarStyle=0x7f01000b;
        public static final int gdActionBarTitleColor=0x7f01000c;
        public static final int gdActionBarTitleStyle=0x7f01000d;
        public static final int gdDescriptionItemViewStyle=0x7f01000e;
        public static final int gdDrawableHeight=0x7f01000f;
        public static final int gdDrawableItemViewStyle=0x7f010010;
        public static final int gdDrawableItemViewStyleDrawable=0x7f010011;
        public static final int gdDrawableItemViewStyleText=0x7f010012;
        public static final int gdDrawableMargin=0x7f010013;
        public static final int gdDrawableWidth=0x7f010014;
        public static final int gdItemViewPreferredHalfHeight=0x7f010015;
        public static final int gdItemViewPreferredHeight=0x7f010016;
        public static final int gdItemViewPreferredPaddingLeft=0x7f010017;
        public static final int gdLongTextItemViewStyle=0x7f010018;
        public static final int gdPageIndicatorStyle=0x7f010019;
        public static final int gdProgressBarHeight=0x7f01001a;
        public static final int gdProgressBarMargin=0x7f01001b;
        public static final int gdProgressBarWidth=0x7f01001c;
        public static final int gdProgressItemViewStyle=0x7f01001d;
        public static final int gdProgressItemViewStyleProgressBar=0x7f01001e;
        public static final int gdProgressItemViewStyleText=0x7f01001f;
        public static final int gdQuickActionBarItemStyle=0x7f010020;
        public static final int gdQuickActionBarStyle=0x7f010021;
        public static final int gdQuickActionGridItemStyle=0x7f010022;
        public static final int gdQuickActionGridStyle=0x7f010023;
        public static final int gdSegmentBackground=0x7f010024;
        public static final int gdSegmentCheckmark=0x7f010025;
        public static final int gdSegmentTextColor=0x7f010026;
        public static final int gdSegmentTextSize=0x7f010027;
        public static final int gdSegmentedBarStyle=0x7f010028;
        public static final int gdSegmentedHostStyle=0x7f010029;
        public static final int gdSeparatorItemViewPreferredHeight=0x7f01002a;
        public static final int gdSeparatorItemViewStyle=0x7f01002b;
        public static final int gdSubtextItemViewStyle=0x7f01002c;
        public static final int gdSubtextItemViewStyleSubtext=0x7f01002d;
        public static final int gdSubtextItemViewStyleText=0x7f01002e;
        public static final int gdSubtitleItemViewStyle=0x7f01002f;
        public static final int gdSubtitleItemViewStyleSubtitle=0x7f010030;
        public static final int gdSubtitleItemViewStyleText=0x7f010031;
        public static final int gdTabIndicatorBackground=0x7f010032;
        public static final int gdTabIndicatorHeight=0x7f010033;
        public static final int gdTabIndicatorStyle=0x7f010034;
        public static final int gdTabIndicatorTextAppearance=0x7f010035;
        public static final int gdTextAppearance=0x7f010036;
        public static final int gdTextAppearanceLarge=0x7f010037;
        public static final int gdTextAppearanceMedium=0x7f010038;
        public static final int gdTextAppearanceSeparator=0x7f010039;
        public static final int gdTextAppearanceSmall=0x7f01003a;
        public static final int gdTextItemViewStyle=0x7f01003b;
        public static final int gdThumbnailItemViewStyle=0x7f01003c;
        public static final int gdThumbnailItemViewStyleSubtitle=0x7f01003d;
        public static final int gdThumbnailItemViewStyleText=0x7f01003e;
        public static final int gdThumbnailItemViewStyleThumbnail=0x7f01003f;
        public static final int gdsubtitle=0x7f010062;
        public static final int gdtitle=0x7f010040;
        public static final int gravity=0x7f010054;
        public static final int homeDrawable=0x7f010042;
        public static final int horizontal_alignment=0x7f01006e;
        public static final int imageAspectRatio=0x7f01004e;
        public static final int imageAspectRatioAdjust=0x7f01004d;
        public static final int inDensity=0x7f010049;
        public static final int isInProgress=0x7f010056;
        public static final int is_cropped=0x7f01007f;
        public static final int login_text=0x7f010071;
        public static final int logout_text=0x7f010072;
        public static final int max=0x7f010058;
        public static final int maxItems=0x7f010043;
        public static final int min=0x7f010057;
        public static final int multi_select=0x7f010069;
        public static final int object_id=0x7f01006b;
        public static final int preset_size=0x7f01007e;
        public static final int radius_in_meters=0x7f01007a;
        public static final int results_limit=0x7f01007b;
        public static final int scopeUris=0x7f010060;
        public static final int search_text=0x7f01007c;
        public static final int segmentedBar=0x7f01005c;
        public static final int segmentedContentView=0x7f01005d;
        public static final int show_pictures=0x7f010073;
        public static final int show_search_box=0x7f01007d;
        public static final int show_title_bar=0x7f010075;
        public static final int src=0x7f01004a;
        public static final int style=0x7f01006c;
        public static final int subtext=0x7f010061;
        public static final int text=0x7f010063;
        public static final int textColor=0x7f010067;
        public static final int textSize=0x7f010068;
        public static final int thumbnail=0x7f010064;
        public static final int thumbnailURL=0x7f010065;
        public static final int title_bar_background=0x7f010078;
        public static final int title_text=0x7f010076;
        public static final int type=0x7f010041;
        public static final int url=0x7f010048;
        public static final int value=0x7f010059;
        public static final int verticalLabelText=0x7f010066;
    }
    public static final class color {
        public static final int background_black=0x7f090000;
        public static final int background_black_faint=0x7f090001;
        public static final int background_clear=0x7f090002;
        public static final int background_gray=0x7f090003;
        public static final int background_gray_dark=0x7f090004;
        public static final int background_gray_faint=0x7f090005;
        public static final int background_gray_faint_90=0x7f090006;
        public static final int background_gray_light=0x7f090007;
        public static final int background_white=0x7f090008;
        public static final int background_white_faint=0x7f090009;
        public static final int com_facebook_blue=0x7f09000a;
        public static final int com_facebook_likeboxcountview_border_color=0x7f09000b;
        public static final int com_facebook_likeboxcountview_text_color=0x7f09000c;
        public static final int com_facebook_likebutton_text_color=0x7f09000d;
        public static final int com_facebook_likeview_text_color=0x7f09000e;
        public static final int com_facebook_loginview_text_color=0x7f09000f;
        public static final int com_facebook_picker_search_bar_background=0x7f090010;
        public static final int com_facebook_picker_search_bar_text=0x7f090011;
        public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f090012;
        public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f090013;
        public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f090014;
        public static final int common_action_bar_splitter=0x7f090015;
        public static final int common_google_signin_btn_text_dark=0x7f090030;
        public static final int common_google_signin_btn_text_dark_default=0x7f090016;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f090017;
        public static final int common_google_signin_btn_text_dark_focused=0x7f090018;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f090019;
        public static final int common_google_signin_btn_text_light=0x7f090031;
        public static final int common_google_signin_btn_text_light_default=0x7f09001a;
        public static final int common_google_signin_btn_text_light_disabled=0x7f09001b;
        public static final int common_google_signin_btn_text_light_focused=0x7f09001c;
        public static final int common_google_signin_btn_text_light_pressed=0x7f09001d;
        public static final int common_plus_signin_btn_text_dark=0x7f090032;
        public static final int common_plus_signin_btn_text_dark_default=0x7f09001e;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f09001f;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f090020;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f090021;
        public static final int common_plus_signin_btn_text_light=0x7f090033;
        public static final int common_plus_signin_btn_text_light_default=0x7f090022;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f090023;
        public static final int common_plus_signin_btn_text_light_focused=0x7f090024;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f090025;
        public static final int gd_action_bar_divider_tint=0x7f090026;
        public static final int gd_action_bar_tint=0x7f090027;
        public static final int highlight_dark=0x7f090028;
        public static final int highlight_light=0x7f090029;
        public static final int highlight_white=0x7f09002a;
        public static final int selverel_root_bg=0x7f09002b;
        public static final int modipage_default_text=0x7f09002c;
        public static final int modipage_title_text=0x7f09002d;
        public static final int text_black=0x7f09002e;
        public static final int text_white=0x7f09002f;
    }
    public static final class dimen {
        public static final int com_facebook_likeboxcountview_border_radius=0x7f070001;
        public static final int com_facebook_likeboxcountview_border_width=0x7f070002;
        public static final int com_facebook_likeboxcountview_caret_height=0x7f070003;
        public static final int com_facebook_likeboxcountview_caret_width=0x7f070004;
        public static final int com_facebook_likeboxcountview_text_padding=0x7f070005;
        public static final int com_facebook_likeboxcountview_text_size=0x7f070006;
        public static final int com_facebook_likebutton_compound_drawable_padding=0x7f070007;
        public static final int com_facebook_likebutton_padding_bottom=0x7f070008;
        public static final int com_facebook_likebutton_padding_left=0x7f070009;
        public static final int com_facebook_likebutton_padding_right=0x7f07000a;
        public static final int com_facebook_likebutton_padding_top=0x7f07000b;
        public static final int com_facebook_likebutton_text_size=0x7f07000c;
        public static final int com_facebook_likeview_edge_padding=0x7f07000d;
        public static final int com_facebook_likeview_internal_padding=0x7f07000e;
        public static final int com_facebook_likeview_text_size=0x7f07000f;
        public static final int com_facebook_loginview_compound_drawable_padding=0x7f070010;
        public static final int com_facebook_loginview_padding_bottom=0x7f070011;
        public static final int com_facebook_loginview_padding_left=0x7f070012;
        public static final int com_facebook_loginview_padding_right=0x7f070013;
        public static final int com_facebook_loginview_padding_top=0x7f070014;
        public static final int com_facebook_loginview_text_size=0x7f070015;
        public static final int com_facebook_picker_divider_width=0x7f070000;
        public static final int com_facebook_picker_place_image_size=0x7f070016;
        public static final int com_facebook_profilepictureview_preset_size_large=0x7f070017;
        public static final int com_facebook_profilepictureview_preset_size_normal=0x7f070018;
        public static final int com_facebook_profilepictureview_preset_size_small=0x7f070019;
        public static final int com_facebook_tooltip_horizontal_padding=0x7f07001a;
        public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f07001b;
        public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f07001c;
        public static final int gd_action_bar_height=0x7f07001d;
        public static final int gd_arrow_offset=0x7f07001e;
        public static final int gd_drawable_height=0x7f07001f;
        public static final int gd_drawable_margin=0x7f070020;
        public static final int gd_drawable_width=0x7f070021;
        public static final int gd_item_view_half_height=0x7f070022;
        public static final int gd_item_view_height=0x7f070023;
        public static final int gd_item_view_padding_left=0x7f070024;
        public static final int gd_progress_bar_height=0x7f070025;
        public static final int gd_progress_bar_margin=0x7f070026;
        public static final int gd_progress_bar_width=0x7f070027;
        public static final int gd_separator_item_view_height=0x7f070028;
        public static final int gd_separator_item_view_padding_left=0x7f070029;
        public static final int padding_large=0x7f07002a;
        public static final int padding_medium=0x7f07002b;
        public static final int padding_small=0x7f07002c;
    }
    public static final class drawable {
        public static final int adjustgoodie=0x7f020000;
        public static final int albumbtn=0x7f020001;
        public static final int albumbtn_pressed=0x7f020002;
        public static final int btn_close_normal=0x7f020003;
        public static final int btn_close_pressed=0x7f020004;
        public static final int btn_close_selected=0x7f020005;
        public static final int btn_default_normal=0x7f020006;
        public static final int btn_default_normal_disable=0x7f020007;
        public static final int btn_default_pressed=0x7f020008;
        public static final int btn_toggle_off=0x7f020009;
        public static final int btn_toggle_on=0x7f02000a;
        public static final int camera_icon=0x7f02000b;
        public static final int camerabtn=0x7f02000c;
        public static final int camerabtn_pressed=0x7f02000d;
        public static final int close_btn=0x7f02000e;
        public static final int closeicon=0x7f02000f;
        public static final int com_facebook_button_blue=0x7f020010;
        public static final int com_facebook_button_blue_focused=0x7f020011;
        public static final int com_facebook_button_blue_normal=0x7f020012;
        public static final int com_facebook_button_blue_pressed=0x7f020013;
        public static final int com_facebook_button_check=0x7f020014;
        public static final int com_facebook_button_check_off=0x7f020015;
        public static final int com_facebook_button_check_on=0x7f020016;
        public static final int com_facebook_button_grey_focused=0x7f020017;
        public static final int com_facebook_button_grey_normal=0x7f020018;
        public static final int com_facebook_button_grey_pressed=0x7f020019;
        public static final int com_facebook_button_like=0x7f02001a;
        public static final int com_facebook_button_like_background=0x7f02001b;
        public static final int com_facebook_button_like_background_selected=0x7f02001c;
        public static final int com_facebook_button_like_icon=0x7f02001d;
        public static final int com_facebook_button_like_icon_selected=0x7f02001e;
        public static final int com_facebook_button_like_pressed=0x7f02001f;
        public static final int com_facebook_button_like_selected=0x7f020020;
        public static final int com_facebook_close=0x7f020021;
        public static final int com_facebook_inverse_icon=0x7f020022;
        public static final int com_facebook_list_divider=0x7f020023;
        public static final int com_facebook_list_section_header_background=0x7f020024;
        public static final int com_facebook_loginbutton_silver=0x7f020025;
        public static final int com_facebook_logo=0x7f020026;
        public static final int com_facebook_picker_default_separator_color=0x7f0200cd;
        public static final int com_facebook_picker_item_background=0x7f020027;
        public static final int com_facebook_picker_list_focused=0x7f020028;
        public static final int com_facebook_picker_list_longpressed=0x7f020029;
        public static final int com_facebook_picker_list_pressed=0x7f02002a;
        public static final int com_facebook_picker_list_selector=0x7f02002b;
        public static final int com_facebook_picker_list_selector_background_transition=0x7f02002c;
        public static final int com_facebook_picker_list_selector_disabled=0x7f02002d;
        public static final int com_facebook_picker_magnifier=0x7f02002e;
        public static final int com_facebook_picker_top_button=0x7f02002f;
        public static final int com_facebook_place_default_icon=0x7f020030;
        public static final int com_facebook_profile_default_icon=0x7f020031;
        public static final int com_facebook_profile_picture_blank_portrait=0x7f020032;
        public static final int com_facebook_profile_picture_blank_square=0x7f020033;
        public static final int com_facebook_tooltip_black_background=0x7f020034;
        public static final int com_facebook_tooltip_black_bottomnub=0x7f020035;
        public static final int com_facebook_tooltip_black_topnub=0x7f020036;
        public static final int com_facebook_tooltip_black_xout=0x7f020037;
        public static final int com_facebook_tooltip_blue_background=0x7f020038;
        public static final int com_facebook_tooltip_blue_bottomnub=0x7f020039;
        public static final int com_facebook_tooltip_blue_topnub=0x7f02003a;
        public static final int com_facebook_tooltip_blue_xout=0x7f02003b;
        public static final int com_facebook_top_background=0x7f02003c;
        public static final int com_facebook_top_button=0x7f02003d;
        public static final int com_facebook_usersettingsfragment_background_gradient=0x7f02003e;
        public static final int common_full_open_on_phone=0x7f02003f;
        public static final int common_google_signin_btn_icon_dark=0x7f020040;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f020041;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f020042;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f020043;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f020044;
        public static final int common_google_signin_btn_icon_light=0x7f020045;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f020046;
        public static final int common_google_signin_btn_icon_light_focused=0x7f020047;
        public static final int common_google_signin_btn_icon_light_normal=0x7f020048;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f020049;
        public static final int common_google_signin_btn_text_dark=0x7f02004a;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f02004b;
        public static final int common_google_signin_btn_text_dark_focused=0x7f02004c;
        public static final int common_google_signin_btn_text_dark_normal=0x7f02004d;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f02004e;
        public static final int common_google_signin_btn_text_light=0x7f02004f;
        public static final int common_google_signin_btn_text_light_disabled=0x7f020050;
        public static final int common_google_signin_btn_text_light_focused=0x7f020051;
        public static final int common_google_signin_btn_text_light_normal=0x7f020052;
        public static final int common_google_signin_btn_text_light_pressed=0x7f020053;
        public static final int common_ic_googleplayservices=0x7f020054;
        public static final int common_plus_signin_btn_icon_dark=0x7f020055;
        public static final int common_plus_signin_btn_icon_dark_disabled=0x7f020056;
        public static final int common_plus_signin_btn_icon_dark_focused=0x7f020057;
        public static final int common_plus_signin_btn_icon_dark_normal=0x7f020058;
        public static final int common_plus_signin_btn_icon_dark_pressed=0x7f020059;
        public static final int common_plus_signin_btn_icon_light=0x7f02005a;
        public static final int common_plus_signin_btn_icon_light_disabled=0x7f02005b;
        public static final int common_plus_signin_btn_icon_light_focused=0x7f02005c;
        public static final int common_plus_signin_btn_icon_light_normal=0x7f02005d;
        public static final int common_plus_signin_btn_icon_light_pressed=0x7f02005e;
        public static final int common_plus_signin_btn_text_dark=0x7f02005f;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f020060;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f020061;
        public static final int common_plus_signin_btn_text_dark_normal=0x7f020062;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f020063;
        public static final int common_plus_signin_btn_text_light=0x7f020064;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f020065;
        public static final int common_plus_signin_btn_text_light_focused=0x7f020066;
        public static final int common_plus_signin_btn_text_light_normal=0x7f020067;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f020068;
        public static final int custom_album_btn=0x7f020069;
        public static final int custom_camera_btn=0x7f02006a;
        public static final int custom_fb_btn=0x7f02006b;
        public static final int custom_feedback_btn=0x7f02006c;
        public static final int custom_model_btn=0x7f02006d;
        public static final int defaultloading=0x7f02006e;
        public static final int fbbtn=0x7f02006f;
        public static final int fbbtn_pressed=0x7f020070;
        public static final int feedbackbtn=0x7f020071;
        public static final int feedbackbtn_pressed=0x7f020072;
        public static final int flash_icon=0x7f020073;
        public static final int gd_action_bar_add=0x7f020074;
        public static final int gd_action_bar_all_friends=0x7f020075;
        public static final int gd_action_bar_compass=0x7f020076;
        public static final int gd_action_bar_compose=0x7f020077;
        public static final int gd_action_bar_edit=0x7f020078;
        public static final int gd_action_bar_export=0x7f020079;
        public static final int gd_action_bar_eye=0x7f02007a;
        public static final int gd_action_bar_gallery=0x7f02007b;
        public static final int gd_action_bar_group=0x7f02007c;
        public static final int gd_action_bar_help=0x7f02007d;
        public static final int gd_action_bar_home=0x7f02007e;
        public static final int gd_action_bar_info=0x7f02007f;
        public static final int gd_action_bar_item=0x7f020080;
        public static final int gd_action_bar_item_focused=0x7f020081;
        public static final int gd_action_bar_item_pressed=0x7f020082;
        public static final int gd_action_bar_list=0x7f020083;
        public static final int gd_action_bar_locate=0x7f020084;
        public static final int gd_action_bar_locate_myself=0x7f020085;
        public static final int gd_action_bar_mail=0x7f020086;
        public static final int gd_action_bar_refresh=0x7f020087;
        public static final int gd_action_bar_search=0x7f020088;
        public static final int gd_action_bar_settings=0x7f020089;
        public static final int gd_action_bar_share=0x7f02008a;
        public static final int gd_action_bar_slideshow=0x7f02008b;
        public static final int gd_action_bar_sort_alpha=0x7f02008c;
        public static final int gd_action_bar_sort_by_size=0x7f02008d;
        public static final int gd_action_bar_star=0x7f02008e;
        public static final int gd_action_bar_take_photo=0x7f02008f;
        public static final int gd_action_bar_talk=0x7f020090;
        public static final int gd_action_bar_trashcan=0x7f020091;
        public static final int gd_page_indicator_dot=0x7f020092;
        public static final int gd_page_indicator_dot_focused=0x7f020093;
        public static final int gd_page_indicator_dot_normal=0x7f020094;
        public static final int gd_page_indicator_dot_normal_focused=0x7f020095;
        public static final int gd_page_indicator_dot_normal_normal=0x7f020096;
        public static final int gd_page_indicator_dot_normal_pressed=0x7f020097;
        public static final int gd_page_indicator_dot_pressed=0x7f020098;
        public static final int gd_page_indicator_dot_selected=0x7f020099;
        public static final int gd_page_indicator_dot_selected_focused=0x7f02009a;
        public static final int gd_page_indicator_dot_selected_normal=0x7f02009b;
        public static final int gd_page_indicator_dot_selected_pressed=0x7f02009c;
        public static final int gd_quick_action_arrow_up=0x7f02009d;
        public static final int gd_quick_action_bar_arrow_down=0x7f02009e;
        public static final int gd_quick_action_bar_background=0x7f02009f;
        public static final int gd_quick_action_bar_bottom_frame=0x7f0200a0;
        public static final int gd_quick_action_bar_grip_left=0x7f0200a1;
        public static final int gd_quick_action_bar_grip_right=0x7f0200a2;
        public static final int gd_quick_action_bar_item=0x7f0200a3;
        public static final int gd_quick_action_bar_item_normal=0x7f0200a4;
        public static final int gd_quick_action_bar_item_pressed=0x7f0200a5;
        public static final int gd_quick_action_bar_item_selected=0x7f0200a6;
        public static final int gd_quick_action_grid_arrow_down=0x7f0200a7;
        public static final int gd_quick_action_grid_bg=0x7f0200a8;
        public static final int gd_quick_action_grid_bottom_frame=0x7f0200a9;
        public static final int gd_quick_action_grid_selector=0x7f0200aa;
        public static final int gd_quick_action_grid_selector_focused=0x7f0200ab;
        public static final int gd_quick_action_grid_selector_pressed=0x7f0200ac;
        public static final int gd_quick_action_top_frame=0x7f0200ad;
        public static final int gd_segment_checkmark=0x7f0200ae;
        public static final int gd_segment_checkmark_off=0x7f0200af;
        public static final int gd_segment_checkmark_on=0x7f0200b0;
        public static final int gd_segment_divider=0x7f0200b1;
        public static final int gd_segment_label=0x7f0200b2;
        public static final int gd_segment_label_focused=0x7f0200b3;
        public static final int gd_segment_label_normal=0x7f0200b4;
        public static final int gd_segment_label_pressed=0x7f0200b5;
        public static final int gd_shadow_bottom=0x7f0200b6;
        public static final int gd_shadow_top=0x7f0200b7;
        public static final int gd_tab_indicator=0x7f0200b8;
        public static final int gd_tab_indicator_normal=0x7f0200b9;
        public static final int gd_tab_indicator_pressed=0x7f0200ba;
        public static final int gd_tab_indicator_selected=0x7f0200bb;
        public static final int gd_tab_indicator_unselected=0x7f0200bc;
        public static final int hc_icon_close=0x7f0200bd;
        public static final int hc_icon_question=0x7f0200be;
        public static final int ic_launcher=0x7f0200bf;
        public static final int ic_plusone_medium_off_client=0x7f0200c0;
        public static final int ic_plusone_small_off_client=0x7f0200c1;
        public static final int ic_plusone_standard_off_client=0x7f0200c2;
        public static final int ic_plusone_tall_off_client=0x7f0200c3;
        public static final int icon=0x7f0200c4;
        public static final int ideabulb=0x7f0200c5;
        public static final int mirrorbg=0x7f0200c6;
        public static final int mk_button=0x7f0200c7;
        public static final int mktoggle=0x7f0200c8;
        public static final int modelbtn=0x7f0200c9;
        public static final int modelbtn_pressed=0x7f0200ca;
        public static final int switch_cam=0x7f0200cb;
        public static final int white_to_black_gradient=0x7f0200cc;
    }
    public static final class id {
        public static final int adView1=0x7f0a00c3;
        public static final int addon_view=0x7f0a002d;
        public static final int adjust_bitmap_view=0x7f0a008c;
        public static final int adjust_container_brushsize=0x7f0a0090;
        public static final int adjust_container_menu=0x7f0a008f;
        public static final int adjust_height=0x7f0a000e;
        public static final int adjust_mask_paint_view=0x7f0a008d;
        public static final int adjust_tutorial_button=0x7f0a008e;
        public static final int adjust_tutorial_close=0x7f0a0094;
        public static final int adjust_tutorial_container=0x7f0a0092;
        public static final int adjust_tutorial_description=0x7f0a0096;
        public static final int adjust_tutorial_image=0x7f0a0095;
        public static final int adjust_tutorial_overlay=0x7f0a0091;
        public static final int adjust_tutorial_title=0x7f0a0093;
        public static final int adjust_view=0x7f0a0044;
        public static final int adjust_width=0x7f0a000f;
        public static final int after_view=0x7f0a0099;
        public static final int albumBut=0x7f0a00c1;
        public static final int auto=0x7f0a001d;
        public static final int before_view=0x7f0a0097;
        public static final int blemish_btn_cancel=0x7f0a009b;
        public static final int blemish_btn_save=0x7f0a009d;
        public static final int blemish_bv_face=0x7f0a009e;
        public static final int blemish_container_bottom=0x7f0a009f;
        public static final int blemish_container_top=0x7f0a009a;
        public static final int blemish_tv_title=0x7f0a009c;
        public static final int bottom=0x7f0a0011;
        public static final int box_count=0x7f0a0020;
        public static final int btn_premium=0x7f0a0030;
        public static final int button=0x7f0a0021;
        public static final int button_option_back=0x7f0a003d;
        public static final int cameraBut=0x7f0a00c2;
        public static final int camera_floater=0x7f0a002f;
        public static final int cancelBtn=0x7f0a00ae;
        public static final int cancelbtn=0x7f0a0049;
        public static final int capture=0x7f0a00af;
        public static final int center=0x7f0a0012;
        public static final int center_horizontal=0x7f0a0013;
        public static final int center_vertical=0x7f0a0014;
        public static final int close_cam=0x7f0a00b1;
        public static final int color_picker_close=0x7f0a0059;
        public static final int color_picker_color_map=0x7f0a005a;
        public static final int color_picker_color_selected=0x7f0a005c;
        public static final int color_picker_container=0x7f0a0057;
        public static final int color_picker_select=0x7f0a005d;
        public static final int color_picker_slider=0x7f0a005b;
        public static final int color_picker_title=0x7f0a0058;
        public static final int com_facebook_body_frame=0x7f0a0070;
        public static final int com_facebook_button_xout=0x7f0a0072;
        public static final int com_facebook_login_activity_progress_bar=0x7f0a0060;
        public static final int com_facebook_picker_activity_circle=0x7f0a005f;
        public static final int com_facebook_picker_checkbox=0x7f0a0062;
        public static final int com_facebook_picker_checkbox_stub=0x7f0a0066;
        public static final int com_facebook_picker_divider=0x7f0a006a;
        public static final int com_facebook_picker_done_button=0x7f0a0069;
        public static final int com_facebook_picker_image=0x7f0a0063;
        public static final int com_facebook_picker_list_section_header=0x7f0a0067;
        public static final int com_facebook_picker_list_view=0x7f0a005e;
        public static final int com_facebook_picker_profile_pic_stub=0x7f0a0064;
        public static final int com_facebook_picker_row_activity_circle=0x7f0a0061;
        public static final int com_facebook_picker_search_text=0x7f0a006f;
        public static final int com_facebook_picker_title=0x7f0a0065;
        public static final int com_facebook_picker_title_bar=0x7f0a006c;
        public static final int com_facebook_picker_title_bar_stub=0x7f0a006b;
        public static final int com_facebook_picker_top_bar=0x7f0a0068;
        public static final int com_facebook_search_bar_view=0x7f0a006e;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer=0x7f0a0074;
        public static final int com_facebook_tooltip_bubble_view_text_body=0x7f0a0073;
        public static final int com_facebook_tooltip_bubble_view_top_pointer=0x7f0a0071;
        public static final int com_facebook_usersettingsfragment_login_button=0x7f0a0077;
        public static final int com_facebook_usersettingsfragment_logo_image=0x7f0a0075;
        public static final int com_facebook_usersettingsfragment_profile_name=0x7f0a0076;
        public static final int container_admob=0x7f0a002c;
        public static final int container_camera=0x7f0a002e;
        public static final int container_label=0x7f0a00a4;
        public static final int container_menu_color=0x7f0a003a;
        public static final int container_menu_cover=0x7f0a0042;
        public static final int container_menu_extra=0x7f0a003b;
        public static final int container_menu_filter=0x7f0a0040;
        public static final int container_menu_finalize=0x7f0a0037;
        public static final int container_menu_finalize_secondary=0x7f0a0032;
        public static final int container_menu_main=0x7f0a0036;
        public static final int container_menu_main_secondary=0x7f0a0039;
        public static final int container_menu_options_inner=0x7f0a003e;
        public static final int container_menu_options_outer=0x7f0a003c;
        public static final int container_menu_selected=0x7f0a0034;
        public static final int container_menu_summary=0x7f0a0038;
        public static final int container_primary_menu=0x7f0a0035;
        public static final int dark=0x7f0a001e;
        public static final int dashboard=0x7f0a0007;
        public static final int data=0x7f0a0000;
        public static final int deletebtn=0x7f0a004a;
        public static final int deletedonebtn=0x7f0a004b;
        public static final int divider=0x7f0a0098;
        public static final int editText=0x7f0a0027;
        public static final int empty=0x7f0a0008;
        public static final int fbBut=0x7f0a00c0;
        public static final int finalize_view=0x7f0a0031;
        public static final int flash_but=0x7f0a00b2;
        public static final int friend_picker_fragment=0x7f0a00ab;
        public static final int gd_action_bar=0x7f0a0001;
        public static final int gd_action_bar_content_view=0x7f0a0002;
        public static final int gd_action_bar_home_item=0x7f0a0078;
        public static final int gd_action_bar_host=0x7f0a0003;
        public static final int gd_action_bar_item=0x7f0a007a;
        public static final int gd_action_bar_item_progress_bar=0x7f0a007b;
        public static final int gd_action_bar_title=0x7f0a0079;
        public static final int gd_description=0x7f0a007c;
        public static final int gd_drawable=0x7f0a007d;
        public static final int gd_progress_bar=0x7f0a007f;
        public static final int gd_segmented_bar=0x7f0a0004;
        public static final int gd_segmented_content_view=0x7f0a0005;
        public static final int gd_separator_text=0x7f0a0088;
        public static final int gd_subtext=0x7f0a0089;
        public static final int gd_subtitle=0x7f0a008a;
        public static final int gd_text=0x7f0a007e;
        public static final int gd_thumbnail=0x7f0a008b;
        public static final int gdi_arrow_down=0x7f0a0086;
        public static final int gdi_arrow_up=0x7f0a0081;
        public static final int gdi_footer=0x7f0a0085;
        public static final int gdi_grid=0x7f0a0087;
        public static final int gdi_header=0x7f0a0080;
        public static final int gdi_quick_action_items=0x7f0a0084;
        public static final int gdi_rack=0x7f0a0083;
        public static final int gdi_scroll=0x7f0a0082;
        public static final int gpu_hair_view=0x7f0a002b;
        public static final int gridView1=0x7f0a00ac;
        public static final int hdpi=0x7f0a000a;
        public static final int icon_only=0x7f0a001a;
        public static final int ideaImage=0x7f0a0026;
        public static final int imageView=0x7f0a00ad;
        public static final int inline=0x7f0a0022;
        public static final int item_date=0x7f0a00bc;
        public static final int item_title=0x7f0a00bd;
        public static final int label_after=0x7f0a00a6;
        public static final int label_before=0x7f0a00a5;
        public static final int large=0x7f0a0023;
        public static final int ldpi=0x7f0a000b;
        public static final int left=0x7f0a0015;
        public static final int light=0x7f0a001f;
        public static final int linearLayout1=0x7f0a00bf;
        public static final int loading_image=0x7f0a00a9;
        public static final int loading_layout=0x7f0a0046;
        public static final int loading_text=0x7f0a00a8;
        public static final int mdpi=0x7f0a000c;
        public static final int meLayout=0x7f0a00aa;
        public static final int menu_settings=0x7f0a00c4;
        public static final int modelBut=0x7f0a00be;
        public static final int modipage=0x7f0a0048;
        public static final int modipage_drawer_layout=0x7f0a0029;
        public static final int modipage_handle=0x7f0a0047;
        public static final int mp_main_list_container=0x7f0a00b7;
        public static final int mp_main_list_sv=0x7f0a00b6;
        public static final int mp_main_moreby_container=0x7f0a00b4;
        public static final int mp_main_moreby_label=0x7f0a00b5;
        public static final int mp_main_title=0x7f0a00b3;
        public static final int mp_news_back=0x7f0a00b9;
        public static final int mp_news_container=0x7f0a00b8;
        public static final int mp_news_list=0x7f0a00bb;
        public static final int mp_news_title=0x7f0a00ba;
        public static final int mpa_btn_close=0x7f0a0051;
        public static final int mpa_btn_confirm=0x7f0a0056;
        public static final int mpa_btn_delete=0x7f0a0055;
        public static final int mpa_container_buttons=0x7f0a0054;
        public static final int mpa_hssv_scroll=0x7f0a0052;
        public static final int mpa_sbv_page=0x7f0a0053;
        public static final int mpa_tv_title=0x7f0a0050;
        public static final int multiple=0x7f0a0018;
        public static final int none=0x7f0a0010;
        public static final int normal=0x7f0a0009;
        public static final int picker_subtitle=0x7f0a006d;
        public static final int premium_popup=0x7f0a0043;
        public static final int privateGridView=0x7f0a004f;
        public static final int privateText=0x7f0a004e;
        public static final int publicGridView=0x7f0a004d;
        public static final int publicText=0x7f0a004c;
        public static final int right=0x7f0a0016;
        public static final int root_layout=0x7f0a002a;
        public static final int scroll_menu_cover=0x7f0a0041;
        public static final int scroll_menu_filter=0x7f0a003f;
        public static final int sendBtn=0x7f0a0028;
        public static final int single=0x7f0a0019;
        public static final int small=0x7f0a0024;
        public static final int standard=0x7f0a001b;
        public static final int summary_button_toggle=0x7f0a00a7;
        public static final int summary_container_double_compare=0x7f0a00a0;
        public static final int summary_single_compare=0x7f0a00a3;
        public static final int summary_slider_compare=0x7f0a00a1;
        public static final int summary_synced_compare=0x7f0a00a2;
        public static final int summary_view=0x7f0a0033;
        public static final int switch_cam=0x7f0a00b0;
        public static final int top=0x7f0a0017;
        public static final int topView=0x7f0a0025;
        public static final int vm_bv_blemish=0x7f0a0045;
        public static final int wide=0x7f0a001c;
        public static final int widgetManager_widget=0x7f0a0006;
        public static final int xhdpi=0x7f0a000d;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0b0000;
    }
    public static final class layout {
        public static final int activity_idea=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_model_picker=0x7f030002;
        public static final int activity_photo_picker=0x7f030003;
        public static final int button_premium=0x7f030004;
        public static final int color_picker_view=0x7f030005;
        public static final int com_facebook_friendpickerfragment=0x7f030006;
        public static final int com_facebook_login_activity_layout=0x7f030007;
        public static final int com_facebook_picker_activity_circle_row=0x7f030008;
        public static final int com_facebook_picker_checkbox=0x7f030009;
        public static final int com_facebook_picker_image=0x7f03000a;
        public static final int com_facebook_picker_list_row=0x7f03000b;
        public static final int com_facebook_picker_list_section_header=0x7f03000c;
        public static final int com_facebook_picker_search_box=0x7f03000d;
        public static final int com_facebook_picker_title_bar=0x7f03000e;
        public static final int com_facebook_picker_title_bar_stub=0x7f03000f;
        public static final int com_facebook_placepickerfragment=0x7f030010;
        public static final int com_facebook_placepickerfragment_list_row=0x7f030011;
        public static final int com_facebook_search_bar_layout=0x7f030012;
        public static final int com_facebook_tooltip_bubble=0x7f030013;
        public static final int com_facebook_usersettingsfragment=0x7f030014;
        public static final int gd_action_bar_dashboard=0x7f030015;
        public static final int gd_action_bar_empty=0x7f030016;
        public static final int gd_action_bar_item_base=0x7f030017;
        public static final int gd_action_bar_item_loader=0x7f030018;
        public static final int gd_action_bar_normal=0x7f030019;
        public static final int gd_content_dashboard=0x7f03001a;
        public static final int gd_content_empty=0x7f03001b;
        public static final int gd_content_normal=0x7f03001c;
        public static final int gd_description_item_view=0x7f03001d;
        public static final int gd_drawable_item_view=0x7f03001e;
        public static final int gd_expandable_list_content_dashboard=0x7f03001f;
        public static final int gd_expandable_list_content_empty=0x7f030020;
        public static final int gd_expandable_list_content_normal=0x7f030021;
        public static final int gd_list_content_dashboard=0x7f030022;
        public static final int gd_list_content_empty=0x7f030023;
        public static final int gd_list_content_normal=0x7f030024;
        public static final int gd_long_text_item_view=0x7f030025;
        public static final int gd_progress_item_view=0x7f030026;
        public static final int gd_quick_action_bar=0x7f030027;
        public static final int gd_quick_action_bar_item=0x7f030028;
        public static final int gd_quick_action_grid=0x7f030029;
        public static final int gd_quick_action_grid_item=0x7f03002a;
        public static final int gd_segment=0x7f03002b;
        public static final int gd_separator_item_view=0x7f03002c;
        public static final int gd_subtext_item_view=0x7f03002d;
        public static final int gd_subtitle_item_view=0x7f03002e;
        public static final int gd_tab_content=0x7f03002f;
        public static final int gd_tab_indicator=0x7f030030;
        public static final int gd_text_item_view=0x7f030031;
        public static final int gd_thumbnail_item_view=0x7f030032;
        public static final int layout_adjust=0x7f030033;
        public static final int layout_before_after_synced=0x7f030034;
        public static final int layout_blemish=0x7f030035;
        public static final int layout_summary=0x7f030036;
        public static final int loading_layout=0x7f030037;
        public static final int mf_fb_activity_friend_picker=0x7f030038;
        public static final int mf_fb_activity_photo_picker=0x7f030039;
        public static final int mf_fb_activity_share=0x7f03003a;
        public static final int mf_modipage_template=0x7f03003b;
        public static final int mf_widget_camera=0x7f03003c;
        public static final int modipage_main=0x7f03003d;
        public static final int modipage_news=0x7f03003e;
        public static final int modipage_news_item=0x7f03003f;
        public static final int photoselect=0x7f030040;
    }
    public static final class menu {
        public static final int mf_fb_activity_friend_picker=0x7f0c0000;
    }
    public static final class string {
        public static final int accept=0x7f0600bd;
        public static final int adjust_add=0x7f0600be;
        public static final int adjust_brush_size=0x7f0600bf;
        public static final int adjust_how_to=0x7f0600c0;
        public static final int adjust_oval=0x7f06003b;
        public static final int adjust_points=0x7f06003c;
        public static final int adjust_points_tip_1=0x7f06003d;
        public static final int adjust_points_tip_2=0x7f06003e;
        public static final int adjust_step1_message=0x7f0600c1;
        public static final int adjust_step1_title=0x7f0600c2;
        public static final int adjust_step2_message=0x7f0600c3;
        public static final int adjust_step2_title=0x7f0600c4;
        public static final int adjust_subtract=0x7f0600c5;
        public static final int adjust_undo=0x7f0600c6;
        public static final int after=0x7f06003f;
        public static final int album=0x7f060040;
        public static final int align_face=0x7f060041;
        public static final int all=0x7f060042;
        public static final int app_id=0x7f0600c7;
        public static final int app_name=0x7f0600c8;
        public static final int apple=0x7f060043;
        public static final int applying_makeup=0x7f060044;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f0600c9;
        public static final int auth_google_play_services_client_google_display_name=0x7f0600ca;
        public static final int before=0x7f060045;
        public static final int blemish_cancel=0x7f0600cb;
        public static final int blemish_description=0x7f0600cc;
        public static final int blemish_erase=0x7f0600cd;
        public static final int blemish_reset=0x7f0600ce;
        public static final int blemish_save=0x7f0600cf;
        public static final int blemish_smooth=0x7f0600d0;
        public static final int blemish_title=0x7f0600d1;
        public static final int blush=0x7f060046;
        public static final int bottom=0x7f060047;
        public static final int camera=0x7f060048;
        public static final int cancel=0x7f060049;
        public static final int change_language=0x7f06004a;
        public static final int clear=0x7f06004b;
        public static final int clear_touch_modes=0x7f06004c;
        public static final int color_picker_select=0x7f0600d2;
        public static final int color_picker_title=0x7f0600d3;
        public static final int com_facebook_choose_friends=0x7f06004d;
        public static final int com_facebook_dialogloginactivity_ok_button=0x7f06004e;
        public static final int com_facebook_image_download_unknown_error=0x7f06004f;
        public static final int com_facebook_internet_permission_error_message=0x7f060050;
        public static final int com_facebook_internet_permission_error_title=0x7f060051;
        public static final int com_facebook_like_button_liked=0x7f0600d4;
        public static final int com_facebook_like_button_not_liked=0x7f0600d5;
        public static final int com_facebook_loading=0x7f060052;
        public static final int com_facebook_loginview_cancel_action=0x7f060053;
        public static final int com_facebook_loginview_log_in_button=0x7f060054;
        public static final int com_facebook_loginview_log_out_action=0x7f060055;
        public static final int com_facebook_loginview_log_out_button=0x7f060056;
        public static final int com_facebook_loginview_logged_in_as=0x7f060057;
        public static final int com_facebook_loginview_logged_in_using_facebook=0x7f060058;
        public static final int com_facebook_logo_content_description=0x7f060059;
        public static final int com_facebook_nearby=0x7f06005a;
        public static final int com_facebook_picker_done_button_text=0x7f06005b;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format=0x7f06005c;
        public static final int com_facebook_placepicker_subtitle_format=0x7f06005d;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format=0x7f06005e;
        public static final int com_facebook_requesterror_password_changed=0x7f06005f;
        public static final int com_facebook_requesterror_permissions=0x7f060060;
        public static final int com_facebook_requesterror_reconnect=0x7f060061;
        public static final int com_facebook_requesterror_relogin=0x7f060062;
        public static final int com_facebook_requesterror_web_login=0x7f060063;
        public static final int com_facebook_tooltip_default=0x7f0600d6;
        public static final int com_facebook_usersettingsfragment_log_in_button=0x7f060064;
        public static final int com_facebook_usersettingsfragment_logged_in=0x7f060065;
        public static final int com_facebook_usersettingsfragment_not_logged_in=0x7f060066;
        public static final int common_android_wear_notification_needs_update_text=0x7f060000;
        public static final int common_android_wear_update_text=0x7f060001;
        public static final int common_android_wear_update_title=0x7f060002;
        public static final int common_google_play_services_api_unavailable_text=0x7f060003;
        public static final int common_google_play_services_enable_button=0x7f060004;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060007;
        public static final int common_google_play_services_install_button=0x7f060008;
        public static final int common_google_play_services_install_text_phone=0x7f060009;
        public static final int common_google_play_services_install_text_tablet=0x7f06000a;
        public static final int common_google_play_services_install_title=0x7f06000b;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title=0x7f06000e;
        public static final int common_google_play_services_network_error_text=0x7f06000f;
        public static final int common_google_play_services_network_error_title=0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
        public static final int common_google_play_services_notification_ticker=0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
        public static final int common_google_play_services_unknown_issue=0x7f060015;
        public static final int common_google_play_services_unsupported_text=0x7f060016;
        public static final int common_google_play_services_unsupported_title=0x7f060017;
        public static final int common_google_play_services_update_button=0x7f060018;
        public static final int common_google_play_services_update_text=0x7f060019;
        public static final int common_google_play_services_update_title=0x7f06001a;
        public static final int common_google_play_services_updating_text=0x7f06001b;
        public static final int common_google_play_services_updating_title=0x7f06001c;
        public static final int common_open_on_phone=0x7f06001d;
        public static final int common_signin_button_text=0x7f06001e;
        public static final int common_signin_button_text_long=0x7f06001f;
        public static final int compare=0x7f060067;
        public static final int contact_you=0x7f060068;
        public static final int crease=0x7f060069;
        public static final int create_calendar_message=0x7f0600d7;
        public static final int create_calendar_title=0x7f0600d8;
        public static final int decline=0x7f0600d9;
        public static final int default_models=0x7f06006a;
        public static final int definition=0x7f06006b;
        public static final int dialog_camera=0x7f0600da;
        public static final int dialog_cancel=0x7f0600db;
        public static final int dialog_clearphoto_message=0x7f0600dc;
        public static final int dialog_clearphoto_title=0x7f0600dd;
        public static final int dialog_email=0x7f0600de;
        public static final int dialog_exit_app_message=0x7f0600df;
        public static final int dialog_exit_app_no=0x7f0600e0;
        public static final int dialog_exit_app_yes=0x7f0600e1;
        public static final int dialog_facebook=0x7f0600e2;
        public static final int dialog_gallery=0x7f0600e3;
        public static final int dialog_model=0x7f0600e4;
        public static final int dialog_myphoto=0x7f0600e5;
        public static final int dialog_new_photo_title=0x7f0600e6;
        public static final int dialog_other=0x7f0600e7;
        public static final int dialog_premium_message=0x7f0600e8;
        public static final int dialog_premium_title=0x7f0600e9;
        public static final int dialog_rate_later=0x7f0600ea;
        public static final int dialog_rate_message=0x7f0600eb;
        public static final int dialog_rate_never=0x7f0600ec;
        public static final int dialog_rate_now=0x7f0600ed;
        public static final int dialog_rate_title=0x7f0600ee;
        public static final int dialog_savephoto_message=0x7f0600ef;
        public static final int dialog_savephoto_title=0x7f0600f0;
        public static final int dialog_share_title=0x7f0600f1;
        public static final int dialogok_bad_photo_message=0x7f0600f2;
        public static final int dialogok_bad_photo_title=0x7f0600f3;
        public static final int dialogok_camera_fail_message=0x7f0600f4;
        public static final int dialogok_camera_fail_title=0x7f0600f5;
        public static final int dialogok_facebook_error_title=0x7f0600f6;
        public static final int dialogok_facebook_photo_permission_fail=0x7f0600f7;
        public static final int dialogok_facebook_publish_permission_fail=0x7f0600f8;
        public static final int dialogok_needinternet_photo_message=0x7f0600f9;
        public static final int dialogok_needinternet_photo_title=0x7f0600fa;
        public static final int dialogok_noemail_message=0x7f0600fb;
        public static final int dialogok_noemail_title=0x7f0600fc;
        public static final int dialogok_nointernet_message=0x7f0600fd;
        public static final int dialogok_nointernet_title=0x7f0600fe;
        public static final int dialogok_nomem_photo_message=0x7f0600ff;
        public static final int dialogok_nomem_photo_title=0x7f060100;
        public static final int email=0x7f06006c;
        public static final int email_body=0x7f060101;
        public static final int email_msg=0x7f06006d;
        public static final int eyes=0x7f06006e;
        public static final int face=0x7f06006f;
        public static final int faceFeatureDetection=0x7f060102;
        public static final int facebook_pic_fail=0x7f060070;
        public static final int facebook_upload_fail=0x7f060071;
        public static final int fantasy=0x7f060072;
        public static final int fbh_FriendPickerActivity=0x7f060103;
        public static final int feedback_for=0x7f060073;
        public static final int feedback_or_suggestions=0x7f060074;
        public static final int finalize=0x7f060075;
        public static final int finish_adjusting=0x7f060076;
        public static final int finish_aligning=0x7f060077;
        public static final int finish_aligning_face=0x7f060078;
        public static final int finish_aligning_points=0x7f060079;
        public static final int foundation=0x7f06007a;
        public static final int gd_add=0x7f060020;
        public static final int gd_all_friends=0x7f060021;
        public static final int gd_compass=0x7f060022;
        public static final int gd_compose=0x7f060023;
        public static final int gd_edit=0x7f060024;
        public static final int gd_export=0x7f060025;
        public static final int gd_eye=0x7f060026;
        public static final int gd_gallery=0x7f060027;
        public static final int gd_go_home=0x7f060028;
        public static final int gd_group=0x7f060029;
        public static final int gd_help=0x7f06002a;
        public static final int gd_info=0x7f06002b;
        public static final int gd_list=0x7f06002c;
        public static final int gd_locate=0x7f06002d;
        public static final int gd_locate_myself=0x7f06002e;
        public static final int gd_mail=0x7f06002f;
        public static final int gd_pick_photo=0x7f060030;
        public static final int gd_refresh=0x7f060031;
        public static final int gd_search=0x7f060032;
        public static final int gd_settings=0x7f060033;
        public static final int gd_share=0x7f060034;
        public static final int gd_slideshow=0x7f060035;
        public static final int gd_sort_alpha=0x7f0600bc;
        public static final int gd_sort_by_size=0x7f060036;
        public static final int gd_star=0x7f060037;
        public static final int gd_take_photo=0x7f060038;
        public static final int gd_talk=0x7f060039;
        public static final int gd_trashcan=0x7f06003a;
        public static final int glamour=0x7f06007b;
        public static final int glitter=0x7f06007c;
        public static final int gloss=0x7f06007d;
        public static final int has_crashed=0x7f06007e;
        public static final int hello=0x7f060104;
        public static final int hello_world=0x7f060105;
        public static final int highlight=0x7f06007f;
        public static final int image_posted_to_facebook=0x7f060080;
        public static final int image_resized_msg=0x7f060081;
        public static final int intensity=0x7f060082;
        public static final int internet_error=0x7f060083;
        public static final int label_name=0x7f060106;
        public static final int later=0x7f060107;
        public static final int lid=0x7f060084;
        public static final int liner=0x7f060085;
        public static final int lip_liner=0x7f060086;
        public static final int lips=0x7f060087;
        public static final int lipstick=0x7f060088;
        public static final int loading=0x7f060089;
        public static final int loading_message=0x7f060108;
        public static final int logout=0x7f06008a;
        public static final int lower_blush=0x7f06008b;
        public static final int makeup_error=0x7f06008c;
        public static final int mascara=0x7f06008d;
        public static final int me=0x7f06008e;
        public static final int menu_accessories=0x7f060109;
        public static final int menu_adjust=0x7f06010a;
        public static final int menu_back=0x7f06010b;
        public static final int menu_blonde=0x7f06010c;
        public static final int menu_brown=0x7f06010d;
        public static final int menu_clear=0x7f06010e;
        public static final int menu_colors=0x7f06010f;
        public static final int menu_compare=0x7f060110;
        public static final int menu_covers=0x7f060111;
        public static final int menu_custom=0x7f060112;
        public static final int menu_extras=0x7f060113;
        public static final int menu_filters=0x7f060114;
        public static final int menu_finalize=0x7f060115;
        public static final int menu_glasses=0x7f060116;
        public static final int menu_magic_touch=0x7f060117;
        public static final int menu_mirror=0x7f060118;
        public static final int menu_new_photo=0x7f060119;
        public static final int menu_next=0x7f06011a;
        public static final int menu_red=0x7f06011b;
        public static final int menu_save=0x7f06011c;
        public static final int menu_share=0x7f06011d;
        public static final int model_picker_activity_title=0x7f06011e;
        public static final int model_picker_confirm=0x7f06011f;
        public static final int model_picker_delete=0x7f060120;
        public static final int model_picker_title=0x7f060121;
        public static final int modipage_contact=0x7f060122;
        public static final int modipage_follow=0x7f060123;
        public static final int modipage_like=0x7f060124;
        public static final int modipage_moreby=0x7f060125;
        public static final int modipage_news=0x7f060126;
        public static final int modipage_no_news=0x7f060127;
        public static final int modipage_rate=0x7f060128;
        public static final int modipage_send_email=0x7f060129;
        public static final int modipage_title=0x7f06012a;
        public static final int modipage_upgrage=0x7f06012b;
        public static final int mouth_closed=0x7f06008f;
        public static final int my_new_look=0x7f060090;
        public static final int natural=0x7f060091;
        public static final int network_error=0x7f060092;
        public static final int newText=0x7f060093;
        public static final int new_photo=0x7f060094;
        public static final int no=0x7f060095;
        public static final int no_albums=0x7f060096;
        public static final int no_internet=0x7f060097;
        public static final int no_makeup=0x7f060098;
        public static final int no_products_selected=0x7f060099;
        public static final int no_profile_pics=0x7f06009a;
        public static final int ok=0x7f06009b;
        public static final int on_android=0x7f06009c;
        public static final int outer=0x7f06009d;
        public static final int pick_a_friend=0x7f06009e;
        public static final int pick_a_language=0x7f06009f;
        public static final int picture_error=0x7f0600a0;
        public static final int please_adjust_points=0x7f0600a1;
        public static final int please_align_face=0x7f0600a2;
        public static final int post_facebook=0x7f06012c;
        public static final int post_facebook_msg=0x7f0600a3;
        public static final int private_models=0x7f0600a4;
        public static final int products=0x7f0600a5;
        public static final int products_used=0x7f0600a6;
        public static final int rotate_90=0x7f06012d;
        public static final int running_makeup=0x7f0600a7;
        public static final int save=0x7f0600a8;
        public static final int save_as_model=0x7f06012e;
        public static final int save_image=0x7f06012f;
        public static final int save_priv_model_question=0x7f0600a9;
        public static final int save_private_model=0x7f0600aa;
        public static final int saved_to_disk=0x7f060130;
        public static final int select=0x7f0600ab;
        public static final int select_new_photo_question=0x7f0600ac;
        public static final int select_picture=0x7f0600ad;
        public static final int send_feedback=0x7f0600ae;
        public static final int send_mail=0x7f0600af;
        public static final int server_feature_detect_fail=0x7f0600b0;
        public static final int server_feature_detecting=0x7f0600b1;
        public static final int shadow=0x7f0600b2;
        public static final int share=0x7f0600b3;
        public static final int store_picture_message=0x7f060131;
        public static final int store_picture_title=0x7f060132;
        public static final int summary_after=0x7f060133;
        public static final int summary_before=0x7f060134;
        public static final int take_picture_fail=0x7f0600b4;
        public static final int thank_feedback=0x7f0600b5;
        public static final int title_activity_share=0x7f060135;
        public static final int toast_addon_limit_message=0x7f060136;
        public static final int toast_already_saved=0x7f060137;
        public static final int toast_no_undo_message=0x7f060138;
        public static final int toast_nomem_message=0x7f060139;
        public static final int top=0x7f0600b6;
        public static final int touch_mode=0x7f0600b7;
        public static final int upper_blush=0x7f0600b8;
        public static final int use_model_photo=0x7f0600b9;
        public static final int warning=0x7f0600ba;
        public static final int yes=0x7f0600bb;
    }
    public static final class style {
        public static final int AppTheme=0x7f080002;
        public static final int GreenDroid=0x7f080003;
        public static final int GreenDroid_Animation=0x7f080004;
        public static final int GreenDroid_Animation_PopDown=0x7f080005;
        public static final int GreenDroid_Animation_PopDown_Center=0x7f080006;
        public static final int GreenDroid_Animation_PopDown_Left=0x7f080007;
        public static final int GreenDroid_Animation_PopDown_Right=0x7f080008;
        public static final int GreenDroid_Animation_PopUp=0x7f080009;
        public static final int GreenDroid_Animation_PopUp_Center=0x7f08000a;
        public static final int GreenDroid_Animation_PopUp_Left=0x7f08000b;
        public static final int GreenDroid_Animation_PopUp_Right=0x7f08000c;
        public static final int GreenDroid_Widget=0x7f08000d;
        public static final int GreenDroid_Widget_ActionBar=0x7f08000e;
        public static final int GreenDroid_Widget_ActionBar_Dashboard=0x7f08000f;
        public static final int GreenDroid_Widget_ActionBar_Empty=0x7f080010;
        public static final int GreenDroid_Widget_ActionBar_Item=0x7f080011;
        public static final int GreenDroid_Widget_ActionBar_Title=0x7f080012;
        public static final int GreenDroid_Widget_ItemView=0x7f080013;
        public static final int GreenDroid_Widget_ItemView_DescriptionItemView=0x7f080014;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView=0x7f080015;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView_Drawable=0x7f080016;
        public static final int GreenDroid_Widget_ItemView_DrawableItemView_Text=0x7f080017;
        public static final int GreenDroid_Widget_ItemView_LongTextItemView=0x7f080018;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView=0x7f080019;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView_ProgressBar=0x7f08001a;
        public static final int GreenDroid_Widget_ItemView_ProgressItemView_Text=0x7f08001b;
        public static final int GreenDroid_Widget_ItemView_SeparatorItemView=0x7f08001c;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView=0x7f08001d;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView_Subtext=0x7f08001e;
        public static final int GreenDroid_Widget_ItemView_SubtextItemView_Text=0x7f08001f;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView=0x7f080020;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Subtitle=0x7f080021;
        public static final int GreenDroid_Widget_ItemView_SubtitleItemView_Text=0x7f080022;
        public static final int GreenDroid_Widget_ItemView_TextItemView=0x7f080023;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView=0x7f080024;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Subtitle=0x7f080025;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Text=0x7f080026;
        public static final int GreenDroid_Widget_ItemView_ThumbnailItemView_Thumbnail=0x7f080027;
        public static final int GreenDroid_Widget_PageIndicator=0x7f080028;
        public static final int GreenDroid_Widget_QuickAction=0x7f080029;
        public static final int GreenDroid_Widget_QuickAction_Bar=0x7f08002a;
        public static final int GreenDroid_Widget_QuickAction_Bar_Item=0x7f08002b;
        public static final int GreenDroid_Widget_QuickAction_Grid=0x7f080000;
        public static final int GreenDroid_Widget_QuickAction_Grid_Item=0x7f08002c;
        public static final int GreenDroid_Widget_QuickAction_Item=0x7f08002d;
        public static final int GreenDroid_Widget_SegmentedBar=0x7f08002e;
        public static final int GreenDroid_Widget_SegmentedHost=0x7f08002f;
        public static final int GreenDroid_Widget_TabIndicator=0x7f080030;
        public static final int MKButton=0x7f080031;
        public static final int MKButtonToggle=0x7f080032;
        public static final int TextAppearance=0x7f080033;
        public static final int TextAppearance_Large=0x7f080034;
        public static final int TextAppearance_Medium=0x7f080035;
        public static final int TextAppearance_Separator=0x7f080036;
        public static final int TextAppearance_Small=0x7f080037;
        public static final int TextAppearance_TabIndicator=0x7f080038;
        public static final int Theme_FBOverlay=0x7f080039;
        public static final int Theme_GreenDroid=0x7f08003a;
        public static final int Theme_GreenDroid_Light=0x7f08003b;
        public static final int Theme_GreenDroid_Light_NoTitleBar=0x7f08003c;
        public static final int Theme_GreenDroid_NoTitleBar=0x7f08003d;
        public static final int Theme_IAPTheme=0x7f08003e;
        public static final int com_facebook_loginview_default_style=0x7f08003f;
        public static final int com_facebook_loginview_silver_style=0x7f080040;
        public static final int mf_fb_AppBaseTheme=0x7f080001;
        public static final int mf_fb_AppTheme=0x7f080041;
        public static final int tooltip_bubble_text=0x7f080042;
    }
    public static final class xml {
        public static final int file_paths=0x7f050000;
    }
    public static final class styleable {
        public static final int[] ActionBar = {
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f01005a, 0x7f01005b
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#gdtitle}
		 * attribute's value can be found in the {@link #ActionBar} array.
		 *
		**/
        public static final int ActionBar_gdtitle = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#type}
		 * attribute's value can be found in the {@link #ActionBar} array.
		 *
		**/
        public static final int ActionBar_type = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#homeDrawable}
		 * attribute's value can be found in the {@link #ActionBar} array.
		 *
		**/
        public static final int ActionBar_homeDrawable = 2;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#maxItems}
		 * attribute's value can be found in the {@link #ActionBar} array.
		 *
		**/
        public static final int ActionBar_maxItems = 3;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dividerDrawable}
		 * attribute's value can be found in the {@link #ActionBar} array.
		 *
		**/
        public static final int ActionBar_dividerDrawable = 4;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dividerWidth}
		 * attribute's value can be found in the {@link #ActionBar} array.
		 *
		**/
        public static final int ActionBar_dividerWidth = 5;
        public static final int[] AdsAttrs = {
            0x7f010044, 0x7f010045, 0x7f010046
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#adSize}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 *
		**/
        public static final int AdsAttrs_adSize = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#adSizes}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 *
		**/
        public static final int AdsAttrs_adSizes = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#adUnitId}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 *
		**/
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AsyncImageView = {
            0x7f010047, 0x7f010048, 0x7f010049
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#defaultSrc}
		 * attribute's value can be found in the {@link #AsyncImageView} array.
		 *
		**/
        public static final int AsyncImageView_defaultSrc = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#url}
		 * attribute's value can be found in the {@link #AsyncImageView} array.
		 *
		**/
        public static final int AsyncImageView_url = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#inDensity}
		 * attribute's value can be found in the {@link #AsyncImageView} array.
		 *
		**/
        public static final int AsyncImageView_inDensity = 2;
        public static final int[] BannerImage = {
            0x7f01004a
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#src}
		 * attribute's value can be found in the {@link #BannerImage} array.
		 *
		**/
        public static final int BannerImage_src = 0;
        public static final int[] DescriptionItem = {
        };
        public static final int[] DrawableItem = {
            0x7f01004b
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#drawable}
		 * attribute's value can be found in the {@link #DrawableItem} array.
		 *
		**/
        public static final int DrawableItem_drawable = 0;
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /**
		 * <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
		 * attribute's value can be found in the {@link #Gallery1} array.
		 *
		**/
        public static final int Gallery1_android_galleryItemBackground = 0;
        public static final int[] Item = {
            0x7f01004c
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#enabled}
		 * attribute's value can be found in the {@link #Item} array.
		 *
		**/
        public static final int Item_enabled = 0;
        public static final int[] LoadingImageView = {
            0x7f01004d, 0x7f01004e, 0x7f01004f
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#imageAspectRatioAdjust}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 *
		**/
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#imageAspectRatio}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 *
		**/
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#circleCrop}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 *
		**/
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] LongTextItem = {
        };
        public static final int[] PageIndicator = {
            0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053,
            0x7f010054, 0x7f010055
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dotCount}
		 * attribute's value can be found in the {@link #PageIndicator} array.
		 *
		**/
        public static final int PageIndicator_dotCount = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#activeDot}
		 * attribute's value can be found in the {@link #PageIndicator} array.
		 *
		**/
        public static final int PageIndicator_activeDot = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dotDrawable}
		 * attribute's value can be found in the {@link #PageIndicator} array.
		 *
		**/
        public static final int PageIndicator_dotDrawable = 2;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dotSpacing}
		 * attribute's value can be found in the {@link #PageIndicator} array.
		 *
		**/
        public static final int PageIndicator_dotSpacing = 3;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#gravity}
		 * attribute's value can be found in the {@link #PageIndicator} array.
		 *
		**/
        public static final int PageIndicator_gravity = 4;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dotType}
		 * attribute's value can be found in the {@link #PageIndicator} array.
		 *
		**/
        public static final int PageIndicator_dotType = 5;
        public static final int[] ProgressItem = {
            0x7f010056
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#isInProgress}
		 * attribute's value can be found in the {@link #ProgressItem} array.
		 *
		**/
        public static final int ProgressItem_isInProgress = 0;
        public static final int[] SeekBarEx = {
            0x7f010057, 0x7f010058, 0x7f010059
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#min}
		 * attribute's value can be found in the {@link #SeekBarEx} array.
		 *
		**/
        public static final int SeekBarEx_min = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#max}
		 * attribute's value can be found in the {@link #SeekBarEx} array.
		 *
		**/
        public static final int SeekBarEx_max = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#value}
		 * attribute's value can be found in the {@link #SeekBarEx} array.
		 *
		**/
        public static final int SeekBarEx_value = 2;
        public static final int[] SegmentedBar = {
            0x7f01005a, 0x7f01005b
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dividerDrawable}
		 * attribute's value can be found in the {@link #SegmentedBar} array.
		 *
		**/
        public static final int SegmentedBar_dividerDrawable = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#dividerWidth}
		 * attribute's value can be found in the {@link #SegmentedBar} array.
		 *
		**/
        public static final int SegmentedBar_dividerWidth = 1;
        public static final int[] SegmentedHost = {
            0x7f01005c, 0x7f01005d
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#segmentedBar}
		 * attribute's value can be found in the {@link #SegmentedHost} array.
		 *
		**/
        public static final int SegmentedHost_segmentedBar = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#segmentedContentView}
		 * attribute's value can be found in the {@link #SegmentedHost} array.
		 *
		**/
        public static final int SegmentedHost_segmentedContentView = 1;
        public static final int[] SeparatorItem = {
        };
        public static final int[] SignInButton = {
            0x7f01005e, 0x7f01005f, 0x7f010060
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#buttonSize}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 *
		**/
        public static final int SignInButton_buttonSize = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#colorScheme}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 *
		**/
        public static final int SignInButton_colorScheme = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#scopeUris}
		 * attribute's value can be found in the {@link #SignInButton} array.
		 *
		**/
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SubtextItem = {
            0x7f010061
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#subtext}
		 * attribute's value can be found in the {@link #SubtextItem} array.
		 *
		**/
        public static final int SubtextItem_subtext = 0;
        public static final int[] SubtitleItem = {
            0x7f010062
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#gdsubtitle}
		 * attribute's value can be found in the {@link #SubtitleItem} array.
		 *
		**/
        public static final int SubtitleItem_gdsubtitle = 0;
        public static final int[] TextItem = {
            0x7f010063
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#text}
		 * attribute's value can be found in the {@link #TextItem} array.
		 *
		**/
        public static final int TextItem_text = 0;
        public static final int[] ThumbnailItem = {
            0x7f010064, 0x7f010065
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#thumbnail}
		 * attribute's value can be found in the {@link #ThumbnailItem} array.
		 *
		**/
        public static final int ThumbnailItem_thumbnail = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#thumbnailURL}
		 * attribute's value can be found in the {@link #ThumbnailItem} array.
		 *
		**/
        public static final int ThumbnailItem_thumbnailURL = 1;
        public static final int[] VerticalLabelView = {
            0x7f010066, 0x7f010067, 0x7f010068
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#verticalLabelText}
		 * attribute's value can be found in the {@link #VerticalLabelView} array.
		 *
		**/
        public static final int VerticalLabelView_verticalLabelText = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#textColor}
		 * attribute's value can be found in the {@link #VerticalLabelView} array.
		 *
		**/
        public static final int VerticalLabelView_textColor = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#textSize}
		 * attribute's value can be found in the {@link #VerticalLabelView} array.
		 *
		**/
        public static final int VerticalLabelView_textSize = 2;
        public static final int[] com_facebook_friend_picker_fragment = {
            0x7f010069
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#multi_select}
		 * attribute's value can be found in the {@link #com_facebook_friend_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_friend_picker_fragment_multi_select = 0;
        public static final int[] com_facebook_like_view = {
            0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
            0x7f01006e
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#foreground_color}
		 * attribute's value can be found in the {@link #com_facebook_like_view} array.
		 *
		**/
        public static final int com_facebook_like_view_foreground_color = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#object_id}
		 * attribute's value can be found in the {@link #com_facebook_like_view} array.
		 *
		**/
        public static final int com_facebook_like_view_object_id = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#style}
		 * attribute's value can be found in the {@link #com_facebook_like_view} array.
		 *
		**/
        public static final int com_facebook_like_view_style = 2;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#auxiliary_view_position}
		 * attribute's value can be found in the {@link #com_facebook_like_view} array.
		 *
		**/
        public static final int com_facebook_like_view_auxiliary_view_position = 3;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#horizontal_alignment}
		 * attribute's value can be found in the {@link #com_facebook_like_view} array.
		 *
		**/
        public static final int com_facebook_like_view_horizontal_alignment = 4;
        public static final int[] com_facebook_login_view = {
            0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#confirm_logout}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 *
		**/
        public static final int com_facebook_login_view_confirm_logout = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#fetch_user_info}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 *
		**/
        public static final int com_facebook_login_view_fetch_user_info = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#login_text}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 *
		**/
        public static final int com_facebook_login_view_login_text = 2;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#logout_text}
		 * attribute's value can be found in the {@link #com_facebook_login_view} array.
		 *
		**/
        public static final int com_facebook_login_view_logout_text = 3;
        public static final int[] com_facebook_picker_fragment = {
            0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076,
            0x7f010077, 0x7f010078, 0x7f010079
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#show_pictures}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_picker_fragment_show_pictures = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#extra_fields}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_picker_fragment_extra_fields = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#show_title_bar}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_picker_fragment_show_title_bar = 2;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#title_text}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_picker_fragment_title_text = 3;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#done_button_text}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_picker_fragment_done_button_text = 4;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#title_bar_background}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_picker_fragment_title_bar_background = 5;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#done_button_background}
		 * attribute's value can be found in the {@link #com_facebook_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_picker_fragment_done_button_background = 6;
        public static final int[] com_facebook_place_picker_fragment = {
            0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#radius_in_meters}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#results_limit}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_place_picker_fragment_results_limit = 1;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#search_text}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_place_picker_fragment_search_text = 2;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#show_search_box}
		 * attribute's value can be found in the {@link #com_facebook_place_picker_fragment} array.
		 *
		**/
        public static final int com_facebook_place_picker_fragment_show_search_box = 3;
        public static final int[] com_facebook_profile_picture_view = {
            0x7f01007e, 0x7f01007f
        };
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#preset_size}
		 * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
		 *
		**/
        public static final int com_facebook_profile_picture_view_preset_size = 0;
        /**
		 * <p>This symbol is the offset where the {@link com.selverel.haircolorstudio.pro.R.attr#is_cropped}
		 * attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
		 *
		**/
        public static final int com_facebook_profile_picture_view_is_cropped = 1;
    };
}
