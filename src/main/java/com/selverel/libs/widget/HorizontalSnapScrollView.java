/*
 * Holds its pages in one horizontal LinearLayout, each as wide as the view's inner width, and
 * keeps the scroll position on a page boundary: a release rounds to the nearest page, a fling
 * moves one page, and each change of the current page index is reported to the listener.
 * mCurrentPage is the shared state that scrolling, layout and removal all use to place the view.
 */
package com.selverel.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row of pages, each as wide as the view, that scrolls one page at a time.
 */
public class HorizontalSnapScrollView extends HorizontalScrollView {

	public interface OnPageChangeListener {
		void onPageChange(HorizontalSnapScrollView caller, int newPageIndex);
	}

	LinearLayout mContainer;
	OnPageChangeListener mListener;
	int mCurrentPage;
	boolean mFlung;

	public HorizontalSnapScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	public void addPage(View page) {
		mContainer.addView(page, new LinearLayout.LayoutParams(getPageWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Removes the page; the one after it (or the new last one) becomes current. */
	public void removePage(View page) {
		mContainer.removeView(page);
		// Clamps the index into the new range: with three pages and the last one current, removing
		// a page makes page 1 current; with no pages left the index is 0.
		mCurrentPage = Math.max(0, Math.min(mCurrentPage, getNumberOfPages() - 1));
		scrollTo(mCurrentPage * getPageWidth(), 0);
		if (mListener != null) {
			mListener.onPageChange(this, mCurrentPage);
		}
	}

	/** The page in view, or null when there are none. */
	public View getCurrentPage() {
		return mContainer.getChildAt(mCurrentPage);
	}

	public int getNumberOfPages() {
		return mContainer.getChildCount();
	}

	public void smoothScrollToBeginning() {
		scrollToPage(0);
	}

	void scrollToPage(int index) {
		index = Math.max(0, Math.min(index, getNumberOfPages() - 1));
		smoothScrollTo(index * getPageWidth(), 0);
		// The smooth scroll always runs, but the listener hears only of a real change of index.
		if (index != mCurrentPage) {
			mCurrentPage = index;
			if (mListener != null) {
				mListener.onPageChange(this, index);
			}
		}
	}

	int getPageWidth() {
		return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int pageWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			// The widths are set before super measures, so the container lays the pages out at the
			// new width.
			mContainer.getChildAt(i).getLayoutParams().width = pageWidth;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// After a resize the old offset no longer falls on a page edge, so the current page is
		// scrolled back into place.
		if (changed) {
			scrollTo(mCurrentPage * getPageWidth(), 0);
		}
	}

	/** A fling moves one page in its direction instead of scrolling freely. */
	@Override
	public void fling(int velocityX) {
		mFlung = true;
		scrollToPage(mCurrentPage + (velocityX > 0 ? 1 : -1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mFlung = false;
		}
		boolean result = super.onTouchEvent(ev);
		// Unless a fling has already moved a page, the view snaps to the nearest one: with pages
		// 400 wide and scrollX 620, 1.55 rounds to page 2.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mFlung
				&& getPageWidth() > 0) {
			scrollToPage(Math.round(getScrollX() / (float) getPageWidth()));
		}
		return result;
	}
}
