package com.selverel.libs.data;

import android.net.Uri;

import com.selverel.utils.AppKeys;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The one resolver for the paths the library is given: "asset://x" (assets/x), "file://x",
 * "content://x", "http(s)://x" or a plain file path.
 */
public class LUri {
	static final String ASSET = "asset://";

	final String mPath;

	public LUri(String path) {
		mPath = path;
	}

	boolean isAsset() {
		return mPath.startsWith(ASSET);
	}

	/** The asset path without the scheme. */
	String assetPath() {
		return mPath.substring(ASSET.length());
	}

	/** The file a "file://" or plain path names. */
	File file() {
		return new File(mPath.startsWith("file://") ? Uri.parse(mPath).getPath() : mPath);
	}

	/**
	 * Names in the folder, without their folder; null if a file path is not a folder.
	 */
	public String[] list() throws IOException {
		if (isAsset())
			return AppKeys.getContext().getAssets().list(assetPath());
		return file().list();
	}

	/** Opens the content; the caller closes the stream. */
	public InputStream open() throws IOException {
		if (isAsset())
			return AppKeys.getContext().getAssets().open(assetPath());
		if (mPath.startsWith("content://")) {
			InputStream in = AppKeys.getContext().getContentResolver().openInputStream(Uri.parse(mPath));
			// A content provider may give null instead of throwing; it becomes an IOException so
			// callers handle one failure type.
			if (in == null)
				throw new IOException("Cannot open " + mPath);
			return in;
		}
		// This blocks on the network, so it cannot run on the main thread.
		if (mPath.startsWith("http://") || mPath.startsWith("https://"))
			return new URL(mPath).openStream();
		// Anything that matches no scheme, including an unknown one, is read as a file path.
		return new FileInputStream(file());
	}
}
