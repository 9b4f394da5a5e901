/*
 * Callback holding an ImageView and a target size. When the image arrives,
 * BitmapUtils.setScaledDrawableOnView turns it into a bitmap and stretches it to exactly that
 * width and height.
 */
package com.galvitro.wo.tools;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ScaledImageViewSetter implements ImageCallback {

	private final ImageView imageView;
	private final int width, height;

	ScaledImageViewSetter(ImageView imageView, int width, int height) {
		this.imageView = imageView;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onImageLoaded(Drawable image) {
		BitmapUtils.setScaledDrawableOnView(imageView, image, width, height);
	}
}
