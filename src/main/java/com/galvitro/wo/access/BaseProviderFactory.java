/*
 * Supplies no framework node provider: createProvider ignores the host and returns null.
 */
package com.galvitro.wo.access;

class BaseProviderFactory implements ProviderFactory {
	@Override
	public Object createProvider(NodeProviderCompat host) {
		return null;
	}
}
