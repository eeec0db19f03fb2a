package com.app.ui;

import android.webkit.JavascriptInterface;

import com.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * The page's bridge, window.loadhtml: keeps the loaded page for offline reading.
 */
class ArticleHolder {

	ArticleHolder(ArticleActivity a) {
		activity = a;
	}

	final ArticleActivity activity;

	/**
	 * Saves the page as html/&lt;nid&gt;.html in the file cache, its pictures pointing at their
	 * cached copies (activity.imageFiles).
	 */
	@JavascriptInterface
	public void showHTML(String html) {
		for (Iterator it = activity.imageFiles.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			html = html.replace("http://api.example" + e.getKey(), (String) e.getValue())
					.replace((String) e.getKey(), (String) e.getValue());
		}
		try {
			FileUtils.write(new File(FileUtils.cacheDir + "html/" + activity.currentItem.nid
					+ ".html"), ("<html>" + html + "</html>").getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
