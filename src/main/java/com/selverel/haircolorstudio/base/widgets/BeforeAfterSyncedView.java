/*
 * Lays out two synced image views side by side with a fixed divider between them, sizing the three
 * inflated children from the screen width. Each view is linked to the other, and the setters pass
 * images and zoom limits to both.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.selverel.haircolorstudio.base.R;
import com.selverel.libs.widget.SyncedBitmapView;
import com.selverel.utils.DeviceInfo;

public class BeforeAfterSyncedView extends RelativeLayout {
	SyncedBitmapView beforeView;
	SyncedBitmapView afterView;
	
	public BeforeAfterSyncedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		LayoutInflater inflater = LayoutInflater.from( getContext() );
		inflater.inflate(R.layout.layout_before_after_synced, this);
		
		// fix the width of each child
		
		int screenWidth = DeviceInfo.getScreenWidth();

        int dividerWidth = DeviceInfo.dpToPixels(5);

		View v1, v2, v3;

		// Children 0 to 2 of the inflated layout are sized as the left pane, the divider and the
		// right pane.
		v1 = getChildAt(0);
		v1.getLayoutParams().width = (screenWidth - dividerWidth) / 2;

		v2 = getChildAt(1);
		v2.getLayoutParams().width = dividerWidth;

		v3 = getChildAt(2);
		// The right pane takes the remainder, so the three widths always add up to the screen
		// width; e.g. 1080 with a 15 px divider gives 532, 15 and 533.
		v3.getLayoutParams().width = screenWidth - dividerWidth - v1.getLayoutParams().width;

		beforeView = (SyncedBitmapView) findViewById(R.id.before_view);
		beforeView.autoFitMethod = 3;
		afterView = (SyncedBitmapView) findViewById(R.id.after_view);
		afterView.autoFitMethod = 3;
		
		
		beforeView.setSync( afterView );
		afterView.setSync( beforeView );
	}
	
	public void setImageBitmaps(Bitmap before, Bitmap after){
		beforeView.setBitmap(before);
		afterView.setBitmap(after);

		// Fitting happens only when both bitmaps are present.
		if(before != null && after != null)
			beforeView.fitContents();
	}
	
	public void setImageDrawables(Drawable drBefore, Drawable drAfter){
		beforeView.setDrawable(drBefore);
		afterView.setDrawable(drAfter);
	}


    public void setZoomRange(float minZoom, float maxZoom){
        beforeView.setMinZoom(minZoom);
        beforeView.setMaxZoom(maxZoom);

        afterView.setMinZoom(minZoom);
        afterView.setMaxZoom(maxZoom);
    }


}
