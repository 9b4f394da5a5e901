/*
 * Builds the Jelly Bean provider: a JellyBeanBridge to the host, wrapped by
 * JellyBeanCallbackFactory.
 */
package com.galvitro.wo.access;

class JellyBeanProviderFactory extends BaseProviderFactory {
	@Override
	public Object createProvider(NodeProviderCompat host) {
		return JellyBeanCallbackFactory
				.wrapCallback(new JellyBeanBridge(this, host));
	}
}
