/*
 * Downloads a URL into a named file under CachePaths.cacheDir, but only when external storage is
 * mounted. Otherwise nothing is fetched and null is returned.
 */
package com.galvitro.wo.tools;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.galvitro.wo.storage.CachePaths;

public class FileDownloader {
	public static File download(String url, String fileName) throws IOException {
		InputStream inputStream = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		File file = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			url = StringUtils.normalizeUrl(url);
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) u.openConnection();
			// The connection is opened before the try, so a failure here throws before any file is
			// created.
			inputStream = conn.getInputStream();
			File dirs = new File(CachePaths.cacheDir);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			try {
				file = new File(CachePaths.cacheDir, fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				// An existing file with the same name is truncated and overwritten by this stream.
				fos = new FileOutputStream(file);
				bis = new BufferedInputStream(inputStream);
				byte[] buffer = new byte[1024];
				int len;
				// Copies in 1 KB chunks until read returns -1 at end of stream.
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
			} catch (Exception e) {
				// The partial file is deleted before rethrowing, so callers never find a truncated
				// download.
				if (file.exists()) {
					file.delete();
				}
				throw e;
			} finally {
				if (fos != null) {
					fos.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			}
		}
		return file;
	}
}
