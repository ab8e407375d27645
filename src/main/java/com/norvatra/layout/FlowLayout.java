/*
 * Measuring and placing are split: onMeasure walks the visible children, wraps them into lines and
 * stores each child's position in its FlowLayoutParams left and top, and onLayout then places each
 * child at those stored positions with its measured size. Spacing adds to a child's width when
 * setting where the next child starts, and to its height when setting the line height. The
 * layout's own size is the widest line and the sum of line heights, plus padding, resolved against
 * the given specs.
 */
package com.norvatra.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places its children left to right, starting a new line when a child does not fit or its
 * FlowLayoutParams.newLine is set. Each child keeps its params' spacing to the next one.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width there is no limit, so no child wraps for width; otherwise the
		// right edge is the given width minus the right padding.
		final int right = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int lineHeight = 0;
		int width = 0;
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			// A spacing of -1 counts as no spacing.
			int spacing = lp.spacing == -1 ? 0 : lp.spacing;
			// A child that begins a line never wraps, even when it is wider than the line or asks
			// for a new line, so the first child and oversized children are still placed.
			if (left > getPaddingLeft() && (lp.newLine || left + child.getMeasuredWidth() > right)) {
				left = getPaddingLeft();
				top += lineHeight;
				lineHeight = 0;
			}
			lp.left = left;
			lp.top = top;
			width = Math.max(width, left + child.getMeasuredWidth());
			// Line height includes the spacing below; children 40 and 30 high with spacing 8 give
			// a line height of 48.
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + spacing);
			left += child.getMeasuredWidth() + spacing;
		}
		// The height adds the last line's height, which the loop has not yet added to top.
		setMeasuredDimension(resolveSize(width + getPaddingRight(), widthMeasureSpec),
				resolveSize(top + lineHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0, count = getChildCount(); i < count; i++) {
			View child = getChildAt(i);
			FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
			child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FlowLayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FlowLayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new FlowLayoutParams(p.width, p.height);
	}
}
