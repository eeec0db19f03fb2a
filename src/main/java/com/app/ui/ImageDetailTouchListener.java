/*
 * Swallows touches on the view it is attached to, so that view's own touch handling never runs.
 */
package com.app.ui;

import android.view.MotionEvent;
import android.view.View;

 class ImageDetailTouchListener implements View.OnTouchListener
{
    final ImageDetailActivity activity;

    ImageDetailTouchListener(ImageDetailActivity activity)
    {
        this.activity = activity;
    }

    // Consumes every touch event
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }
}
