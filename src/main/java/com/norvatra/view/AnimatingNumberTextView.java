package com.norvatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class AnimatingNumberTextView extends TextView {

	int number = 0;
	int previousNumber = 0;
	NumberTextAnimation animation = null;

	public AnimatingNumberTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimatingNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatingNumberTextView(Context context) {
		super(context);
	}
	
	/**
	 * Counts the text linearly from the prior number to targetNumber over 150 ms; number holds the
	 * target at once.
	 */
	public void setNumber(int targetNumber)
	{
		// Only one animation runs at a time, so a running one is cancelled first; cancelling ends it
		// on its own target, which the new count then starts from.
		if( animation != null )
		{
			animation.cancel();
			animation = null;
		}
		previousNumber = number;
		number = targetNumber;
		
		animation = new NumberTextAnimation( this );
		animation.setInterpolator( new LinearInterpolator() );
		animation.setDuration( 150L );
		animation.setAnimationListener( new NumberAnimationListener( this ) );
		this.startAnimation( animation );
	}

}
