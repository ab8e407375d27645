/*
 * Layout parameters for flow children. The public newLine and spacing come from the
 * FlowLayout_LayoutParams XML attributes, and the package-private left and top hold the position
 * that AnimatedFlowLayout lays each child out at.
 */
package com.norvatra.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.actionbarsherlock.R;

public class FlowLayoutParams extends ViewGroup.LayoutParams {
	public boolean newLine;
	public int spacing;

	int left;
	int top;
	
	public FlowLayoutParams(int width, int height) {
		super(width, height);
	}

	public FlowLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
		final TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.FlowLayout_LayoutParams);
		try {
			// spacing is -1 when layout_spacing is omitted; recycle in finally releases the
			// TypedArray even if reading throws.
			spacing = ta.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_spacing, -1);
			newLine = ta.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
		} finally {
			ta.recycle();
		}
	}
}
