/*
 * Static helpers that cast an Object to AccessibilityRecord and forward each call, so callers can
 * hold records as Object; passing any other type throws ClassCastException.
 */
package com.galvitro.wo.access;

import android.view.accessibility.AccessibilityRecord;

/**
 * Calls the framework AccessibilityRecord (API 14 and up) on records passed as Object.
 */
class AccessibilityRecordAdapter {
	public static Object create() {
		// obtain() takes a record from the framework's pool rather than creating one each time.
		return AccessibilityRecord.obtain();
	}

	public static void setItemCount(Object record, int count) {
		((AccessibilityRecord) record).setItemCount(count);
	}

	public static void setScrollable(Object record, boolean scrollable) {
		((AccessibilityRecord) record).setScrollable(scrollable);
	}

	public static void setFromIndex(Object record, int fromIndex) {
		((AccessibilityRecord) record).setFromIndex(fromIndex);
	}

	public static void setToIndex(Object record, int toIndex) {
		((AccessibilityRecord) record).setToIndex(toIndex);
	}
}
