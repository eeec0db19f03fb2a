/*
 * Restarts the picture load when tapped and puts the loading area back into its busy state.
 */
package com.app.ui;

import android.view.View;

import com.seltaro.R;

 class ImageReloadListener implements View.OnClickListener
{
    final ImageDetailActivity activity;

    ImageReloadListener(ImageDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.refreshPicture();
        // Clickability stays off until ImageDetailHandler turns it back on after a network
        // failure.
        activity.loadingText.setClickable(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadingText.setText(activity.getResources().getString(R.string.loading));
    }
}
