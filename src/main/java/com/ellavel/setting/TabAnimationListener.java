/*
 * Completes a tab-highlight slide in Shouchang. When the animation ends it calls select with the
 * target icon, so the highlight moves to the chosen tab only after the slide finishes; start and
 * repeat events are ignored.
 */
package com.ellavel.setting;

import android.view.View;
import android.view.animation.Animation;

class TabAnimationListener implements Animation.AnimationListener {
	final Shouchang owner;
	private final View target;

	TabAnimationListener(Shouchang shouchang, View target) {
		this.owner = shouchang;
		this.target = target;
	}

	public void onAnimationEnd(Animation animation) {
		owner.select(target);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
