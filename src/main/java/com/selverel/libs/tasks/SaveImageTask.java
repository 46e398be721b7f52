/*
 * Built on BasicTask: doInBackground runs on a pooled worker thread and writes the file, then
 * onPostExecute runs on the main thread with its return value. A null return is the only failure
 * signal, and it drives both the error toast and the listener's argument.
 */
package com.selverel.libs.tasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.thread.BasicTask;
import com.selverel.utils.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as a JPEG into the public Pictures/<folder> directory, has the media scanner add
 * it to the gallery, and tells the listener on the main thread (with null if the save failed).
 */
public class SaveImageTask extends BasicTask<Void, File> {
	static final String TAG = SaveImageTask.class.getSimpleName();

	public interface OnSaveCompleteListener {
		void onSaveComplete(File saved);
	}

	final Activity mActivity;
	final Bitmap mBitmap;
	final String mPrefix;
	final String mFolder;
	final OnSaveCompleteListener mListener;

	public SaveImageTask(Activity activity, Bitmap bmp, String prefix, OnSaveCompleteListener listener,
			String folder) {
		mActivity = activity;
		mBitmap = bmp;
		mPrefix = prefix;
		mFolder = folder;
		mListener = listener;
	}

	@Override
	protected File doInBackground() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				mFolder);
		// Names look like <prefix>_<milliseconds>.jpg, so a prefix of "hair" gives hair_ followed
		// by the current time.
		File file = new File(dir, mPrefix + "_" + System.currentTimeMillis() + ".jpg");
		try {
			// Its result is not checked; if the folder is missing, the stream constructor throws
			// and the catch below handles it.
			dir.mkdirs();
			OutputStream out = new FileOutputStream(file);
			try {
				// A false return becomes an IOException so it takes the same
				// delete-and-return-null path.
				if (!mBitmap.compress(Bitmap.CompressFormat.JPEG, 95, out))
					throw new IOException("JPEG compression failed");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Could not save " + file, e);
			// Drops any partial file.
			file.delete();
			return null;
		}
		MediaScannerConnection.scanFile(mActivity.getApplicationContext(),
				new String[] { file.getAbsolutePath() }, new String[] { "image/jpeg" }, null);
		return file;
	}

	@Override
	protected void onPostExecute(File saved) {
		if (saved != null)
			DialogUtils.makeToast(R.string.saved_to_disk);
		else
			DialogUtils.makeToast("Error saving");
		if (mListener != null)
			mListener.onSaveComplete(saved);
	}
}
