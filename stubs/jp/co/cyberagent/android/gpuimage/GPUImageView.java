// Stand-in for the modified GPUImage library's jp.co.cyberagent.android.gpuimage.GPUImageView (a GL
// surface that renders a filter). A plain View: each requested frame runs the filter on the next turn
// of the main looper at the view's size, also while the view is hidden (its last size), and shows it.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class GPUImageView extends View {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mRender = new Runnable() {
		@Override
		public void run() {
			render();
		}
	};
	private GPUImageFilter mFilter;
	private Bitmap mFrame;

	public GPUImageView(Context context) {
		super(context);
	}

	/** The owner sizes this view to the image, so every scale type draws the same. */
	public void setScaleType(GPUImage.ScaleType scaleType) {
	}

	public void setFilter(GPUImageFilter filter) {
		mFilter = filter;
		requestRender();
	}

	public void requestRender() {
		mHandler.removeCallbacks(mRender);
		mHandler.post(mRender);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		requestRender();
	}

	private void render() {
		// Before the first layout there is no surface yet; onSizeChanged asks again.
		if (mFilter == null || getWidth() == 0 || getHeight() == 0)
			return;
		mFilter.onOutputSizeChanged(getWidth(), getHeight());
		mFrame = mFilter.draw(null);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mFrame != null)
			canvas.drawBitmap(mFrame, 0, 0, null);
	}
}
