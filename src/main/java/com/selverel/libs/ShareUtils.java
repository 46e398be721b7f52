/*
 * Builds ACTION_SEND intents for one image file, or a mail intent for any number of files, and
 * starts them from the given activity. The per-application methods only pick a package name and
 * pass it to shareWith. shareWith tries that package first and falls back to a chooser over the
 * same intent. shareImage uses the caller's intent as given, or a chooser when there is none.
 */
package com.selverel.libs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.text.Html;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands an image file to another application with ACTION_SEND. The params, if any, are joined
 * into the text that goes with the image. A named application that is not installed gives way to
 * the chooser.
 */
public class ShareUtils {
	/**
	 * Fills the given intent in place and returns it. For example, params {"a", "b"} become the
	 * text "a b", while null or empty params add no text. The type is always image/jpeg, whatever
	 * the file holds.
	 */
	static Intent imageIntent(Intent intent, File file, CharSequence[] params) {
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		if (params != null && params.length > 0)
			intent.putExtra(Intent.EXTRA_TEXT, TextUtils.join(" ", params));
		return intent;
	}

	/** Shares through the custom intent if given, else through the chooser. */
	public static void shareImage(Activity activity, File file, Intent custom, CharSequence[] params) {
		// A custom intent is started directly, with no chooser and no ActivityNotFoundException
		// handling, so a target that cannot be resolved throws to the caller.
		if (custom != null)
			activity.startActivity(imageIntent(custom, file, params));
		else
			activity.startActivity(Intent.createChooser(imageIntent(new Intent(), file, params), null));
	}

	static void shareWith(Activity activity, String pkg, File file, CharSequence[] params) {
		Intent intent = imageIntent(new Intent(), file, params);
		try {
			// The package is set on a copy, so the chooser in the catch gets the intent without a
			// package and can list every matching application.
			activity.startActivity(new Intent(intent).setPackage(pkg));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(Intent.createChooser(intent, null));
		}
	}

	public static void shareFacebook(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.facebook.katana", file, params);
	}

	public static void shareTwitter(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.twitter.android", file, params);
	}

	public static void shareInstagram(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.instagram.android", file, params);
	}

	public static void shareWeChat(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.tencent.mm", file, params);
	}

	public static void shareWeibo(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.sina.weibo", file, params);
	}

	public static void shareKakaoTalk(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.kakao.talk", file, params);
	}

	public static void shareKakaoStory(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.kakao.story", file, params);
	}

	public static void sharePinterest(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.pinterest", file, params);
	}

	public static void shareLine(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "jp.naver.line.android", file, params);
	}

	public static void shareWhatsApp(Activity activity, File file, CharSequence[] params) {
		shareWith(activity, "com.whatsapp", file, params);
	}

	/** Through the default messaging application. */
	public static void shareMessage(Activity activity, File file, CharSequence[] params) {
		// When no default messaging application exists this package may be null, and the intent is
		// then not restricted to any package.
		shareWith(activity, Telephony.Sms.getDefaultSmsPackage(activity), file, params);
	}

	/** An e-mail with the files attached and the HTML body as its text. */
	public static void shareEmail(Activity activity, ArrayList<File> files, String subject, String htmlBody) {
		ArrayList<Uri> uris = new ArrayList<>();
		for (File f : files)
			uris.add(Uri.fromFile(f));
		// A single file goes out with ACTION_SEND and one stream Uri, several files need
		// ACTION_SEND_MULTIPLE with a Uri list, and an empty list sends the mail with no
		// attachment.
		Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to applications that handle e-mail.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody, Html.FROM_HTML_MODE_LEGACY));
		if (uris.size() > 1)
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		else if (uris.size() == 1)
			intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
