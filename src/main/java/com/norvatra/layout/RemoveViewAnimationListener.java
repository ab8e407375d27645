/*
 * Waits for a child's fade-out to end, then queues a RemoveViewTask to detach it.
 */
package com.norvatra.layout;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class RemoveViewAnimationListener implements Animation.AnimationListener {
    final AnimatedFlowLayout layout;
    private final View view;

    RemoveViewAnimationListener(AnimatedFlowLayout layout, View view) {
        this.layout = layout;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// new Handler() uses the current thread's looper, so the removal runs after this animation
		// callback returns rather than inside it.
		Handler handler = new Handler();
		handler.post(new RemoveViewTask(this, view));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
