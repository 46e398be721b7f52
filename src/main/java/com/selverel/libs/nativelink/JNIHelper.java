package com.selverel.libs.nativelink;

import android.app.Activity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the app's native libraries once. init records the app's native library folder, which
 * smartLoadLibrary searches when the plain System.loadLibrary fails; it also works without init.
 */
public class JNIHelper {

	/**
	 * Names loaded through smartLoadLibrary; it and init hold the class lock.
	 */
	private static final Set<String> sLoaded = new HashSet<String>();
	private static String sLibraryDir;

	public static synchronized JNIHelper init(Activity activity) {
		// The last init wins; without it only java.library.path is searched.
		sLibraryDir = activity.getApplicationInfo().nativeLibraryDir;
		return new JNIHelper();
	}

	/**
	 * A library file is bound to the first class loader that loads it, so when the plain load
	 * fails this loads the file itself, or a private copy of it when another loader holds it.
	 */
	public static synchronized void smartLoadLibrary(String name) {
		// A second call for the same name does nothing, whichever way the first load went.
		if (sLoaded.contains(name)) {
			return;
		}
		try {
			System.loadLibrary(name);
		} catch (UnsatisfiedLinkError e) {
			File file = findLibrary(name);
			if (file == null) {
				// No file was found, so the error from the plain load is rethrown.
				throw e;
			}
			try {
				System.load(file.getAbsolutePath());
			} catch (UnsatisfiedLinkError bound) {
				// The copy has another path, so this loader can load it.
				System.load(copyOf(file).getAbsolutePath());
			}
		}
		// Recorded only when no load error escaped above.
		sLoaded.add(name);
	}

	private static File findLibrary(String name) {
		// The app's own folder is searched first, then the VM's path. Empty entries are skipped
		// below.
		String path = System.getProperty("java.library.path", "");
		if (sLibraryDir != null) {
			path = sLibraryDir + File.pathSeparator + path;
		}
		for (String dir : path.split(File.pathSeparator)) {
			File file = new File(dir, System.mapLibraryName(name));
			if (dir.length() > 0 && file.isFile()) {
				return file;
			}
		}
		return null;
	}

	private static File copyOf(File file) {
		try {
			// The temp name begins with the library's file name. The copy is deleted when the VM
			// exits.
			File copy = File.createTempFile(file.getName(), ".so");
			copy.deleteOnExit();
			Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return copy;
		} catch (IOException e) {
			throw new UnsatisfiedLinkError("cannot copy " + file + ": " + e);
		}
	}
}
