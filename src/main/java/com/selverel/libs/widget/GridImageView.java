/*
 * Draws one drawable into a single cell of a grid laid over the view: formatGrid sets the grid,
 * setDisplayIndices picks the cell, and onDraw scales the drawable to fit that cell, keeping its
 * aspect ratio, and centres it there.
 */
package com.selverel.libs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Splits itself into a grid and draws its drawable, fitted and centred, in one cell of it.
 */
public class GridImageView extends View {
	int mRows = 1;
	int mCols = 1;
	int mRow;
	int mCol;
	Drawable mDrawable;

	public GridImageView(Context context) {
		super(context);
	}

	public void formatGrid(int rows, int cols) {
		mRows = rows;
		mCols = cols;
		invalidate();
	}

	public void setDrawable(Drawable dr) {
		if (mDrawable != null) {
			mDrawable.setCallback(null);
		}
		mDrawable = dr;
		// With this view as its callback, the drawable can ask for redraws; the old drawable is
		// detached first so it no longer reaches this view.
		if (dr != null) {
			dr.setCallback(this);
		}
		invalidate();
	}

	public void setDisplayIndices(int row, int col) {
		mRow = row;
		mCol = col;
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == mDrawable || super.verifyDrawable(who);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable == null) {
			return;
		}
		float cellW = (float) getWidth() / mCols;
		float cellH = (float) getHeight() / mRows;
		float w = cellW;
		float h = cellH;
		int iw = mDrawable.getIntrinsicWidth();
		int ih = mDrawable.getIntrinsicHeight();
		// Example: a 300x200 view in 2 rows and 3 columns has 100x100 cells; a 50x25 drawable
		// scales by min(2, 4) = 2 to 100x50, and in row 1, column 1 lands at left 100, top 125. A
		// drawable without an intrinsic size fills the whole cell.
		if (iw > 0 && ih > 0) {
			float scale = Math.min(cellW / iw, cellH / ih);
			w = iw * scale;
			h = ih * scale;
		}
		int left = (int) (cellW * mCol + (cellW - w) / 2);
		int top = (int) (cellH * mRow + (cellH - h) / 2);
		mDrawable.setBounds(left, top, left + (int) w, top + (int) h);
		mDrawable.draw(canvas);
	}
}
