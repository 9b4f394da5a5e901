/*
 * Small helpers for formatting dates, re-decoding a wrongly decoded string, checking the network
 * through ConnectivityManager, and deciding login from the "lastuser" entry of the "config"
 * preferences file.
 */
package com.galvitro.wo.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

	public static String lastUser = null;

	public static String formatDate(long time, String pattern) {
		Date date = new Date(time);
		// A new SimpleDateFormat is built for each call; a bad pattern surfaces as
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}

	public static String latin1ToUtf8(String latin1) throws UnsupportedEncodingException {
		// Recovers UTF-8 text that was decoded as ISO-8859-1: each char maps back to exactly one
		// byte, then the bytes are decoded again as UTF-8.
		return new String(latin1.getBytes("ISO-8859-1"), "UTF-8");
	}

	/**
	 * 判断是否有网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// When there is no active network this is null, which is reported as unavailable.
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null)
				return info.isConnected();
		}
		return false;
	}

	// 判断wifi是否连接
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			// Only the type of the active network is tested, not isConnected, so any active Wi-Fi
			// network returns true.
			if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否已经登录
	 */
	public static boolean isLoggedIn(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		// A missing key reads as "", so both an absent and an empty value count as logged out.
		String mobile = sp.getString("lastuser", "");
		// 未登录手机
		if (TextUtils.isEmpty(mobile)) {
			return false;
		}
		return true;
	}
}
