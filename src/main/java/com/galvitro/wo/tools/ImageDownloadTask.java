/*
 * Pool-thread job that ImageLoader.loadDrawable submits when an image is in neither cache. With
 * external storage mounted, it downloads the image into the cache directory through FileDownloader
 * and decodes that file. Otherwise it decodes straight from the network. Either way it stores a
 * soft reference in the loader's memoryCache and posts an ImageDisplayTask to the loader's handler
 * to run the callback.
 */
package com.galvitro.wo.tools;

import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.galvitro.wo.storage.CachePaths;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 下载图像任务
 */
class ImageDownloadTask implements Runnable {

     final ImageLoader loader;
     private final String url;
     private final String fileName;
     private final ImageCallback callback;

     ImageDownloadTask(ImageLoader loader, String url, String fileName,
			ImageCallback callback) {
		this.loader = loader;
    	 this.url = url;
		this.fileName = fileName;
		this.callback = callback;
	}

	 @Override
	 public void run() {
		 try {
			 String state = Environment.getExternalStorageState();
			 Drawable drawable;
			 if (state.equals(Environment.MEDIA_MOUNTED)) {
				 FileDownloader.download(url, fileName);
				 //从缓存文件创建Drawable对象
				 File file = new File(CachePaths.cacheDir, fileName);
				 loader.pendingFiles.put(fileName,null);
				 drawable  = Drawable.createFromPath(file.getAbsolutePath());
			 } else {
				 drawable = loader.downloadDrawable(url);
			 }
			 loader.memoryCache.put(url,new SoftReference<Drawable>(drawable));
			 loader.handler.post(new ImageDisplayTask(this, callback, drawable));
		 } catch (Exception e) {
			 e.printStackTrace();
			 throw new RuntimeException(e);
		 }
	 }
}
