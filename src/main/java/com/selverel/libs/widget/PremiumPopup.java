package com.selverel.libs.widget;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.utils.DeviceInfo;

/**
 * A full-screen overlay showing an ad image for the premium app and a button that opens the
 * premium app's store page. A tap beside the ad or the back key hides it.
 */
public class PremiumPopup extends FrameLayout {
	String mPackageName;
	ImageView mImageView;
	Button mBuyButton;

	public PremiumPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(Color.argb(160, 0, 0, 0));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps outside the image and button, also on the box around them, reach the
				// overlay and hide it.
				hide();
			}
		});
		OnClickListener buy = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPackageName != null) {
					openMarketPage(getContext(), mPackageName);
				}
			}
		};

		LinearLayout box = new LinearLayout(getContext());
		box.setOrientation(LinearLayout.VERTICAL);
		// 85% of the shorter screen side, e.g. 918 px on a 1080x1920 screen.
		int boxWidth = (int) (Math.min(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight()) * 0.85);
		addView(box, new LayoutParams(boxWidth, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		mImageView = new ImageView(getContext());
		mImageView.setAdjustViewBounds(true);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mImageView.setOnClickListener(buy);
		box.addView(mImageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mBuyButton = new Button(getContext());
		mBuyButton.setText(R.string.modipage_upgrage);
		mBuyButton.setOnClickListener(buy);
		box.addView(mBuyButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Hidden until show().
		setVisibility(View.GONE);
	}

	/** The app the buy button leads to; null hides the button. */
	public void setPremiumPackageName(String packageName) {
		// The button's visibility follows this only at the next show().
		mPackageName = packageName;
	}

	public void show(String imageAssetPath) {
		ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable(imageAssetPath);
		// One screen's pixel count, e.g. 2,073,600 on a 1080x1920 screen.
		dr.maxPixelCount = DeviceInfo.getScreenWidth() * DeviceInfo.getScreenHeight();
		mImageView.setImageDrawable(dr);
		mBuyButton.setVisibility(mPackageName == null ? View.GONE : View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	void hide() {
		setVisibility(View.GONE);
		// Drops the image so the popup holds none while hidden.
		mImageView.setImageDrawable(null);
	}

	/** Hides the popup if shown; returns whether it was. */
	public boolean onBackPressed() {
		// Returns false so the caller can handle the back key itself.
		if (getVisibility() != View.VISIBLE) {
			return false;
		}
		hide();
		return true;
	}

	/** Opens the store page of the package, in the store app or else in the browser. */
	public static void openMarketPage(Context context, String packageName) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		}
		catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
}
