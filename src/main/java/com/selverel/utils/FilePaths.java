package com.selverel.utils;

import java.io.File;
import java.io.FileFilter;

/** Path helpers; a path may be a file path or an "asset://" path. */
public class FilePaths {
	/** Accepts png, jpg and jpeg files. */
	public static class ImageFilter implements FileFilter {
		@Override
		public boolean accept(File file) {
			String ext = getExtension(file.getName());
			// Case is ignored, so PHOTO.JPG passes; a folder is refused even with an image name.
			return file.isFile() && (ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg")
					|| ext.equalsIgnoreCase("jpeg"));
		}
	}

	/** The application's own files folder. */
	public static File getDefaultSaveDirectory() {
		return AppKeys.getContext().getFilesDir();
	}

	/** The name after the last slash, extension included. */
	public static String getBaseName(String path) {
		// With no slash, lastIndexOf gives -1, so the whole path is returned.
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** The path without the extension of its last name. */
	public static String removeExtension(String path) {
		int dot = path.lastIndexOf('.');
		// A dot counts only after the last slash: "dir.d/file" stays whole, while "a.tar.gz" loses
		// only ".gz".
		return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
	}

	/** The extension without the dot; empty if there is none. */
	public static String getExtension(String path) {
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
	}

	/**
	 * Deletes the files beside the path that share its name whatever their extension (a.png,
	 * a.jpg, a); returns how many were deleted.
	 */
	public static int deleteBaseNames(String path) {
		File file = new File(path);
		final String name = removeExtension(file.getName());
		// The absolute file is used, so a bare name still has a parent folder to search.
		File[] same = file.getAbsoluteFile().getParentFile().listFiles(new FileFilter() {
			@Override
			public boolean accept(File f) {
				// Only files match, so a folder with the photo's name is kept.
				return f.isFile() && removeExtension(f.getName()).equals(name);
			}
		});
		int count = 0;
		// listFiles gives null when the folder can't be read; then nothing is deleted and 0 is
		// returned.
		if (same != null) {
			for (File f : same) {
				// A file that fails to delete is skipped and not counted.
				if (f.delete())
					count++;
			}
		}
		return count;
	}

	/**
	 * The first name keyword1, keyword2, ... that no file in the folder uses with any extension;
	 * returned without an extension.
	 */
	public static String getNextAvailableFilename(File dir, String keyword) {
		// No upper bound; the loop ends at the first free number, starting from 1.
		for (int i = 1;; i++) {
			final String name = keyword + i;
			File[] used = dir.listFiles(new FileFilter() {
				@Override
				public boolean accept(File f) {
					// Unlike deleteBaseNames, folders count too, so a folder named keyword2 also
					// makes that name taken.
					return removeExtension(f.getName()).equals(name);
				}
			});
			// An unreadable or missing folder gives null, and then the first candidate, keyword1,
			// is returned.
			if (used == null || used.length == 0)
				return name;
		}
	}
}
