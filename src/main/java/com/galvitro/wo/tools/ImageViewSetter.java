/*
 * Callback that puts a loaded Drawable on a fixed ImageView through BitmapUtils.setDrawableOnView,
 * so the image is scaled to the view's current drawable when there is one.
 */
package com.galvitro.wo.tools;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ImageViewSetter implements ImageCallback {

	private final ImageView imageView;

	ImageViewSetter(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void onImageLoaded(Drawable image) {
		BitmapUtils.setDrawableOnView(imageView, image);
	}
}
