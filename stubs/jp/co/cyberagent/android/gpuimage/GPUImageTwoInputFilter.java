// Stand-in for the modified GPUImage library's jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter
// (a pass with a second texture): it keeps the last bitmap set (null accepted) as that texture.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
	private Bitmap mBitmap;

	public GPUImageTwoInputFilter(String fragmentShader) {
		super(null, fragmentShader);
	}

	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}
