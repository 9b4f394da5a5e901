/*
 * Carries a loaded drawable to its callback. ImageDownloadTask posts it to ImageLoader's handler,
 * so onImageLoaded runs on that handler's thread.
 */
package com.galvitro.wo.tools;

import android.graphics.drawable.Drawable;

/**
 * 在主线程中回调已加载的图像
 */
class ImageDisplayTask implements Runnable {
	final ImageDownloadTask downloadTask;
	private final ImageCallback callback;
	private final Drawable drawable;

	ImageDisplayTask(ImageDownloadTask downloadTask,
			ImageCallback callback, Drawable drawable) {
		this.downloadTask = downloadTask;
		this.callback = callback;
		this.drawable = drawable;
	}

	public void run() {
		callback.onImageLoaded(drawable);
	}
}
