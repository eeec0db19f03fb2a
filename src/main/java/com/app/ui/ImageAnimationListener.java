/*
 * Reveals the picture description when the animation it is attached to finishes; start and repeat
 * events are ignored.
 */
package com.app.ui;

import android.view.View;
import android.view.animation.Animation;

 class ImageAnimationListener implements android.view.animation.Animation.AnimationListener
{
    final ImageDetailActivity activity;

    ImageAnimationListener(ImageDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Only the end event changes visibility, so the description appears after the animation
        // instead of when it starts.
        activity.pictureDescContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
