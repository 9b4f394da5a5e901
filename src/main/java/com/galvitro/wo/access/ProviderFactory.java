/*
 * Builds the framework provider object a NodeProviderCompat host wraps.
 */
package com.galvitro.wo.access;

interface ProviderFactory {
	Object createProvider(NodeProviderCompat host);
}
