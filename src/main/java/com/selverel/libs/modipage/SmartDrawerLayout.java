package com.selverel.libs.modipage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content with a drawer that slides in over it from the left. basicSetup puts
 * the drawer, holding a ModiPage, around what setContentView set. A tap beside the open drawer
 * closes it.
 */
public class SmartDrawerLayout extends FrameLayout {
	/**
	 * The drawer's share of this layout's width and the distance it slides. For example, 0.8 of
	 * 1080 px is 864 px.
	 */
	static final float DRAWER_SHARE = 0.8f;

	View mScrim;
	View mDrawer;
	boolean mOpen;

	public SmartDrawerLayout(Context context) {
		super(context);
	}

	/** Moves the activity's content into a new SmartDrawerLayout whose drawer shows a ModiPage. */
	public static SmartDrawerLayout basicSetup(Activity activity, ModiPageConfig config) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		SmartDrawerLayout layout = new SmartDrawerLayout(activity);
		// Each child is removed before it is added because a view can have only one parent. Taking
		// index 0 each time keeps their order.
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			layout.addView(child);
		}
		// Added after the moved content, so the scrim and the drawer draw above it.
		layout.setDrawer(new ModiPage(activity, config));
		content.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return layout;
	}

	void setDrawer(View drawer) {
		mScrim = new View(getContext());
		mScrim.setBackgroundColor(Color.argb(128, 0, 0, 0));
		mScrim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDrawer();
			}
		});
		mScrim.setVisibility(View.GONE);
		// The scrim is added before the drawer so the drawer draws over it. Both stay GONE until
		// openDrawer.
		addView(mScrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mDrawer = drawer;
		mDrawer.setVisibility(View.GONE);
		addView(mDrawer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width must be set before super measures the children. It also needs setDrawer to
		// have run first, or mDrawer is null.
		mDrawer.getLayoutParams().width = (int) (MeasureSpec.getSize(widthMeasureSpec) * DRAWER_SHARE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void openDrawer() {
		mOpen = true;
		mScrim.setVisibility(View.VISIBLE);
		mDrawer.setVisibility(View.VISIBLE);
		// Starts a full drawer width off to the left, then slides to 0. Before layout getWidth()
		// is 0, so the drawer shows at once.
		mDrawer.setTranslationX(-getWidth() * DRAWER_SHARE);
		mDrawer.animate().translationX(0);
	}

	public void closeDrawer() {
		mOpen = false;
		mScrim.setVisibility(View.GONE);
		// The scrim hides at once. The drawer is hidden only if no openDrawer came while it slid;
		// otherwise a drawer that had just reopened would vanish.
		mDrawer.animate().translationX(-getWidth() * DRAWER_SHARE).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!mOpen) {
					mDrawer.setVisibility(View.GONE);
				}
			}
		});
	}

	public boolean isDrawerOpen() {
		return mOpen;
	}
}
