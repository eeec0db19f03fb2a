/*
 * Shows one page of the detail pager: a GestureImageView whose picture is loaded by position
 * through the host ImageDetailActivity's cache. newInstance stores the position as "resId" in the
 * arguments and onCreate reads it back. onCreateView inflates the view and links it to the pager
 * and to the activity's page-change callback. onActivityCreated then starts the load, once the
 * view exists.
 */
package com.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellavel.view.ImageDetailViewPager;
import com.ellavel.zoom.GestureImageView;
import com.utils.ToastHelper;
import com.utils.cache.ImageLoader;
import com.seltaro.R;

public class ImageDetailFragment extends Fragment {
    private int position;
    private ImageDetailActivity activity;
    private ImageLoader cache;
    private GestureImageView imageView;
    private ImageDetailViewPager viewPager;

    /**
     * The framework's constructor, for a page it makes again after a rotation or restore: pager and
     * activity are then taken from the page's container and host in onCreateView.
     */
    public ImageDetailFragment() {
    }

    public ImageDetailFragment(ImageDetailViewPager viewPager,
            ImageDetailActivity activity) {
        this.viewPager = viewPager;
        this.activity = activity;
    }

    /**
     * Example: resId 3 is stored under "resId", so onCreate sets position to 3; a fragment with no
     * arguments gets -1.
     */
    public static ImageDetailFragment newInstance(int resId,
            ImageDetailViewPager viewPager, ImageDetailActivity activity) {
        final ImageDetailFragment f = new ImageDetailFragment(viewPager,
                activity);
        final Bundle args = new Bundle();
        args.putInt("resId", resId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.draw_detail_fragment,
                container, false);
        imageView = (GestureImageView) v.findViewById(R.id.imageView);
        // A null activity means the no-argument constructor made this page, so the container is
        // taken as the pager and the host as the activity.
        if (activity == null) {
            viewPager = (ImageDetailViewPager) container;
            activity = (ImageDetailActivity) getActivity();
        }
        imageView.setViewPager(viewPager);
        imageView.setOnPageChangeCallback(activity);
        return v;
    }

    /**
     * Recycles the image through ImageLoader, clears the drawable, then drops the view reference.
     */
    public void releaseImage() {
        ImageLoader.recycle(imageView);
        imageView.setImageDrawable(null);
        imageView = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments() != null ? getArguments().getInt("resId") : -1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type check guards the cast, so under any other host no image is loaded.
        if (ImageDetailActivity.class.isInstance(getActivity())) {
            cache = ((ImageDetailActivity) getActivity()).getBitmapCache();
            cache.loadImage(position, imageView);
        }
        // Only on tablets does a tap on the image reach the host's onClick.
        if (View.OnClickListener.class.isInstance(getActivity()) && ToastHelper.isTablet()) {
            imageView
                    .setOnClickListener((View.OnClickListener) getActivity());
        }
    }
}
