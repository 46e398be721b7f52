package com.selverel.libs.facebook;

/** The resource ids this library uses; the same values as the app's R. */
public final class R {
	public static final class string {
		public static final int dialogok_facebook_error_title = 0x7f0600f6;
		public static final int dialogok_facebook_photo_permission_fail = 0x7f0600f7;
		public static final int dialogok_noemail_message = 0x7f0600fb;
		public static final int dialogok_noemail_title = 0x7f0600fc;
		public static final int dialogok_nointernet_message = 0x7f0600fd;
		public static final int dialogok_nointernet_title = 0x7f0600fe;
		public static final int toast_already_saved = 0x7f060137;
	}
}
