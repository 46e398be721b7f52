/*
 * Draws mCount dots in a horizontal row centred in the view, each in a square slot as wide as the
 * view is tall, coloured active at mIndex and inactive elsewhere.
 */
package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of dots, one per page, the current one in the active colour.
 */
public class ScrollBubbleView extends View {
	int mActiveColor;
	int mInactiveColor;
	int mCount;
	int mIndex;
	Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ScrollBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBubbleColor(int active, int inactive) {
		mActiveColor = active;
		mInactiveColor = inactive;
		invalidate();
	}

	public void setNumberOfBubbles(int count) {
		mCount = count;
		invalidate();
	}

	public void setCurrentIndex(int index) {
		mIndex = index;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = getHeight();
		float radius = step * 0.3f;
		// Starts at the first slot's centre: a width of 200, a height of 20 and five dots give 60,
		// then 80, up to 140.
		float x = (getWidth() - step * mCount) / 2 + step / 2;
		for (int i = 0; i < mCount; i++, x += step) {
			mPaint.setColor(i == mIndex ? mActiveColor : mInactiveColor);
			canvas.drawCircle(x, step / 2, radius, mPaint);
		}
	}
}
