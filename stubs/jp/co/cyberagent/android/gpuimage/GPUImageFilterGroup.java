// Stand-in for the modified GPUImage library's jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup:
// runs its filters in the order they were added, each one's output feeding the next.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
	private final List<GPUImageFilter> mFilters = new ArrayList<GPUImageFilter>();

	public void addFilter(GPUImageFilter filter) {
		mFilters.add(filter);
	}

	public List<GPUImageFilter> getFilters() {
		return mFilters;
	}

	/** The stand-in's passes never flip the image, so there is nothing to correct. */
	public void correctForTextureFlip() {
	}

	@Override
	void onOutputSizeChanged(int width, int height) {
		super.onOutputSizeChanged(width, height);
		for (GPUImageFilter filter : mFilters)
			filter.onOutputSizeChanged(width, height);
	}

	@Override
	Bitmap draw(Bitmap input) {
		for (GPUImageFilter filter : mFilters)
			input = filter.draw(input);
		return input;
	}
}
