/*
 * Two bitmap helpers. getHttpBitmapForImgCode uses GetImgFromUrl's connect and decode, and between
 * them copies every Set-Cookie of the reply into ConstValue.cookieStore. toRoundBitmap crops any
 * bitmap to a centred circle.
 */
package com.lanrirel.littleborrowmc.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.Log;

import com.lanrirel.littleborrowmc.application.ConstValue;

import org.apache.http.impl.cookie.BasicClientCookie;

import java.net.HttpCookie;
import java.net.HttpURLConnection;

/**
 * 图片处理
 */
public class ImageDeal {

	/**
	 * Fetches the picture code. The reply's cookies tie the code to a session; they are kept in
	 * ConstValue.cookieStore, which NetUtils.requestchecknum sends back.
	 */
	public static Bitmap getHttpBitmapForImgCode(String url) {
		try {
			HttpURLConnection connection = GetImgFromUrl.connect(url);
			// Header names are matched without case: servers differ in how they write Set-Cookie.
			for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
				if (connection.getHeaderFieldKey(i).equalsIgnoreCase("Set-Cookie")) {
					for (HttpCookie parsed : HttpCookie.parse(connection.getHeaderField(i))) {
						BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
						// Every cookie is tied to the host that served the picture and to path
						// "/", whatever domain or path the header named.
						cookie.setDomain(connection.getURL().getHost());
						cookie.setPath("/");
						ConstValue.cookieStore.addCookie(cookie);
					}
				}
			}
			return GetImgFromUrl.decode(connection);
		} catch (Exception e) {
			Log.e("ImageDeal", "getHttpBitmapForImgCode " + url, e);
			return null;
		}
	}

	/** Cuts the largest centred circle out of the picture. */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The circle is drawn first, and SRC_IN then keeps the picture only where the circle is. A
		// 300 by 200 picture, for example, gives size 200, left 50 and top 0, so columns 50 to 250
		// fill the output.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}
}
