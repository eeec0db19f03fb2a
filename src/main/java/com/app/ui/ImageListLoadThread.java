/*
 * Fetches the picture list for the current picture's nid on a background thread. It stores the
 * list in the static ImageDetailActivity.pictureList and reports the outcome to the activity's
 * handler.
 */
package com.app.ui;

import org.json.JSONException;

import com.ellavel.dao.ArticleDao;

 class ImageListLoadThread extends Thread
{
    final ImageDetailActivity activity;

    ImageListLoadThread(ImageDetailActivity activity)
    {
        this.activity = activity;
    }

    // Messages: 1 = loaded, 10004 = no data, 4 = network failure
    @Override
    public void run()
    {
        try
        {
            // ImageUrlAdapter reads this static list for its count and URLs; a null result is
            // reported as no data.
            ImageDetailActivity.pictureList = ArticleDao.loadPicItems("http://content.example/api_v2.php?action=picture&gid=", String.valueOf(activity.currentPic.nid), 0, 100);
            if (ImageDetailActivity.pictureList != null)
            {
                activity.handler.sendEmptyMessage(1);
            } else
            {
                activity.handler.sendEmptyMessage(10004);
            }
        }
        catch (Exception exception)
        {
            // A parse error counts as no data, not as a network failure.
            if (exception instanceof JSONException)
            {
                activity.handler.sendEmptyMessage(10004);
            } else
            {
                activity.handler.sendEmptyMessage(4);
            }
            exception.printStackTrace();
        }
    }
}
