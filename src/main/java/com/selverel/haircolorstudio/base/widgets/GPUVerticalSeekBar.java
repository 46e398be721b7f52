/*
 * Vertical seek bar usable wherever GPUHairView expects its GPUSeekBar type; both constructors
 * only forward to VerticalSeekBar and add no behaviour.
 */
package com.selverel.haircolorstudio.base.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.selverel.haircolorstudio.base.gpu.widgets.GPUHairView;
import com.selverel.libs.widget.VerticalSeekBar;

public class GPUVerticalSeekBar extends VerticalSeekBar implements GPUHairView.GPUSeekBar {

	public GPUVerticalSeekBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GPUVerticalSeekBar(Context context) {
		super(context);
	}

}
