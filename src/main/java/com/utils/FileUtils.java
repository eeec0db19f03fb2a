package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.ellavel.app.ShareApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The file cache on the SD card: pictures under image/, saved article pages under html/. A cached
 * file is named by the MD5 of its URL, after a prefix such as "thumb_" where one is given.
 */
public class FileUtils {
	public static String rootPath = Environment.getExternalStorageDirectory()
			.getPath() + "/seltaro/";
	public static String cacheDir = rootPath;

	public static String fileName(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getFileName(String url) {
		return fileName(url);
	}

	public static String toFileName(String url) {
		return fileName(url);
	}

	/** Whether a file exists under the cache folder, e.g. "image/" + name. */
	public static boolean exists(String relPath) {
		return new File(cacheDir + relPath).exists();
	}

	public static boolean fileExists(String relPath) {
		return exists(relPath);
	}

	/** A cached picture, by its name under image/. */
	public static Drawable readDrawable(String name) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeFile(cacheDir + "image/" + name);
		if (bitmap == null)
			throw new IOException("not a picture: " + name);
		return new BitmapDrawable(ShareApplication.instance.getResources(), bitmap);
	}

	public static Drawable loadDrawable(String name) throws IOException {
		return readDrawable(name);
	}

	/** Writes bytes to a file, making its folder first. */
	public static void write(File file, byte[] data) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** Saves a picture for the user into the pictures folder, under the URL's own file name. */
	public static void saveBitmap(Bitmap bitmap, String url) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		String name = url.substring(url.lastIndexOf('/') + 1);
		try {
			OutputStream out = new FileOutputStream(new File(dir, name));
			try {
				bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG
						: Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
