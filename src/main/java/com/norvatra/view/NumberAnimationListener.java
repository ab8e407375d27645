/*
 * Clears the view's animation reference when the count animation ends, so a later setNumber finds
 * nothing to cancel; start and repeat do nothing.
 */
package com.norvatra.view;

import android.view.animation.Animation;

class NumberAnimationListener implements Animation.AnimationListener {
	final AnimatingNumberTextView view;
	
	NumberAnimationListener( AnimatingNumberTextView v )
	{
		view = v;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {

		view.animation = null;

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		

	}

}
