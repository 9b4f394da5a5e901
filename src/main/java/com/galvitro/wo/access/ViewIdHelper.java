/*
 * Reads the view ID resource name; throws ClassCastException unless node is an
 * AccessibilityNodeInfo.
 */
package com.galvitro.wo.access;

import android.view.accessibility.AccessibilityNodeInfo;

class ViewIdHelper {
	public static String viewIdOf(Object node) {
		return ((AccessibilityNodeInfo) node).getViewIdResourceName();
	}
}
