/*
 * Framework AccessibilityNodeProvider that forwards every request to a JellyBeanCallback and casts
 * the Object results back to framework types. JellyBeanProviderFactory builds one per
 * NodeProviderCompat host.
 */
package com.galvitro.wo.access;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class JellyBeanNodeProvider extends AccessibilityNodeProvider {
	final JellyBeanCallback callback;

	JellyBeanNodeProvider(JellyBeanCallback callback) {
		this.callback = callback;
	}

	@Override
	public AccessibilityNodeInfo createAccessibilityNodeInfo(
			int virtualViewId) {
		// Throws ClassCastException if the callback returns anything other than an
		// AccessibilityNodeInfo or null.
		return (AccessibilityNodeInfo) callback
				.createNodeInfo(virtualViewId);
	}

	@Override
	public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
			String text, int virtualViewId) {
		// Casting through List<?> is needed because List<Object> cannot be cast to
		// List<AccessibilityNodeInfo> directly; elements are not checked here.
		return (List<AccessibilityNodeInfo>) (List<?>) callback
				.findNodesByText(text, virtualViewId);
	}

	@Override
	public boolean performAction(int virtualViewId, int action, Bundle arguments) {
		return callback.performAction(virtualViewId, action, arguments);
	}
}
