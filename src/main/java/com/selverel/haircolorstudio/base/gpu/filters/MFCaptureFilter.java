/*
 * Pass-through filter whose vertex shader multiplies each position by a scale-and-translate
 * matrix, and which can copy its drawn output into a Bitmap. capture() only raises a flag. The
 * pixel read happens after the next draw on the GL thread, and the bitmap is handed to the
 * listener on the main thread.
 */
package com.selverel.haircolorstudio.base.gpu.filters;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.selverel.libs.utils.BitmapUtils;
import com.selverel.libs.utils.ThreadUtils;

import java.nio.IntBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class MFCaptureFilter extends GPUImageFilter {

	public interface OnCaptureListener {
		public void onCaptured(MFCaptureFilter filter, Bitmap bitmap);
	}

	OnCaptureListener mCaptureListener;
	boolean mCapture;

	public static final String TRANSFORM_VERTEX_SHADER = ""
			+ "attribute vec4 position;\n"
			+ "attribute vec4 inputTextureCoordinate;\n"
			+ "uniform mat4 transform;\n"
			+ " \n"
			+ "varying vec2 textureCoordinate;\n"
			+ " \n"
			+ "void main()\n"
			+ "{\n"
			+ "    gl_Position = transform * position;\n"
			+ "    textureCoordinate = inputTextureCoordinate.xy;\n"
			+ "}";

	public MFCaptureFilter() {
		super(TRANSFORM_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);

		// Starts as identity so the array holds a valid matrix before any transform is set.
		Matrix.setIdentityM(transformMatrixValue, 0);
	}

	private int transformMatrixLocation;
	private float[] transformMatrixValue = new float[16];

	@Override
	public void onInit() {
		super.onInit();
		transformMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "transform");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// Pushes an identity transform, with no scale and no offset, once the program is ready.
		setTransformMatrix(1, 1, 0, 0);
	}

	public void setTransformMatrix(float scaleX, float scaleY, float translationX, float translationY) {
		Matrix.setIdentityM(transformMatrixValue, 0);
		// Translate-then-scale means a vertex is scaled first and then moved: scale 2 and
		// translation 0.5 map x 0.5 to 1.5.
		Matrix.translateM(transformMatrixValue, 0, translationX, translationY, 0);
		Matrix.scaleM(transformMatrixValue, 0, scaleX, scaleY, 1);

		// Before initialization the matrix is only stored, since the uniform location is not known
		// yet.
		if (isInitialized()) {
			setUniformMatrix4f(transformMatrixLocation, transformMatrixValue);
		}
	}

	public void setOnCaptureListener(OnCaptureListener listener) {
		mCaptureListener = listener;
	}

	public void capture() {
		mCapture = true;
	}

	@Override
	protected void onDrawArraysPre() {
		super.onDrawArraysPre();
		GLES20.glClearColor(0.8f, 0.8f, 0.8f, 1.0f);	// Lighter than default
	}
	
	@Override
	protected void onDrawArrayPost() {
		if (mCapture) {
			// The flag is cleared first, so one capture() call gives at most one read, even when
			// no listener is set.
			mCapture = false;
			if (mCaptureListener != null) {
				// Reads the whole output size from the framebuffer just drawn, as RGBA bytes (bottom row first; flipped below).
				IntBuffer pixelBuffer = IntBuffer.allocate(mOutputWidth * mOutputHeight);
				GLES20.glReadPixels(0, 0, mOutputWidth, mOutputHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
				int[] pixelArray = pixelBuffer.array();

				int maxx = mOutputWidth;
				// Row y is swapped with row height-1-y; with height 5 that swaps rows 0/4 and 1/3
				// and leaves the middle row alone.
				int maxy = mOutputHeight / 2;
				int topIndex, btmIndex, temp;
				for (int x = 0;x < maxx; x++) {
					for (int y = 0; y < maxy; y++) {
						topIndex = y * mOutputWidth + x;
						btmIndex = (mOutputHeight - y - 1) * mOutputWidth + x;
						temp = pixelArray[topIndex];
						pixelArray[topIndex] = pixelArray[btmIndex];
						pixelArray[btmIndex] = temp;
					}
				}

				final Bitmap bitmap = BitmapUtils.createBitmap(mOutputWidth, mOutputHeight, Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixelArray));

				// The bitmap is built on the GL thread; only the callback moves to the main
				// thread.
				ThreadUtils.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						mCaptureListener.onCaptured(MFCaptureFilter.this, bitmap);
					}
				});
			}
		}
	}

}
