/*
 * Downloads portal images by resolving their paths against Service.MainUrl, and masks bitmaps to
 * rounded corners. The two methods are independent and keep no state.
 */
package com.example.tone.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.InputStream;
import java.net.URL;

/**
 * 网络图片处理
 */
public class PImg {
	public PImg(Context context) {
	}

	/**
	 * 下载图片
	 * @param path 图片地址(相对于门户网站地址)
	 * @return 图片，失败时为null
	 */
	public Bitmap getHttpBitmap(String path) {
		try {
			// Paths resolve by java.net.URL rules: with a base ending in a slash, img/a.jpg is
			// added to the base path, while /img/a.jpg replaces that path. Any exception gives
			// null.
			InputStream in = new URL(new URL(Service.MainUrl), path).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 图片圆角处理
	 * @param pixels 圆角半径
	 */
	public Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		// The rounded rectangle drawn first acts as a mask. SRC_IN keeps bitmap pixels only where
		// the mask is opaque, so the corners of the ARGB_8888 output turn transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
