/*
 * Stacks an ImageView and a single-line TextView in the padded area, and setTextLocation picks the
 * label's position. setImage loads a ReloadableBitmapDrawable capped at maxPixelCount and stores
 * three tint colours; updateTint applies the one that matches the current state, and
 * drawableStateChanged reruns it whenever the drawable state changes. onMeasure derives the label
 * height and its text size from the view height, so the text scales with the button.
 */
package com.selverel.libs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selverel.libs.drawable.ReloadableBitmapDrawable;
import com.selverel.libs.utils.FontUtils;

/**
 * A button made of an icon and a label above or below it. The icon is tinted (SRC_ATOP) with the
 * colour of the button's state: pressed, else selected, else default; a colour of 0 leaves the
 * icon as it is. The label takes a quarter of the height.
 */
public class LabelledImageButton extends ViewGroup {
	/**
	 * The fraction of the inner height given to the label, and the fraction of the label height
	 * used as the text size.
	 */
	static final float LABEL_SHARE = 0.25f;
	static final float TEXT_SHARE = 0.75f;

	public enum TextLocation {
		ABOVE, BELOW
	}

	ImageView mImageView;
	TextView mTextView;
	TextLocation mTextLocation = TextLocation.BELOW;
	int mDefaultColor;
	int mPressColor;
	int mSelectedColor;

	public LabelledImageButton(Context context) {
		super(context);
		init();
	}

	public LabelledImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mImageView = new ImageView(getContext());
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(mImageView);
		mTextView = new TextView(getContext());
		mTextView.setSingleLine(true);
		mTextView.setIncludeFontPadding(false);
		mTextView.setTypeface(FontUtils.getRobotoBlackTypeFace());
		addView(mTextView);
	}

	public void setImage(String path, int maxPixelCount, int pressColor) {
		// The default and selected colours are 0 here, so only a press tints the icon.
		setImage(path, maxPixelCount, 0, pressColor, 0);
	}

	public void setImage(String path, int maxPixelCount, int pressColor, int selectedColor) {
		setImage(path, maxPixelCount, 0, pressColor, selectedColor);
	}

	public void setImage(String path, int maxPixelCount, int defaultColor, int pressColor, int selectedColor) {
		ReloadableBitmapDrawable dr = new ReloadableBitmapDrawable(path);
		dr.maxPixelCount = maxPixelCount;
		mDefaultColor = defaultColor;
		mPressColor = pressColor;
		mSelectedColor = selectedColor;
		mImageView.setImageDrawable(dr);
		updateTint();
	}

	public void setImageDrawable(Drawable dr) {
		mImageView.setImageDrawable(dr);
		updateTint();
	}

	public void setImagePadding(int left, int top, int right, int bottom) {
		mImageView.setPadding(left, top, right, bottom);
	}

	public void setImageDefaultColor(int color) {
		mDefaultColor = color;
		updateTint();
	}

	public void setImagePressColor(int color) {
		mPressColor = color;
		updateTint();
	}

	public void setText(String text, int gravity) {
		mTextView.setText(text);
		mTextView.setGravity(gravity);
	}

	public void setTextColors(int defaultColor, int pressColor) {
		// The selected state falls back to the default colour.
		setTextColors(defaultColor, pressColor, defaultColor);
	}

	public void setTextColors(int defaultColor, int pressColor, int selectedColor) {
		// ColorStateList takes the first state set that matches, so pressed wins over selected,
		// and the empty set is the fallback.
		mTextView.setTextColor(new ColorStateList(
				new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_selected }, {} },
				new int[] { pressColor, selectedColor, defaultColor }));
	}

	public void setTextLocation(TextLocation location) {
		mTextLocation = location;
		requestLayout();
	}

	void updateTint() {
		int color = isPressed() ? mPressColor : isSelected() ? mSelectedColor : mDefaultColor;
		mImageView.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// The check covers state changes that arrive before init has created the image view.
		if (mImageView != null) {
			updateTint();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both sizes come from the specs alone; the children never affect the button's size.
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(w, h);

		int innerW = Math.max(0, w - getPaddingLeft() - getPaddingRight());
		int innerH = Math.max(0, h - getPaddingTop() - getPaddingBottom());
		// Example: a 200 px inner height gives a 50 px label, 37.5 px text and a 150 px image.
		int labelH = (int) (innerH * LABEL_SHARE);
		float textSize = labelH * TEXT_SHARE;
		// The size is set only when it differs, so a measure pass does not set the text again; a
		// zero label height leaves the last size in place.
		if (textSize > 0 && textSize != mTextView.getTextSize()) {
			mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		mTextView.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(labelH, MeasureSpec.EXACTLY));
		mImageView.measure(MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(innerH - labelH, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		// The children are stacked top-down in measured order, and the second starts where the
		// first ends.
		View first = mTextLocation == TextLocation.ABOVE ? mTextView : mImageView;
		View second = first == mTextView ? mImageView : mTextView;
		first.layout(left, top, left + first.getMeasuredWidth(), top + first.getMeasuredHeight());
		top += first.getMeasuredHeight();
		second.layout(left, top, left + second.getMeasuredWidth(), top + second.getMeasuredHeight());
	}
}
