package com.selverel.libs.widget.logoview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * A splash screen laid over the activity while it sets itself up: a plain logo (a disc, or a ring
 * while loading, over the app's name). It tells its delegate when it is first drawn, can be moved
 * onto the window's decor view so a later setContentView leaves it in place, and fades out and
 * removes itself once the set-up is done.
 */
public class IOLogoView extends View {

	public interface Delegate {
		void onFirstDraw(IOLogoView ioLogo);

		void onFadeOutStart(IOLogoView ioLogo);

		void onFadeOutDone(IOLogoView ioLogo);
	}

	static final long FADE_MS = 400;
	static final int BACKGROUND = Color.WHITE;
	static final int LOGO_COLOR = 0xffc2185b;

	public Delegate delegate;

	final Activity mActivity;
	final String mName;
	final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	boolean mLoading;

	/** Lays itself over contentRoot, a ViewGroup (android.R.id.content). */
	public IOLogoView(Activity activity, View contentRoot) {
		super(activity);
		mActivity = activity;
		mName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		mShapePaint.setColor(LOGO_COLOR);
		mTextPaint.setColor(Color.DKGRAY);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		// the splash takes the touches meant for what lies under it
		setClickable(true);
		// the first frame's pre-draw (a host that draws no frames still runs it); the delegate
		// hears of it once that frame is done
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				// Removed at once so the delegate hears only of the first frame.
				getViewTreeObserver().removeOnPreDrawListener(this);
				// Posting runs the call after that frame, not during its pre-draw.
				post(new Runnable() {
					public void run() {
						if (delegate != null)
							delegate.onFirstDraw(IOLogoView.this);
					}
				});
				return true;
			}
		});
		((ViewGroup) contentRoot).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showDefaultLogo() {
		mLoading = false;
		invalidate();
	}

	public void showDefaultLoading() {
		mLoading = true;
		invalidate();
	}

	/** Moves the splash onto the decor view, on top, outside the content that setContentView replaces. */
	public void forceFront() {
		ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
		ViewGroup parent = (ViewGroup) getParent();
		// Nothing happens when already on the decor view; addView throws for a view that has a
		// parent, so it is detached first.
		if (parent != decor) {
			if (parent != null)
				parent.removeView(this);
			// Added last, so it is drawn above the decor's other children.
			decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/** Fades out, then removes itself; the delegate hears of the start and the end. */
	public void doneIniting() {
		if (delegate != null)
			delegate.onFadeOutStart(this);
		animate().alpha(0f).setDuration(FADE_MS).withEndAction(new Runnable() {
			public void run() {
				ViewGroup parent = (ViewGroup) getParent();
				// Checked since the end action may find the view already detached.
				if (parent != null)
					parent.removeView(IOLogoView.this);
				if (delegate != null)
					delegate.onFadeOutDone(IOLogoView.this);
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(BACKGROUND);
		float size = Math.min(getWidth(), getHeight());
		float cx = getWidth() / 2f;
		float cy = getHeight() * 0.45f;
		// E.g. a 1080x1920 view gives r = 162 at y 864, a 32.4 px ring stroke, 75.6 px text and
		// the name's baseline 291.6 below the centre.
		float r = size * 0.15f;
		mShapePaint.setStyle(mLoading ? Paint.Style.STROKE : Paint.Style.FILL);
		mShapePaint.setStrokeWidth(r * 0.2f);
		canvas.drawCircle(cx, cy, r, mShapePaint);
		mTextPaint.setTextSize(size * 0.07f);
		canvas.drawText(mName, cx, cy + r * 1.8f, mTextPaint);
	}
}
