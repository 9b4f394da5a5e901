/*
 * Wraps a KitKatCallback in a KitKatNodeProvider, returned as Object.
 */
package com.galvitro.wo.access;

class KitKatCallbackFactory {
	public static Object wrapCallback(KitKatCallback callback) {
		return new KitKatNodeProvider(callback);
	}
}
