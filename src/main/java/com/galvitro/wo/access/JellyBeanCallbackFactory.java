/*
 * Wraps a JellyBeanCallback in a JellyBeanNodeProvider, returned as Object.
 */
package com.galvitro.wo.access;

class JellyBeanCallbackFactory {
	public static Object wrapCallback(JellyBeanCallback callback) {
		return new JellyBeanNodeProvider(callback);
	}
}
