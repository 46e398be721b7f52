package com.selverel.libs.facebook;

/** The resource ids this library uses; the same values as the app's R. */
public final class R {
	public static final class id {
		public static final int friend_picker_fragment = 0x7f0a00ab;
		public static final int gridView1 = 0x7f0a00ac;
	}

	public static final class layout {
		public static final int mf_fb_activity_friend_picker = 0x7f030038;
		public static final int mf_fb_activity_photo_picker = 0x7f030039;
	}

	public static final class string {
		public static final int dialogok_facebook_error_title = 0x7f0600f6;
		public static final int dialogok_facebook_photo_permission_fail = 0x7f0600f7;
		public static final int dialogok_facebook_publish_permission_fail = 0x7f0600f8;
		public static final int dialogok_noemail_message = 0x7f0600fb;
		public static final int dialogok_noemail_title = 0x7f0600fc;
		public static final int dialogok_nointernet_message = 0x7f0600fd;
		public static final int dialogok_nointernet_title = 0x7f0600fe;
		public static final int facebook_pic_fail = 0x7f060070;
		public static final int facebook_upload_fail = 0x7f060071;
		public static final int image_posted_to_facebook = 0x7f060080;
		public static final int toast_already_saved = 0x7f060137;
	}
}
