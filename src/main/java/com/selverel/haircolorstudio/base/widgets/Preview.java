/*
 * Shows a live camera preview on a SurfaceView and can pass each preview frame to a FrameCapture
 * listener. The constructor opens the camera and sizes the view, and the surface callbacks drive
 * the rest. surfaceCreated reopens the camera if needed and binds it to the holder. surfaceChanged
 * sets preview size, flash and focus and starts the preview. surfaceDestroyed stops the preview
 * and releases the camera. The started flag, shared by surfaceChanged and stopPreview, makes sure
 * a running preview is stopped before its parameters change, and a TimerTask can post a capture
 * request to the UI thread for the Capture delegate.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.selverel.utils.DeviceInfo;
import com.selverel.utils.DialogUtils;

import java.util.List;
import java.util.TimerTask;

/** A basic Camera preview class */
class Preview extends SurfaceView implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private static final String TAG = "CameraPreview";

	SurfaceHolder mHolder;
	public Camera mCamera;

	/**
	 * Set once surfaceChanged has started the preview; cleared by stopPreview and before
	 * parameters are reapplied.
	 */
	public boolean started = false;
	/**
	 * Set to true by startPreview once the camera preview has been started.
	 */
	public boolean needstop = false;
	int previewW = 0;
	int previewH = 0;
	public boolean sizeKnown = false;

	/**
	 * Preview size chosen by computeSize and applied in surfaceChanged; sizeComputed keeps it from
	 * being recomputed after a successful run.
	 */
	Camera.Size optimalSize = null;
	boolean sizeComputed = false;

	int numberOfBuffers = 1;

	public interface FrameCapture {
		void onFrameCapture(byte[] data, int width, int height);
	}

	/**
	 * When this is non-null at startPreview time, frames arrive through a reusable callback buffer
	 * and are passed to this listener.
	 */
	public FrameCapture mFrameCapture = null;

	public interface Capture {
		void capture();

		void onStarted();

		void onSizeChanged();
	}

	/**
	 * Target of the capture() requests that takepicktask posts to the UI thread.
	 */
	public Capture delegate = null;

	/**
	 * Camera index to open; a negative value lets openCamera choose.
	 */
	public int cam_to_use = -1;

	public Bitmap thepic;

	/**
	 * Opens the camera at once, so construction throws a RuntimeException when the device reports
	 * no cameras.
	 */
	Preview(Context context, int camNum) {
		super(context);
		cam_to_use = camNum;
		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		openCamera();

	}

	/**
	 * Hands out the stored picture at most once: the field is cleared, so a second call returns
	 * null until thepic is set again.
	 */
	public Bitmap getPic() {
		Bitmap r = thepic;
		thepic = null;// so we don't return it again
		return r;
	}

	public Bitmap cameraBits;

	public void capture() {
		mCamera.takePicture(null, null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] imageData, Camera c) {

			}
		});
	}

	/**
	 * Opens a camera only when none is held, then computes the preview size if that has not yet
	 * succeeded. With a negative cam_to_use it picks index 1 when two or more cameras exist and
	 * index 0 otherwise, e.g. a count of 2 gives index 1 and a count of 1 gives index 0.
	 */
	public void openCamera() {
		if (mCamera == null) {
			int cams = DeviceInfo.getCameraCount();
			if (cams == 0) {
				throw new RuntimeException("there are no cameras");
			}
			if (this.cam_to_use < 0) {
				if (cams >= 2) {
					this.cam_to_use = 1;
				} else {
					this.cam_to_use = 0;
				}
			}
			mCamera = Camera.open(this.cam_to_use);
			setupOrientation();
		}

		if (this.sizeComputed == false) {
			computeSize();
		}
	}

	 // returns true if the camera is held with a non-horizontal orientation.  Otherwise, false.
    boolean swapWidthHeight() {
    	// Rotations 90 and 270 mean the view's width and height are exchanged relative to the
    	// camera frame; 0 and 180 keep them as they are.
    	Display display = ((WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		// for large screens, never swap
		if (DeviceInfo.screenSize() > 21.0) {
			return false;
		}
		
		if (display.getRotation() == Surface.ROTATION_0)
		{
		    return false;
		}
		else if (display.getRotation() == Surface.ROTATION_90)
		{
			return true;
		}
		else if (display.getRotation() == Surface.ROTATION_180)
		{
			return false;
		}
		else if (display.getRotation() == Surface.ROTATION_270)
		{
			return true;
		}
		
		return false;
    }
    
	/**
	 * Rotates the preview image to match the display. ROTATION_0 gets 90 degrees. ROTATION_270
	 * gets 90 degrees on screens above the 21.0 threshold and 180 otherwise. ROTATION_90 and
	 * ROTATION_180 leave the camera's orientation unchanged.
	 */
	public void setupOrientation() {

		Display display = ((WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();

		Log.d(TAG, "screen orientation = " + display.getOrientation());

		if (display.getRotation() == Surface.ROTATION_0) {
			mCamera.setDisplayOrientation(90);
		}

		if (display.getRotation() == Surface.ROTATION_90) {
		}
		if (display.getRotation() == Surface.ROTATION_180) {
		}
		if (display.getRotation() == Surface.ROTATION_270) {
			if (DeviceInfo.screenSize() > 21.0) {
				mCamera.setDisplayOrientation(90);
			} else {
				mCamera.setDisplayOrientation(180);
			}

		}

	}

	/**
	 * On any failure while opening or binding, the camera is released and nulled, so the following
	 * surfaceChanged returns at its null check.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The Surface has been created, acquire the camera and tell it where
		// to draw.
		try {
			openCamera();
			mCamera.setPreviewDisplay(holder);
		} catch (Exception e) {
			if (mCamera != null) {
				mCamera.release();
			}
			mCamera = null;
			Log.d(TAG, Log.getStackTraceString(e));
			DialogUtils.makeToast("???");
		}
	}

	/**
	 * Stopping also releases the camera, so a new preview needs openCamera, as surfaceCreated
	 * does.
	 */
	public void cameraEnd() {
		stopPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Surface will be destroyed when we return, so stop the preview.
		cameraEnd();
	}

	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w,
			int h) {
		Log.i("Camera Preview", "starting getOptimalPreviewSize");
		for (Camera.Size s : sizes) {
			Log.i("Camera Preview", "sizes dump:" + s.width + ", " + s.height);
		}

		double targetRatio;
		if (w > 0 && h > 0) {
			targetRatio = ((double) w) / h;
		} else {
			targetRatio = -1;
		}

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;

		int targetHeight = h;

		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(size.height - targetHeight) < minDiff) {
				minDiff = Math.abs(size.height - targetHeight);
			}
		}

		if (optimalSize == null) {
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if (Math.abs(((double) size.height) / size.width - targetRatio) < minDiff) {
					minDiff = Math.abs(((double) size.height) / size.width
							- targetRatio);
				}
			}
		}

		// pick the size with the largest height/width ratio
		if (optimalSize == null) {
			// Double.MIN_VALUE is the smallest positive double, so any real ratio beats it. With
			// 1280x720 (0.5625) and 640x480 (0.75) the loop keeps 640x480, and on a tie it keeps
			// the earlier entry. An empty list leaves the result null, which computeSize reports
			// with a toast.
			double max = Double.MIN_VALUE;
			for (Camera.Size size : sizes) {
				double nu = ((double) size.height) / size.width;
				if (nu > max) {
					optimalSize = size;
					max = nu;
				}
			}
		}

		return optimalSize;
	}

	/**
	 * Scales the chosen preview size so its height fills the screen width, which gives the view's
	 * target size. For a 640x480 preview on a 1080-pixel-wide screen, scaleFactor = 480/1080 ≈
	 * 0.444, so w = 1080 and h = 1440; on a rotated small screen the two are swapped. Returns
	 * false with no camera or no size, and sizeComputed then stays false so later calls retry.
	 */
	public boolean computeSize() {

		if (mCamera == null)
			return false;

		Camera.Parameters parameters = mCamera.getParameters();

		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

		optimalSize = getOptimalPreviewSize(sizes, 0, 0);
		if (optimalSize == null) {
			DialogUtils.makeToast("Could not get optimal size for camera");
			return false;
		}

		Log.i(TAG, "optimal size: " + optimalSize.width + ", "
				+ optimalSize.height);

		// now scale to the proper width
		int Swidth = DeviceInfo.getScreenWidth();

		float scaleFactor = optimalSize.height / ((float) Swidth);


		ViewGroup.LayoutParams params = getLayoutParams();
		
		int w = Math.round((optimalSize.height) / scaleFactor);
		int h = Math.round((optimalSize.width) / scaleFactor);

		 // switch the if the screen is rotated
		if (swapWidthHeight()) {
			int tmp = h;
			h = w;
			w = tmp;
		}

		computedWidth = w;
		computedHeight = h;

		sizeComputed = true;
		if (null != params) { // layout params may not be set yet
			// The layout is updated when either dimension differs.
			if (w != params.width || h != params.height) { 
				sizeComputed = true;
				params.width = w;
				params.height = h;
				// update upstream
				getParent().requestLayout();
				((View) getParent()).forceLayout();
			}

		}
		Log.d(TAG, "Computed size = " + computedWidth + ", " + computedHeight);

		return true;
	}

	/**
	 * Last dimensions produced by computeSize, after any swap.
	 */
	int computedWidth, computedHeight;

	/**
	 * The w and h reported for the surface are not used; the preview size comes from computeSize.
	 * Flash prefers ON over AUTO. Focus takes the first supported mode of continuous video, EDOF
	 * and infinity. If none is supported, the camera's default stays.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

		if (mCamera == null)
			return;

		if (!sizeComputed) {
			if (false == computeSize()) {
				return;
			}
		}

		// A running preview is stopped before its parameters change, and started again below.
		if (started) {
			mCamera.stopPreview();
			started = false;
		}

		Camera.Parameters parameters = mCamera.getParameters();

		// Set the camera preview size
		parameters.setPreviewSize((optimalSize.width), optimalSize.height);

		parameters.setJpegQuality(100);
		List<String> ll = parameters.getSupportedFlashModes();

		String[] flashpl = new String[] { Camera.Parameters.FLASH_MODE_ON,
				Camera.Parameters.FLASH_MODE_AUTO };
		if (ll != null) {

			for (String flash : flashpl) {
				if (ll.contains(flash)) {
					Log.d(TAG, "flash mode = " + flash);

					parameters.setFlashMode(flash);

					break;
				}
			}

		}

		String[] focmodespref = new String[] {


		Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
		Camera.Parameters.FOCUS_MODE_EDOF,
		Camera.Parameters.FOCUS_MODE_INFINITY
		
	  
	 };

		List<String> focusModes = parameters.getSupportedFocusModes();
		
		if(focusModes != null){
		for (String focusMode : focmodespref) {
			if (focusModes.contains(focusMode)) {
				Log.d("CV", "focus mode = " + focusMode);
				parameters.setFocusMode(focusMode);

				break;
			}
		}
		}
		// All parameter changes are applied in this one call while the preview is stopped.
		mCamera.setParameters(parameters);

		if (false == started) {
			startPreview();
			started = true;
		}
	}

	/**
	 * With a frame listener, the buffered callback is cleared, registered again and given one
	 * buffer. onPreviewFrame requeues each buffer it receives, so this single buffer is reused
	 * frame after frame.
	 */
	public void startPreview() {
		if (mCamera != null) {

			if (null != mFrameCapture) {
				mCamera.setPreviewCallbackWithBuffer(null);
				mCamera.setPreviewCallbackWithBuffer(Preview.this);
				mCamera.addCallbackBuffer(newCallbackBuffer());
			}

			mCamera.startPreview();
			needstop = true;
		}

	}

	/**
	 * Also releases the camera and clears mCamera, so startPreview, computeSize and
	 * newCallbackBuffer do nothing until openCamera runs again.
	 */
	public void stopPreview() {

		if (mCamera != null) {
			started = false;
			// Call stopPreview() to stop updating the preview surface.
			mCamera.setPreviewCallbackWithBuffer(null);
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);

			// Important: Call release() to release the camera for use by
			// other
			// applications.
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Sizes the buffer at two bytes per pixel of the current preview size, e.g. 640x480 gives
	 * 307200 pixels and 614400 bytes; bpp is only logged. Returns null without a camera.
	 */
	public byte[] newCallbackBuffer() {
		if (mCamera == null)
			return null;
		Camera.Parameters params = mCamera.getParameters();
		Camera.Size s = params.getPreviewSize();
		int format = params.getPreviewFormat();

		// Bits per pixel
		int bpp = ImageFormat.getBitsPerPixel(format);
		int pixels = s.width * s.height;
		int bbf = pixels * 2; // 2 bytes per pixel
		Log.i(TAG, "new buffer created bits = " + bpp + " for format " + format);
		final byte[] imageBuf = new byte[bbf];

		return imageBuf;
	}

	/**
	 * Runs for each filled buffer. The preview size is read from the camera's parameters on every
	 * frame, and the buffer is queued again afterwards so frames keep arriving.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		if (null != mFrameCapture) {
			Camera.Parameters params = camera.getParameters();
			Camera.Size s = params.getPreviewSize();

			mFrameCapture.onFrameCapture(data, s.width, s.height);
		}
		/*
		 * now toss the frame buffer onto the queue for re-use
		 */
		mCamera.addCallbackBuffer(data);

	}

	/**
	 * Runs on the UI thread and forwards to the Capture delegate of its Preview when one is set.
	 */
	public class takepickrunnable implements Runnable {
		Preview delegate;

		public void run() {
			// the delegate only has the view, which is only used for the
			// activity
			if (delegate.delegate != null)
				delegate.delegate.capture();
		};
	}

	/**
	 * Runs on a Timer thread and posts takepickrunnable to the UI thread. The Preview's context
	 * must be an Activity or the cast fails, and delegate must be set before run.
	 */
	public class takepicktask extends TimerTask {
		public Preview delegate;

		public void run() {
			takepickrunnable run = new takepickrunnable();
			run.delegate = delegate;
			Activity act = ((Activity) delegate.getContext());

			act.runOnUiThread(run);

		};
	}

}
