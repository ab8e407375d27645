/*
 * Counts the view's text from its previous number to its current one, setting the scaled integer
 * each frame and syncing previous to current at the end or on cancel.
 */
package com.norvatra.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class NumberTextAnimation extends Animation {
	final AnimatingNumberTextView view;
	
	public NumberTextAnimation( AnimatingNumberTextView v )
	{
		super();
		view = v;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// The cast truncates toward zero: 0 to 10 at 0.55 gives 5.
		int value = (int)( (view.number-view.previousNumber) * interpolatedTime) + view.previousNumber;
		view.setText( ""+value );
		
		if( interpolatedTime == 1f )
		{
			view.previousNumber = view.number;
		}
	}

	@Override
	public boolean willChangeBounds() {
		return false;
	}

	@Override
	public void cancel() {
		view.previousNumber = view.number;
		super.cancel();
	}

	
}
