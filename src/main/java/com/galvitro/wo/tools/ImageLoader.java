/*
 * Loads images as Drawables, checking two caches before the network: soft references in
 * memoryCache keyed by URL, then files named by toFileName under CachePaths.cacheDir. loadDrawable
 * answers synchronously on a hit. Otherwise it queues an ImageDownloadTask on a five-thread pool
 * and returns null, and the drawable arrives later through the ImageCallback posted to handler.
 * The no-argument Handler binds to the Looper of the constructing thread, so create the loader on
 * the thread that should receive callbacks.
 */
package com.galvitro.wo.tools;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.galvitro.wo.storage.CachePaths;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	// Synchronized: download tasks write both maps on pool threads; loadDrawable reads on the UI thread.
	public Map<String, SoftReference<Drawable>> memoryCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	Map<String, File> pendingFiles = Collections.synchronizedMap(new HashMap<String, File>());
	private ExecutorService executor = Executors.newFixedThreadPool(5);// 接受下载请求
	final Handler handler = new Handler();

	/**
	 * Blocking decode used by ImageDownloadTask when external storage is unavailable. Any failure,
	 * including a malformed URL, is rethrown unchecked.
	 */
	protected Drawable downloadDrawable(String url) {
		try {
			URL aURL = new URL(url);
			InputStream in = aURL.openStream();
			try {
				return Drawable.createFromStream(in, "image.png");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Drawable loadDrawable(final String url,
			final ImageCallback callback) {
		final String filename = toFileName(url);
		final String filePath = CachePaths.cacheDir + "/" + filename;
		// 先查内存缓存
		if (memoryCache.containsKey(url)) {
			SoftReference<Drawable> softReference = memoryCache
					.get(url);
			// A soft reference cleared by the garbage collector falls through to the file check
			// instead of counting as a hit.
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		//看看sd卡上是否已经缓存过了
		if (new File(filePath).exists()) {
			Drawable drawable = Drawable.createFromPath(filePath);
			// A file that cannot be decoded falls through to a fresh download.
			if (drawable != null) {
				memoryCache.put(url,
						new SoftReference<Drawable>(drawable));
				return drawable;
			}
		}
		//上面两个地方都没有的话，就从网络上下载
		executor.submit(new ImageDownloadTask(this, url, filename,
				callback));
		return null;
	}

	public String toFileName(String url) {
		return url.replaceFirst("http://", "").replaceAll(
				"[*./\\:?|<>\"]", ".");
	}

}
