/*
 * Builds a vertical white panel in code from a ModiPageConfig: a title bar in the highlight color,
 * then text items added through addItem. The rate item opens the store page of this app's own
 * package and then tells the config's delegate. The upgrade item exists only when
 * premiumPackageName is set and opens that package's page. The config is kept because the click
 * listeners read it when tapped.
 */
package com.selverel.libs.modipage;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.utils.FontUtils;
import com.selverel.libs.widget.PremiumPopup;
import com.selverel.utils.DeviceInfo;

/**
 * The drawer page: the app's name, an item to rate the app and, when a premium package is set, an
 * item leading to the premium app. Both open the store page.
 */
public class ModiPage extends LinearLayout {

	public interface Delegate {
		void onRateSelected(ModiPage caller);
	}

	ModiPageConfig mConfig;

	public ModiPage(Context context, ModiPageConfig config) {
		super(context);
		mConfig = config;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		// Being clickable makes taps on empty parts of the page land here rather than on the views
		// behind it.
		setClickable(true);

		int pad = DeviceInfo.dpToPixels(16);
		TextView title = new TextView(context);
		title.setText(config.appName);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		title.setTypeface(FontUtils.getRobotoThinTypeFace());
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(config.highlightColor);
		// The top padding is doubled, for example 32 dp above the name and 16 dp on the other
		// sides.
		title.setPadding(pad, pad * 2, pad, pad);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		addItem(R.string.modipage_rate, new OnClickListener() {
			@Override
			public void onClick(View v) {
				PremiumPopup.openMarketPage(getContext(), getContext().getPackageName());
				// The delegate is optional, and it runs only after the store page has been
				// requested.
				if (mConfig.delegate != null) {
					mConfig.delegate.onRateSelected(ModiPage.this);
				}
			}
		});
		if (config.premiumPackageName != null) {
			addItem(R.string.modipage_upgrage, new OnClickListener() {
				@Override
				public void onClick(View v) {
					PremiumPopup.openMarketPage(getContext(), mConfig.premiumPackageName);
				}
			});
		}
	}

	void addItem(int textRes, OnClickListener listener) {
		int pad = DeviceInfo.dpToPixels(16);
		TextView item = new TextView(getContext());
		item.setText(textRes);
		item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		item.setTypeface(FontUtils.getRobotoBlackTypeFace());
		// Pressed text takes the highlight color and any other state dark grey; the empty state
		// set matches every state, so it must come last.
		item.setTextColor(new ColorStateList(new int[][] { { android.R.attr.state_pressed }, {} },
				new int[] { mConfig.highlightColor, Color.DKGRAY }));
		item.setPadding(pad, pad, pad, pad);
		item.setOnClickListener(listener);
		addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
