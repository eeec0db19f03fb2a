/*
 * Lists picture thumbnails and opens ImageDetailActivity when a row is tapped. onCreate reads the
 * thumbnail dimensions and builds the ImageGridAdapter plus a thumbnail ImageCacheImpl with a
 * "thumbs" disk cache sized from the device memory class. onCreateView binds the adapter, this
 * click listener and a GridLayoutListener to the list. onPause pauses the cache and onResume
 * resumes it and refreshes the rows.
 */
package com.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.utils.ToastHelper;
import com.utils.cache.CacheFactory;
import com.utils.cache.CacheParams;
import com.utils.cache.ImageCache;
import com.utils.cache.ImageCacheImpl;
import com.seltaro.R;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    ImageGridAdapter adapter;
    /**
     * Pixel sizes from dimension resources; thumbnailSize also sets the size imageCache is built
     * with.
     */
    int thumbnailSize;
    int thumbnailSpacing;
    ImageCache imageCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.draw_grid_fragment, container, false);
        ListView grid = (ListView) view.findViewById(R.id.gridView);
        // The adapter comes from onCreate, which runs before onCreateView, so it is already set
        // here.
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(this, grid));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        adapter = new ImageGridAdapter(this, getActivity());
        CacheParams cacheParams = new CacheParams("thumbs");
        // Multiplies before dividing, so the only integer cut is the last step. Example: a memory
        // class of 48 gives 1024*1024*48/3 = 16,777,216 bytes, a third of the class.
        cacheParams.memorySize = 1024 * 1024 * ToastHelper.getMemoryClass(getActivity()) / 3;
        imageCache = new ImageCacheImpl(getActivity(), thumbnailSize);
        imageCache.setDiskCache(CacheFactory.build(getActivity(), cacheParams));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paused state is cleared here and set again in onPause, and the list is redrawn on resuming.
        imageCache.setPaused(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        imageCache.setPaused(true);
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        final Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
        // The row's first picture, position * 2 as in ImageGridAdapter.getView, becomes the
        // "extra_image" position read by ImageDetailActivity.setupPager.
        intent.putExtra("extra_image", position * 2);
        // Example: tapping row 3 opens the detail screen on picture 6.
        startActivity(intent);
    }
}
