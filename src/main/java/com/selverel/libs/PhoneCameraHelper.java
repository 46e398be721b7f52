package com.selverel.libs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.selverel.libs.data.LUri;
import com.selverel.libs.utils.BitmapUtils;
import com.selverel.utils.AppKeys;
import com.selverel.utils.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the device's camera application. The photo goes to a fixed file, so a helper
 * made anew after the activity was rebuilt still finds it.
 */
public class PhoneCameraHelper {
	static final String TAG = PhoneCameraHelper.class.getSimpleName();

	final Object mOwner;

	public PhoneCameraHelper(Object owner) {
		mOwner = owner;
	}

	public static int getRequestCode(Object owner) {
		// Depends only on the owner's class and this class's name, so it is the same after the
		// activity is rebuilt.
		return RequestCodes.nextCode(owner, PhoneCameraHelper.class.getName());
	}

	/** The file the camera application writes; null without external storage. */
	static File getOutputFile() {
		File dir = AppKeys.getContext().getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable.
		return dir == null ? null : new File(dir, "camera_photo.jpg");
	}

	/** Starts the camera application; false if it could not be started. */
	public boolean takePhoto(Activity activity) {
		File out = getOutputFile();
		if (activity == null || out == null)
			return false;
		// Removes an old photo, so a leftover file is not taken for the new one when getBitmap
		// checks isFile.
		out.delete();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera application writes the full image to the file rather than a
		// thumbnail into the result.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		try {
			activity.startActivityForResult(intent, getRequestCode(mOwner));
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}

	/** The photo taken, at most the screen's pixel count; null on failure. */
	public Bitmap getBitmap(Activity activity, int requestCode, int resultCode, Intent data) {
		File out = getOutputFile();
		if (requestCode != getRequestCode(mOwner) || resultCode != Activity.RESULT_OK || out == null
				|| !out.isFile())
			return null;
		try {
			// The cap is the screen's pixel count: 1080×1920 gives 2073600.
			return decodeFileForIP(out.getPath(), DeviceInfo.getScreenWidth() * DeviceInfo.getScreenHeight());
		} catch (IOException e) {
			Log.e(TAG, "Cannot read the photo", e);
			return null;
		} finally {
			// Deleted on success and on failure, so a second call for the same result returns
			// null.
			out.delete();
		}
	}

	/**
	 * Decodes a file, "asset://", content or web path into a mutable ARGB_8888 bitmap within the
	 * pixel cap (see BitmapUtils), turned upright by its EXIF orientation.
	 */
	public static Bitmap decodeFileForIP(String path, int maxPixelCount) throws IOException {
		Bitmap bmp = BitmapUtils.decode(path, Bitmap.Config.ARGB_8888, true, maxPixelCount);

		// The path is opened a second time, only to read the EXIF orientation.
		InputStream in = new LUri(path).open();
		int orientation;
		try {
			orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} finally {
			in.close();
		}
		// Only the three rotations are handled; any other orientation value gives 0, and the
		// bitmap is returned as decoded.
		int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
				: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
				: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		if (degrees == 0)
			return bmp;
		int w = bmp.getWidth(), h = bmp.getHeight();
		// 90 and 270 swap the sides: 4000×3000 becomes 3000×4000.
		int rw = degrees == 180 ? w : h, rh = degrees == 180 ? h : w;
		Matrix m = new Matrix();
		m.setRotate(degrees, w / 2f, h / 2f);
		// Rotating about the centre leaves the result off the new bitmap. For 400×300 at 90°, this
		// shifts by (-50, 50) to centre it in 300×400.
		m.postTranslate((rw - w) / 2f, (rh - h) / 2f);
		// Mutable, like the decoded bitmap it replaces.
		Bitmap rotated = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
		new Canvas(rotated).drawBitmap(bmp, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		// The caller gets only the rotated copy; the decoded bitmap is freed.
		bmp.recycle();
		return rotated;
	}
}
