/*
 * Reacts to the reader page's fade animation. At start and at end it puts the page into its WEB
 * state; at start it makes the background view visible, and at end it sets that view fully opaque.
 */
package com.norvatra.bible.activity.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

class WebAnimatorListener implements Animator.AnimatorListener {
	final ReaderWebChildFragment fragment;

	WebAnimatorListener(final ReaderWebChildFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		fragment.showState(LoadState.WEB);
		
		if (fragment.backgroundView != null) {
			fragment.backgroundView.setVisibility(View.VISIBLE);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.showState(LoadState.WEB);
		
		// setAlpha exists only from Honeycomb on, hence the TargetApi mark and this version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			fragment.backgroundView.setAlpha(1.0F);
			
		} else {
			// fallback for pre-Honeycomb devices
			ObjectAnimator.ofFloat(fragment.backgroundView, "alpha", 1.0F, 1.0F);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationRepeat(Animator animation) {}
}
