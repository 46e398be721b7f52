// Stand-in for the modified GPUImage library's jp.co.cyberagent.android.gpuimage.GPUImageFourInputFilter
// (a pass with textures 2, 3 and 4): it keeps the last bitmap set to each (null accepted).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFourInputFilter extends GPUImageFilter {
	private Bitmap mBitmap;
	private Bitmap mBitmap2;
	private Bitmap mBitmap3;

	public GPUImageFourInputFilter(String fragmentShader) {
		super(null, fragmentShader);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public void setBitmap2(Bitmap bitmap) {
		mBitmap2 = bitmap;
	}

	public void setBitmap3(Bitmap bitmap) {
		mBitmap3 = bitmap;
	}
}
