/*
 * Holds one child's last laid-out position and its current animation for AnimatedFlowLayout.
 */
package com.norvatra.layout;

import android.view.animation.Animation;

class ChildState {
	int left;
	int top;
	final AnimatedFlowLayout owner;
	
	Animation animation;

    ChildState(AnimatedFlowLayout owner) {
        this.owner = owner;
	}
}
