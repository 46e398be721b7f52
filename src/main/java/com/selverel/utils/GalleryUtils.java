package com.selverel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selverel.libs.RequestCodes;

/**
 * Picks a photo from the gallery and hands its path to a listener: a file path, or the content
 * or web address it came as (PhoneCameraHelper.decodeFileForIP reads all of them).
 */
public class GalleryUtils {
	public interface OnFileObtainedListener {
		/** fileName is null when the pick gave nothing. */
		void OnFileObtained(String fileName);
	}

	public static void startGalleryIntent(Activity activity, Object owner) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(intent, getRequestCode(activity, owner));
	}

	public static int getRequestCode(Activity activity, Object owner) {
		return RequestCodes.nextCode(owner, GalleryUtils.class.getName());
	}

	public GalleryUtils(Activity activity, Object owner) {
	}

	public void start(int requestCode, int resultCode, Intent data, OnFileObtainedListener listener) {
		// A cancelled pick can give no intent, or an intent with no data; both end in a null path.
		Uri uri = data == null ? null : data.getData();
		String path = null;
		if (uri != null)
			path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
		// The listener is called on every result, including with a null path.
		listener.OnFileObtained(path);
	}
}
