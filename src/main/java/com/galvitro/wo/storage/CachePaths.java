/*
 * Holds the external-storage directory that ImageLoader and ImageDownloadTask use for cached image
 * files.
 */
package com.galvitro.wo.storage;

import android.os.Environment;

public class CachePaths {
	public static final String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/woanhui_cache";
}
