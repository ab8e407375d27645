/*
 * Runnable that completes a faded-out removal by calling removeViewWithoutAnimation on the
 * listener's layout for the stored view.
 */
package com.norvatra.layout;

import android.view.View;

class RemoveViewTask implements Runnable {
    final RemoveViewAnimationListener listener;
    private final View view;

    RemoveViewTask(RemoveViewAnimationListener listener, View view) {
        this.listener = listener;
		this.view = view;
	}

	@Override
	public void run() {
        listener.layout.removeViewWithoutAnimation(view);
	}
}
