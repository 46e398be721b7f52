/*
 * Hosts a live camera preview with flash, switch and close controls, and sizes itself to the
 * camera's frame shape. start() cancels any pending setup, then posts setUpPreview a second later;
 * setUpPreview creates the Preview, adds it, inflates the control layout over it and wires the
 * buttons. detach() cancels that post and removes every child, so each start rebuilds the whole
 * view tree. Visibility changes and the onPause/onResume signals drive detach and start. Preview
 * frames reach the delegate only when setDelegate asked for them.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.drawable.ButtonDrawable;
import com.selverel.libs.signal.SignalManager;
import com.selverel.utils.DeviceInfo;
import com.selverel.utils.DialogUtils;

import java.util.List;

@TargetApi(9)
public class CameraView extends RelativeLayout implements Preview.Capture, Preview.FrameCapture, SignalManager.SignalListener {
	static final String TAG = CameraView.class.getSimpleName();
	
	public interface Delegate {
		public void imageCaptured(CameraView cam, Bitmap bitmap);
		/**
		 * use this to capture the image as a byte[]. it is not required that you decode it to a bitmap
		 * this requires that you setDelegate(mCameraViewDelegate, true);
		 */
		public void onPreviewFrame(CameraView cam, byte[] frame, int w, int h);
		public void cancelCapture(CameraView cam);
		public void willCapture(CameraView cam);
		public void onCloseButtonSelected(CameraView cam);
		public void previewFailed(CameraView cam);
	}
	
	/**
	 * Null whenever no preview is built; start, onVisibilityChanged and onMeasure read null as
	 * "not running", and detach resets it.
	 */
	public Preview cam = null;
	public Activity context;
	/**
	 * Camera index handed to Preview; a negative value is replaced by defaultCamera() in
	 * setUpPreview.
	 */
	int cam_to_use = -1;
	int screenHeight,  screenWidth;
	boolean inited = false;	
	Runnable startRunnable;
	boolean mShowClose = true;
	boolean mShowSwitch = true;
	/**
	 * When set, onMeasure shrinks this view to 1x1 once a camera size is known.
	 */
	boolean b1Pixel = false;
	/**
	 * True only on API 9 or later with at least two cameras, and only while the caller allows
	 * switching.
	 */
	boolean mAllowSwitch = false;
	
	boolean pictureTaken = false;
	
	Delegate delegate = null;
	
	boolean mRequestPreviewFrame = false;
	
	/**
	 * Last isShown() value seen, so onVisibilityChanged acts only when it flips.
	 */
	boolean mIsShown = false;
	
	public CameraView(Context ctx) {
		super(ctx);
		// The constructor needs an Activity: this cast fails for any other Context, and the
		// Activity later supplies the layout inflater.
		context = (Activity) ctx;
		
		handler = new Handler();
		
		if (context instanceof Activity)
			Log.v(TAG,"same class" );
		else
			Log.e(TAG, "Context is not an activity class");

		setBackgroundColor(0xFF000000);
		screenWidth = DeviceInfo.getScreenWidth();
		screenHeight = DeviceInfo.getScreenHeight();
		// The API check runs first because Camera.getNumberOfCameras needs API 9; for example, API
		// 10 with two cameras gives true, while API 8 or a single camera gives false.
		mAllowSwitch = DeviceInfo.getAPILevel() < Build.VERSION_CODES.GINGERBREAD ? false : Camera.getNumberOfCameras() < 2 ? false : true;
		// defaultCamera reads mAllowSwitch, so this must follow the line above.
		cam_to_use = defaultCamera();
	}
	
	public void capture () {
		Log.d(TAG, "CameraView capture() is not implemented...");
	}
	
	/**
	 * The frame flag is read only in setUpPreview, so it affects previews built after this call.
	 */
	public void setDelegate(Delegate del, boolean requestPreviewFrame) {
		delegate = del;
		mRequestPreviewFrame = requestPreviewFrame;
	}
	
	public void setEnableOnePixelTrick() {
		b1Pixel = true;
	}

	
	/**
	 * Returns true only when allow is true and the device can switch. With the close button shown,
	 * the switch button sits top-right; otherwise it sits bottom-right, raised by 35% of the
	 * screen height (a 1920 screen gives a 672 bottom margin).
	 */
	public boolean setAllowCameraSwitch(boolean allow) {
		
		if (!allow) {
			mAllowSwitch = false;
			
		} else {
			mAllowSwitch = DeviceInfo.getAPILevel() < Build.VERSION_CODES.GINGERBREAD ? false : Camera.getNumberOfCameras() < 2 ? false : true;
		}
		
		if (mAllowSwitch) mAllowSwitch = allow;
		else mAllowSwitch = false;
		
		ImageButton switchButton = (ImageButton) findViewById(R.id.switch_cam);
		// The button exists only after setUpPreview inflates the layout; the flag is still stored,
		// and setUpPreview applies it.
		if (switchButton == null) return mAllowSwitch;
		
		if (!mShowSwitch) {
			switchButton.setVisibility(View.GONE);
			return mAllowSwitch;
		}
		
		RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		if (mShowClose) { 
			bparams.setMargins(20,0,20,0);
			bparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			bparams.setMargins(20,0,20,(int)(screenHeight*.35));
			bparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			bparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
					
		switchButton.setBackgroundDrawable(new ButtonDrawable());
		switchButton.setLayoutParams(bparams);
		
		if (mAllowSwitch) {
			switchButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					nextCamera();
				}});
			switchButton.setVisibility(View.VISIBLE);
		} else {
			switchButton.setVisibility(View.GONE);
		}
		return mAllowSwitch;
	}
	
	/**
	 * Sets the flag even if the button is not inflated yet; setUpPreview calls this again
	 * afterwards.
	 */
	public void showCloseButton() {
		mShowClose = true;
		
		ImageButton closeButton = (ImageButton) findViewById(R.id.close_cam);
		
		if (closeButton != null) {
			closeButton.setBackgroundDrawable(new ButtonDrawable());
			
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (delegate != null) {
						delegate.onCloseButtonSelected(CameraView.this);
					}
				}});
			closeButton.setVisibility(View.VISIBLE);
			closeButton.invalidate();
		}

	}
	
	public void showSwitchButton() {
		mShowSwitch = true;
		ImageButton switchButton = (ImageButton) findViewById(R.id.switch_cam);
		
		if (switchButton != null && mAllowSwitch) {
			// Lays the button out with its click listener, which a button hidden before never got.
			setAllowCameraSwitch(mAllowSwitch);
		}
	}
	
	public void hideCloseButton() {
		mShowClose = false;
		ImageButton closeButton = (ImageButton) findViewById(R.id.close_cam);
		if (closeButton != null)
			closeButton.setVisibility(View.GONE);
	}

	
	public void hideSwitchButton() {
		mShowSwitch = false;
		ImageButton switchButton = (ImageButton) findViewById(R.id.switch_cam);
		if (switchButton != null)
			switchButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		if (this.isShown() != mIsShown) {
			mIsShown = this.isShown();
			if (mIsShown) {
				// detach first clears any pending start, so only one delayed setup is queued.
				if (cam==null) {
					detach();
					start();
				}
			} else {
				detach();
			}
		}
	}

	@Override
	protected void onAttachedToWindow () {		
		Log.i(TAG, "onAttachedToWindow");
		
		if (!inited) {
			inited = true;
		}
			
	}
	
	Handler handler;
	
	/**
	 * Throws when the device has no camera. The runnable is created once and reused, so detach's
	 * removeCallbacks can cancel it. Exceptions from setUpPreview reach previewFailed only when a
	 * delegate is set.
	 */
	public void start() {
		if (!DeviceInfo.supportsCamera()) throw new RuntimeException("There is no camera supported on this device");

		if (startRunnable == null) {
			startRunnable = new Runnable() {
				@Override
				public void run() {
					try {
						setUpPreview();
					} catch (RuntimeException e) {
						if (delegate != null) {
							e.printStackTrace();
							delegate.previewFailed(CameraView.this);
						}
					}
				}
			};			
		}

		// the preview is set up with a delay so a previous camera can be released first
		if (cam == null) {
			detach();
			// Repeated calls while a start is pending do not stack, because detach removed the
			// earlier post.
			handler.postDelayed(startRunnable, 1000);
		}
	}
	
	public int getCameraNumber() {
		return cam_to_use;
	}

	/**
	 * Does nothing while a preview exists. The Preview is added before the layout is inflated, so
	 * the controls come later in child order and lie above it.
	 */
	@SuppressLint("NewApi") private void setUpPreview () {
	
		if (cam == null) {
			if (cam_to_use < 0)
				cam_to_use = defaultCamera();
			
			cam = new Preview(context, cam_to_use);
			cam.delegate = this;
			
			if (mRequestPreviewFrame)
				cam.mFrameCapture = this;
	
			LayoutParams params;
			// Until Preview has computed its size it fills the parent; after that it gets the
			// exact size, which is also recorded for onMeasure.
			if (!cam.sizeComputed) {
				params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				
			} else {
				params = new LayoutParams(cam.computedWidth, cam.computedHeight);
			}
			
			cam.setLayoutParams(params);
			
			if (cam.sizeComputed) {
				lastWidth = cam.computedWidth;
				lastHeight = cam.computedHeight;
			}
			
			addView(cam);
			
			cam.setZOrderMediaOverlay(true);
	
			LayoutInflater flate = context.getLayoutInflater();
			flate.inflate(R.layout.mf_widget_camera, this);
			
			ToggleButton flashTog = (ToggleButton) findViewById(R.id.flash_but);
			flashTog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Parameters are read from the live camera at click time; the whole block is
					// skipped when the camera reports no flash mode.
					Camera.Parameters parameters = cam.mCamera.getParameters();
			        if (parameters.getFlashMode() != null) { 
			        	List<String> supportedFlashes = parameters.getSupportedFlashModes();			        	
			        	String[] prefferedFlashes;
			        	
			        	if (flashTog.isChecked())
			        		prefferedFlashes = new String[] { Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO };
			        	else
			        		prefferedFlashes = new String[] { Camera.Parameters.FLASH_MODE_OFF };
			        	
			        	
			        	if (supportedFlashes != null) {
			        		// The first supported mode wins, so "on" beats "auto" when checked; if
			        		// none is supported, the parameters are written back unchanged.
			        		for (String flashMode : prefferedFlashes) {
			        			if (supportedFlashes.contains(flashMode)) {
			        				Log.d("CV","flash mode = "  +flashMode);
                                    parameters.setFlashMode(flashMode);
                                    break;
			        			}
			        		}
			        	
                            cam.mCamera.setParameters(parameters);
			        	}
			        }
				}
			});
			
			// The toggle is hidden right after wiring, so its listener matters only if something
			// shows it again.
			flashTog.setVisibility(View.GONE);
			
			// Applies the stored switch setting now that the inflated button exists.
			setAllowCameraSwitch(mAllowSwitch);
			
			
			// Full-width child 1000 pixels tall pinned to the bottom edge; added after the
			// controls, so it comes last in child order.
			ImageView bufferBottom = new ImageView(getContext());
			LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, 1000);
			lparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bufferBottom.setLayoutParams(lparams);
			addView(bufferBottom);
			
			// Brings the freshly inflated close button in line with mShowClose.
			if (!mShowClose)
				hideCloseButton();
			else showCloseButton();
		}
	}
	
	

	/**
	 * -1 means nothing measured yet; once it is positive, onMeasure keeps using the recorded size
	 * even after the preview is gone.
	 */
	int lastWidth = -1;
	int lastHeight;
	
	@Override
	public void onMeasure(int widthSpec, int heightSpec) {  
		if (lastWidth > 0 || (cam != null && cam.started && cam.sizeComputed)) {
			int width, height;
			
			double aspect = 1.0D;
			
			if (cam != null) {
				width = cam.computedWidth;
				height = cam.computedHeight;
				
				// For example, 1280x720 gives an aspect of about 1.778.
				aspect = (double)cam.computedWidth/(double)cam.computedHeight;
			} else {
				width = lastWidth;
				height = lastHeight;
				aspect = (double)lastWidth/(double)lastHeight;
			}

			// Recording 1x1 means a later pass without a camera measures from an aspect of 1.
			if (b1Pixel) {
				width = 1;
				height = 1;
            
				lastWidth = width;
				lastHeight = height;
            
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	        
			} else if (width > 0 && height > 0) {
				int  specModeW = MeasureSpec.getMode(widthSpec);  
				int specSizeW = MeasureSpec.getSize(widthSpec);  
				int specModeH = MeasureSpec.getMode(heightSpec);  
				int specSizeH = MeasureSpec.getSize(heightSpec);  

				// The width is capped at the available spec width and the height keeps the camera
				// aspect. For example, a 1280x720 camera with a 1080 spec gives 1080x608. Without
				// a live camera the last measured size gives the aspect.
				if (width > specSizeW)
					width = specSizeW;

				// Only the width is capped to the spec; the height follows from the aspect and can
				// exceed the spec height.
				height = (int)Math.round((double)width/aspect);

				lastWidth = width;
				lastHeight = height;
            
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	        }
	    	 else
	            super.onMeasure(widthSpec, heightSpec);  
	    } else {
	    	super.onMeasure(widthSpec, heightSpec);  
	    }   
	}  
	
	@Override
	public void onSizeChanged () {
		
	}

	@Override
	public void onStarted() {
		
	}
	
	/**
	 * Without switching it resets to camera 0 and does not restart. With switching it cycles
	 * through the cameras (two cameras: 1 -> 0 -> 1) and restarts. Any failure shows a toast and
	 * returns -1.
	 */
	public int nextCamera() {
		int result;
		if (!mAllowSwitch) { 
			cam_to_use = 0;
			result = cam_to_use;
		} else {
			try {
				detach();
				cam_to_use+=1;
				if (cam_to_use >= Camera.getNumberOfCameras())
					cam_to_use = 0;
				start();
				result = cam_to_use;
			} catch (Exception e) {
				Log.d("CV",Log.getStackTraceString(e));
				DialogUtils.makeToast(context.getString(R.string.take_picture_fail));
				result = -1;
			}
		}
		return result;
	}
	
	public boolean canSwitch() {
		return mAllowSwitch;
	}
	
	/**
	 * removeAllViews also drops the inflated controls and the bottom buffer view, so the next
	 * setUpPreview rebuilds them.
	 */
	public void detach()
	{
		if (startRunnable != null)
			handler.removeCallbacks(startRunnable);
		
		if (cam != null)
		{
			cam.stopPreview();
			removeAllViews();
			cam = null;
		}
	}
	
	/**
	 * Index 1 when switching is allowed, else 0.
	 */
	public int defaultCamera() {
		if (!mAllowSwitch) { 
			return 0;
		} else {
			return 1;
		}
	}
	
	@Override
	public void onFrameCapture(byte[] data, int width, int height) {
		if (delegate != null)
			delegate.onPreviewFrame(this, data, width, height);
	}

	@Override
	public void onSignal(Object signaler, Comparable<?> signalName, Object[] params) {
		// onPause always releases the camera; onResume restarts it only if the view is on screen.
		if (signalName.equals("onPause")) {
			detach();
		}
		
		if (signalName.equals("onResume")) {
			if (this.isShown())
				start();
		}
	}

}
