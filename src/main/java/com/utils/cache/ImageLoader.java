package com.utils.cache;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.ellavel.entity.DataTransport;
import com.utils.FileUtils;
import com.utils.HttpUtils;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * Loads pictures through the file cache. The static calls run on the caller's (worker) thread and
 * keep each picture as image/ + prefix + FileUtils.fileName(url).
 */
public abstract class ImageLoader {

	/** Loads item index of the current image source into the view. */
	public abstract void loadImage(int index, ImageView view);

	/**
	 * Downloads url unless it is cached, then sends a DataTransport with the picture to h (when h
	 * is not null). A failed download sends nothing.
	 */
	public static void loadImage(String url, String prefix, Handler h) {
		String name = prefix + FileUtils.fileName(url);
		try {
			if (!FileUtils.exists("image/" + name))
				download(url, new File(FileUtils.cacheDir + "image/" + name));
			Drawable drawable = FileUtils.readDrawable(name);
			if (h != null)
				h.sendMessage(h.obtainMessage(0, new DataTransport(url, drawable)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void load(String url, Handler h) {
		loadImage(url, "", h);
	}

	/** Lets go of the view's picture so that its memory can be freed. */
	public static void recycle(ImageView view) {
		view.setImageDrawable(null);
	}

	static void download(String url, File file) throws IOException {
		HttpClient client = HttpUtils.getHttpClient();
		try {
			HttpResponse resp = client.execute(new HttpGet(url));
			if (resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				throw new IOException(url + ": " + resp.getStatusLine());
			FileUtils.write(file, EntityUtils.toByteArray(resp.getEntity()));
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
