/*
 * Turns a tap on the image into a toggle of the activity's bars; the press and release callbacks
 * do nothing.
 */
package com.app.ui;

import com.ellavel.view.ImageTapListener;

 class ImageDetailPageListener implements ImageTapListener
{

    final ImageDetailActivity activity;

    ImageDetailPageListener(ImageDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDown()
    {
    }

    @Override
    public void onTap()
    {
        activity.toggleBars();
    }

    @Override
    public void onUp()
    {
    }
}
