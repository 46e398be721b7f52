// Stand-in for the modified GPUImage library's jp.co.cyberagent.android.gpuimage.GPUImage (a GL
// image renderer): only the scale type the code names.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage {
	public enum ScaleType { FIT_INSIDE }
}
