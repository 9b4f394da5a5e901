/*
 * Adapts a NodeProviderCompat host to KitKatCallback, unwrapping each NodeInfoCompat into its
 * framework object. KitKatNodeProvider calls it, and it forwards to the host's overridable
 * methods.
 */
package com.galvitro.wo.access;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class KitKatBridge implements KitKatCallback {
	final KitKatProviderFactory	owner;
	final NodeProviderCompat	provider;

	KitKatBridge(KitKatProviderFactory owner, NodeProviderCompat provider) {
		this.owner = owner;
		this.provider = provider;
	}

	@Override
	public Object createNodeInfo(int virtualViewId) {
		// A null node from the host is passed on as null rather than unwrapped.
		NodeInfoCompat compat = provider.createNodeInfo(virtualViewId);
		return compat == null ? null : compat.getInfo();
	}

	@Override
	public List<Object> findNodesByText(String text, int virtualViewId) {
		// The host's list must not be null, since size() is called on it; results keep the host's
		// order.
		List<NodeInfoCompat> list = provider
				.findChildrenByText(text, virtualViewId);
		List<Object> nodes = new ArrayList<Object>();
		int size = list.size();
		for (int i = 0; i < size; i++)
			nodes.add(list.get(i).getInfo());
		return nodes;
	}

	@Override
	public boolean performAction(int virtualViewId, int action,
			Bundle arguments) {
		return provider.performAction(virtualViewId, action, arguments);
	}
}
