package com.selverel.libs.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.selverel.libs.data.LUri;
import com.selverel.libs.tasks.SaveImageTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Bitmap creation, decoding and saving. A decode's maxPixelCount is a cap on width*height when
 * above 0, -1 (or 0) for full size, and -n for a sample size of n.
 */
public class BitmapUtils {
	public static Bitmap createBitmap(int w, int h, Bitmap.Config config) {
		return Bitmap.createBitmap(w, h, config);
	}

	public static Bitmap createBitmapAlpha8(int w, int h) {
		return Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
	}

	/** A mutable copy. */
	public static Bitmap copy(Bitmap bmp) {
		return bmp.copy(bmp.getConfig(), true);
	}

	/**
	 * Decodes a file path or an "asset://" path (any path LUri opens). Under a pixel cap the
	 * sample size is the smallest power of two that fits, and the result always has the sampled
	 * size rounded up, whatever the format's own rounding: a mask decoded with its image's pixel
	 * count as the cap gets the image's size.
	 */
	public static Bitmap decode(String path, Bitmap.Config config, boolean mutable, int maxPixelCount)
			throws IOException {
		// Read into memory once, then decoded twice from the same bytes: first the bounds, then
		// the pixels.
		byte[] data = readBytes(path);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		int w = opts.outWidth, h = opts.outHeight;
		// Data BitmapFactory cannot read leaves the size at -1.
		if (w <= 0 || h <= 0)
			throw new IOException("Not an image: " + path);

		int sample = sampleSize(w, h, maxPixelCount);
		// New options, so inJustDecodeBounds and the outputs of the first pass do not carry over.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		opts.inPreferredConfig = config;
		opts.inMutable = mutable;
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		if (bmp == null)
			throw new IOException("Cannot decode " + path);
		int tw = bmp.getWidth(), th = bmp.getHeight();
		// Under a cap the target is the rounded-up sampled size. For example, a 1001x750 image at
		// sample 2 becomes 501x375, whatever size the decoder returned.
		if (maxPixelCount > 0) {
			tw = ceilDiv(w, sample);
			th = ceilDiv(h, sample);
		}
		// A wrong config or size is fixed by a filtered resize into a new bitmap, and the decoded
		// one is recycled.
		if (bmp.getConfig() != config || bmp.getWidth() != tw || bmp.getHeight() != th) {
			Bitmap sized = resize(bmp, tw, th, config);
			bmp.recycle();
			bmp = sized;
		}
		return bmp;
	}

	/** The sample size decode uses for a w x h image under the cap. */
	public static int sampleSize(int w, int h, int maxPixelCount) {
		int sample = 1;
		// -1 and 0 fall through to sample 1. -n gives n; for example, -4 gives 4.
		if (maxPixelCount < -1) {
			sample = -maxPixelCount;
		} else if (maxPixelCount > 0) {
			// Doubles until the rounded-up size fits. A 4000x3000 image under a 3,000,000 cap is
			// 12,000,000 at 1 and 3,000,000 at 2, so the sample is 2. The long product keeps large
			// sizes from overflowing int.
			while ((long) ceilDiv(w, sample) * ceilDiv(h, sample) > maxPixelCount)
				sample *= 2;
		}
		return sample;
	}

	public static Bitmap decodeFile(File file, Bitmap.Config config, boolean mutable, int maxPixelCount)
			throws IOException {
		return decode(file.getPath(), config, mutable, maxPixelCount);
	}

	/** Only the size (outWidth, outHeight); null when it cannot be read. */
	public static BitmapFactory.Options decodeBounds(String path) {
		// Null both when the path cannot be read and when the data is not an image.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		try {
			byte[] data = readBytes(path);
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (IOException e) {
			return null;
		}
		return opts.outWidth > 0 ? opts : null;
	}

	/** A new bitmap of the given size and config holding the filtered, scaled bitmap. */
	public static Bitmap resize(Bitmap bmp, int w, int h, Bitmap.Config config) {
		Matrix m = new Matrix();
		// Stretches the whole source onto w x h, so the aspect ratio changes when the two differ.
		m.setScale((float) w / bmp.getWidth(), (float) h / bmp.getHeight());
		Bitmap dst = Bitmap.createBitmap(w, h, config);
		// The filter flag smooths the scaling.
		new Canvas(dst).drawBitmap(bmp, m, new Paint(Paint.FILTER_BITMAP_FLAG));
		return dst;
	}

	/**
	 * Saves the bitmap as a JPEG into the public Pictures/folder directory in the background;
	 * the listener gets the file (or null) on the main thread.
	 */
	public static void saveToPictures(Activity activity, Bitmap bmp, String prefix,
			SaveImageTask.OnSaveCompleteListener listener, String folder) {
		new SaveImageTask(activity, bmp, prefix, listener, folder).execute();
	}

	static byte[] readBytes(String path) throws IOException {
		InputStream in = new LUri(path).open();
		try {
			// Holds the whole stream in memory. The stream is closed even when reading throws.
			return IOUtils.toByteArray(in);
		} finally {
			in.close();
		}
	}

	static int ceilDiv(int a, int b) {
		// Rounds up for positive values, so ceilDiv(1001, 2) = 501.
		return (a + b - 1) / b;
	}
}
