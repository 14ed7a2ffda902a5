/*
 * Fetches an image over HTTP and decodes it. connect opens a connection with 5 second connect and
 * read timeouts, and decode reads the stream into a bitmap and closes it. ImageDeal reuses these
 * two steps so it can read the headers in between.
 */
package com.lanrirel.littleborrowmc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 从网络获取图片. Runs on the caller's thread, so it must not be called on the main thread.
 */
public class GetImgFromUrl {

	/** Returns the decoded picture, or null when it cannot be fetched. */
	public static Bitmap getHttpBitmap(String url) {
		try {
			return decode(connect(url));
		} catch (Exception e) {
			Log.e("GetImgFromUrl", "getHttpBitmap " + url, e);
			return null;
		}
	}

	static HttpURLConnection connect(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		return connection;
	}

	static Bitmap decode(HttpURLConnection connection) throws IOException {
		InputStream in = connection.getInputStream();
		try {
			// decodeStream returns null for data that is not an image, so getHttpBitmap can also
			// return null without any exception.
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
