/*
 * Places children at the left and top positions already held in their FlowLayoutParams and
 * animates them. childStates remembers each child's last position: a new child slides in from the
 * right, and a child whose position changed slides from its old spot to its new one. Each
 * animation starts 30 to 49 ms after the previous one in child order, which staggers them.
 * removeView fades a child out over 300 ms, and RemoveViewAnimationListener and RemoveViewTask
 * then call removeViewWithoutAnimation, which drops its state.
 */
package com.norvatra.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AnimatedFlowLayout extends FlowLayout {
	/**
	 * Keyed by view identity; entries are removed only in removeAllViews and
	 * removeViewWithoutAnimation.
	 */
	private Map<View, ChildState> childStates = new HashMap<View, ChildState>();
	private Random random = new Random();

	public AnimatedFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Start offset that grows across the children of a single layout pass.
		int delay = 0;
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			FlowLayoutParams lp = (FlowLayoutParams) childView.getLayoutParams();
			childView.layout(lp.left, lp.top, lp.left + childView.getMeasuredWidth(),
					lp.top + childView.getMeasuredHeight());
			if (childStates.containsKey(childView)) {
				ChildState cs = childStates.get(childView);
				// Children that did not move get no new animation.
				if (lp.left != cs.left || lp.top != cs.top) {
					// Animates from the old-minus-new delta to zero: old left 100 and new left 40
					// start the view 60 px right and end it in place. Fill-before holds that start
					// offset during the delay, so the child does not show at its new spot first.
					cs.animation = new TranslateAnimation(cs.left - lp.left, 0, cs.top - lp.top, 0);
					childView.setAnimation(cs.animation);
					cs.animation.setDuration(300);
					cs.animation.setStartOffset(delay);
					cs.animation.setFillEnabled(true);
					cs.animation.setFillBefore(true);
					cs.animation.start();
					// nextInt(20) returns 0 to 19, so each step is 30 to 49 ms.
					delay += 30 + random.nextInt(20);
					cs.left = lp.left;
					cs.top = lp.top;
				}
			} else {
				ChildState cs = new ChildState(this);
				childStates.put(childView, cs);
				cs.left = lp.left;
				cs.top = lp.top;
				// fromX is r, the layout's right coordinate, so a new child starts r pixels to the
				// right of its slot.
				cs.animation = new TranslateAnimation(r, 0, 0, 0);
				childView.setAnimation(cs.animation);
				cs.animation.setDuration(300);
				cs.animation.setStartOffset(delay);
				cs.animation.setFillEnabled(true);
				cs.animation.setFillBefore(true);
				cs.animation.start();
				delay += 30 + random.nextInt(20);
			}
		}
	}

	@Override
	public void removeAllViews() {
		childStates.clear();
		super.removeAllViews();
	}

	@Override
	public void removeView(View view) {
		boolean found = false;

		// Views that are not children of this layout are ignored.
		for (int i = 0, count = getChildCount(); i < count; i++) {
			final View child = getChildAt(i);
			if (child == view) {
				found = true;
				break;
			}
		}

		if (found) {
			// Disabled so the view no longer acts as enabled while it fades out.
			view.setEnabled(false);

			AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setAnimationListener(new RemoveViewAnimationListener(this, view));
			animation.setDuration(300);
			view.startAnimation(animation);
		}
	}

	// Removes the view directly, bypassing the fade-out in removeView.
	void removeViewWithoutAnimation(View view) {
		// Removing the state means a view added again later slides in as a new child.
		childStates.remove(view);
		super.removeView(view);
	}
}
