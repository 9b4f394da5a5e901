/*
 * Builds the KitKat provider: a KitKatBridge to the host, wrapped by KitKatCallbackFactory.
 */
package com.galvitro.wo.access;

class KitKatProviderFactory extends BaseProviderFactory {
	@Override
	public Object createProvider(NodeProviderCompat host) {
		return KitKatCallbackFactory.wrapCallback(new KitKatBridge(this, host));
	}
}
