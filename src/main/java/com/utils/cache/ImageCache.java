package com.utils.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.utils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures into views in the background: from memory (the last pictures used), else from
 * the disk cache folder, else from the network into that folder.
 */
public abstract class ImageCache extends ImageLoader {
	private static final int MEMORY_ITEMS = 40;
	private static final ExecutorService workers = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** The pictures in memory, by URL; the least recently used is dropped first. */
	public final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > MEMORY_ITEMS;
				}
			});
	/** The URL each view was last given; the view's own tag stays the app's. */
	private final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();
	private ImageSource imageSource;
	private int loadingImage;
	private File diskCache;
	private boolean fadeIn = true;
	private int imageSize;
	private boolean paused;

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setImageSource(ImageSource source) {
		imageSource = source;
	}

	public ImageSource getImageSource() {
		return imageSource;
	}

	public void setDiskCache(File dir) {
		diskCache = dir;
	}

	public void setFadeIn(boolean fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void setImageSize(int px) {
		imageSize = px;
	}

	/** While paused, views get only the loading picture. */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void loadImage(int index, ImageView view) {
		loadImage(String.valueOf(imageSource.getItem(index)), view);
	}

	public void loadImage(final String url, final ImageView view) {
		Bitmap bitmap = memoryCache.get(url);
		viewUrls.put(view, url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return;
		}
		if (loadingImage != 0)
			view.setImageResource(loadingImage);
		if (paused)
			return;
		workers.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = fetch(url);
				if (loaded == null)
					return;
				memoryCache.put(url, loaded);
				mainHandler.post(new Runnable() {
					public void run() {
						// The view may have been reused for another URL meanwhile.
						if (!url.equals(viewUrls.get(view)))
							return;
						view.setImageBitmap(loaded);
						if (fadeIn) {
							AlphaAnimation fade = new AlphaAnimation(0f, 1f);
							fade.setDuration(200);
							view.startAnimation(fade);
						}
					}
				});
			}
		});
	}

	Bitmap fetch(String url) {
		File dir = diskCache != null ? diskCache : new File(FileUtils.cacheDir + "image/");
		File file = new File(dir, FileUtils.fileName(url));
		try {
			if (!file.exists())
				download(url, file);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			int sample = 1;
			while (imageSize > 0 && options.outWidth / (sample * 2) >= imageSize)
				sample *= 2;
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
