package com.galvitro.wo.access;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a framework accessibility node provider. Subclasses override createNodeInfo, findChildrenByText
 * and performAction to supply virtual children.
 */
public class NodeProviderCompat {
	private static ProviderFactory providerImpl;
	static {
		// Chosen once per process. API 19 and up and API 16 to 18 get a real framework provider;
		// below 16 the factory returns null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			providerImpl = new KitKatProviderFactory();
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			providerImpl = new JellyBeanProviderFactory();
		else
			providerImpl = new BaseProviderFactory();
	}

	private final Object provider;

	/**
	 * The created framework provider calls back into this object, so the overrides answer
	 * framework requests once construction ends.
	 */
	public NodeProviderCompat() {
		this.provider = providerImpl.createProvider(this);
	}

	/**
	 * Wraps an existing provider object instead of creating one.
	 */
	public NodeProviderCompat(Object provider) {
		this.provider = provider;
	}

	/**
	 * Default has no virtual child; the bridges then hand null to the framework.
	 */
	public NodeInfoCompat createNodeInfo(int virtualViewId) {
		return null;
	}

	/**
	 * Null below API 16, because the base factory creates nothing.
	 */
	public Object getProvider() {
		return provider;
	}

	/**
	 * Default finds nothing. Overrides must return a non-null list, because the bridges call size()
	 * on it without a null check.
	 */
	public List<NodeInfoCompat> findChildrenByText(String text, int virtualViewId) {
		return new ArrayList<NodeInfoCompat>();
	}

	/**
	 * Default leaves every action unhandled.
	 */
	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return false;
	}
}
