package com.galvitro.wo.access;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a framework accessibility node provider. Subclasses override getChild, findChildrenByText
 * and performAction to supply virtual children.
 */
public class NodeProviderCompat {
	private static ProviderFactory providerImpl;
	static {
		// Chosen once per process. API 19 and up and API 16 to 18 get a real framework provider;
		// below 16 the factory returns null.
		if (Build.VERSION.SDK_INT >= 19)
			providerImpl = new KitKatProviderFactory();
		else if (Build.VERSION.SDK_INT >= 16)
			providerImpl = new JellyBeanProviderFactory();
		else
			providerImpl = new BaseProviderFactory();
	}

	private final Object host;

	/**
	 * The created framework provider calls back into this object, so the overrides answer
	 * framework requests once construction ends.
	 */
	public NodeProviderCompat() {
		this.host = providerImpl.createProvider(this);
	}

	/**
	 * Wraps an existing provider object instead of creating one.
	 */
	public NodeProviderCompat(Object host) {
		this.host = host;
	}

	/**
	 * Default has no virtual child; the bridges then hand null to the framework.
	 */
	public NodeInfoCompat getChild(int virtualViewId) {
		return null;
	}

	/**
	 * Null below API 16, because the base factory creates nothing.
	 */
	public Object getInfo() {
		return host;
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
