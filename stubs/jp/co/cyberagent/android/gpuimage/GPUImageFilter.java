// Stand-in for the modified GPUImage library's jp.co.cyberagent.android.gpuimage.GPUImageFilter (one
// GLSL pass). It compiles no shader and is never GL-initialised: a pass outputs its source texture,
// if it has one, at the output size, or else its input unchanged, and runs the draw hooks around it.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GPUImageFilter {
	public static final String NO_FILTER_FRAGMENT_SHADER = ""
			+ "varying highp vec2 textureCoordinate;\n"
			+ "uniform sampler2D inputImageTexture;\n"
			+ "void main()\n"
			+ "{\n"
			+ "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "}";

	/** The frame last drawn, which ShadowGLES20.glReadPixels reads back. */
	static Bitmap sFramebuffer;

	protected int mOutputWidth;
	protected int mOutputHeight;
	private Bitmap mSourceTexture;

	public GPUImageFilter() {
	}

	/**
	 * Both shaders are ignored; the library compiles them on init.
	 */
	public GPUImageFilter(String vertexShader, String fragmentShader) {
	}

	public void onInit() {
	}

	public void onInitialized() {
	}

	/** Always false: the stand-in never sets up GL, so filters only keep their values. */
	public boolean isInitialized() {
		return false;
	}

	public int getProgram() {
		return 0;
	}

	public void setBitmapAsSourceTexture(Bitmap bitmap) {
		mSourceTexture = bitmap;
	}

	/** The group already runs its filters in the order they are chained, so there is nothing to link. */
	public void addTarget(GPUImageFilter target, int textureIndex) {
	}

	/**
	 * Dropped here; the library queues uniforms for its next GL draw.
	 */
	protected void setFloat(int location, float floatValue) {
	}

	protected void setFloatVec3(int location, float[] arrayValue) {
	}

	protected void setUniformMatrix4f(int location, float[] matrix) {
	}

	protected void onDrawArraysPre() {
	}

	protected void onDrawArrayPost() {
	}

	void onOutputSizeChanged(int width, int height) {
		mOutputWidth = width;
		mOutputHeight = height;
	}

	/** One pass: returns the frame this filter draws from the given input frame. */
	Bitmap draw(Bitmap input) {
		Bitmap output = input;
		if (mSourceTexture != null) {
			output = Bitmap.createBitmap(mOutputWidth, mOutputHeight, Bitmap.Config.ARGB_8888);
			new Canvas(output).drawBitmap(mSourceTexture, null, new Rect(0, 0, mOutputWidth, mOutputHeight),
					new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		onDrawArraysPre();
		sFramebuffer = output;
		onDrawArrayPost();
		return output;
	}
}
