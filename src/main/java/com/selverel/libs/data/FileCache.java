package com.selverel.libs.data;

import com.selverel.utils.AppKeys;

import java.io.File;

/**
 * Files in a folder of the external cache, where other applications can read them (shares are
 * handed over as file addresses). Without external storage the internal cache is used.
 */
public class FileCache {
	final String mSubdir;

	public FileCache(String subdir) {
		mSubdir = subdir;
	}

	File getDirectory() {
		File root = AppKeys.getContext().getExternalCacheDir();
		// getExternalCacheDir gives null when external storage is not mounted, so the internal
		// cache is used instead.
		if (root == null)
			root = AppKeys.getContext().getCacheDir();
		return new File(root, mSubdir);
	}

	/** The file of that name in the folder, which is created if needed. */
	public File getCacheFile(String name) {
		File dir = getDirectory();
		dir.mkdirs();
		return new File(dir, name);
	}

	/** Deletes the files last changed more than ageMs ago. */
	public void cleanOlder(long ageMs) {
		File[] files = getDirectory().listFiles();
		// listFiles gives null when the folder does not exist yet or cannot be read; there is then
		// nothing to clean.
		if (files == null)
			return;
		// With ageMs 3600000, only files last changed over an hour ago go; folders are never
		// deleted.
		long oldest = System.currentTimeMillis() - ageMs;
		for (File f : files) {
			if (f.isFile() && f.lastModified() < oldest)
				f.delete();
		}
	}
}
