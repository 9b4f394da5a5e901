/*
 * Loads network images into ImageView widgets and resizes them. loadImage and loadScaledImage
 * rewrite and normalize the URL, then ask the shared ImageLoader for a Drawable, handing it a
 * callback that applies the image later. A non-null return is applied at once through the same
 * method, so both paths end in setDrawableOnView or setScaledDrawableOnView. Scaling first draws
 * the Drawable into a Bitmap at its intrinsic size, then stretches that Bitmap with a Matrix to
 * the target width and height.
 */
package com.galvitro.wo.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapUtils {

	/**
	 * One loader is shared by every call, so all loads go through this single instance.
	 */
	private static ImageLoader imageLoader = new ImageLoader();

	/**
	 * 缩放Bitmap
	 * 
	 * @param bitmap
	 *            Bitmap
	 * @param toWidth
	 *            int
	 * @param toHeight
	 *            int
	 * @return Bitmap
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int toWidth, int toHeight) {
		// 获得图片的宽高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) toWidth) / width;
		float scaleHeight = ((float) toHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	/**
	 * Drawable转 Bitmap
	 * 
	 * @param drawable
	 *            Drawable
	 * @return Bitmap
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		final int wi = drawable.getIntrinsicWidth();
		final int hi = drawable.getIntrinsicHeight();
		// Both intrinsic sizes must be positive, because createBitmap throws otherwise. Drawables
		// that are not opaque get ARGB_8888 to keep alpha, while opaque ones use the smaller
		// RGB_565.
		final Bitmap bitmap = Bitmap.createBitmap(wi, hi, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		// Bounds are set to the bitmap size before draw; otherwise the drawable paints into
		// whatever bounds it already had.
		drawable.setBounds(0, 0, wi, hi);
		drawable.draw(canvas);
		return bitmap;
	}

	public static void loadImage(String url, ImageView imageView) {
		if (url != null) {
			// URLs with this host prefix are rebuilt on another host, keeping the path from
			// "/source" onward. Such a URL must contain "/source", since an indexOf of -1 makes
			// substring throw.
			if (url.contains("http://192.168.40.49")) {
				url = "http://203.0.113.20:8800" + url.substring(url.indexOf("/source"));
			}
			url = StringUtils.normalizeUrl(url);
			// The callback goes to the loader for later delivery, and a non-null return is applied
			// right away here.
			Drawable cachedImage = imageLoader.loadDrawable(url, new ImageViewSetter(imageView));
			if (cachedImage != null) {
				setDrawableOnView(imageView, cachedImage);
			}
		}
	}

	public static void loadScaledImage(String url, ImageView imageView,int toWidth, int toHeight) {
		if (url != null) {
			if (url.contains("http://192.168.40.49")) {
				url = "http://203.0.113.20:8800" + url.substring(url.indexOf("/source"));
			}
			url = StringUtils.normalizeUrl(url);
			Drawable cachedImage = imageLoader.loadDrawable(url,new ScaledImageViewSetter(imageView, toWidth, toHeight));
			if (cachedImage != null) {
				setScaledDrawableOnView(imageView, cachedImage, toWidth, toHeight);
			}
		}
	}

	static void setDrawableOnView(ImageView view, Drawable drawable) {
		Drawable layoutDrawable = view.getDrawable();
		// A null image clears the view, and a view with no drawable shows the image as-is.
		// Otherwise the current drawable's intrinsic size becomes the target, so a placeholder
		// fixes the size at which the loaded image is shown.
		if (layoutDrawable == null || drawable == null) {
			view.setImageDrawable(drawable);
		} else {
			// 缩放网络图片
			Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
			Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap,
					layoutDrawable.getIntrinsicWidth(),
					layoutDrawable.getIntrinsicHeight());
			view.setImageBitmap(scaledBitmap);
		}
	}

	static void setScaledDrawableOnView(ImageView view, Drawable drawable,
			int toWidth, int toHeight) {
		// A null drawable is ignored, so a failed load leaves the view unchanged.
		if (drawable != null) {
			Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
			Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, toWidth,
					toHeight);
			view.setImageBitmap(scaledBitmap);
		}
	}
}
