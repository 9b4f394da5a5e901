/*
 * Implements the record operations for Ice Cream Sandwich and later by handing each call straight
 * to AccessibilityRecordAdapter. RecordCompat holds one shared instance and passes in the record
 * object that create produced.
 */
package com.galvitro.wo.access;

class IceCreamSandwichRecordImpl extends BaseRecordImpl {
	@Override
	public Object create() {
		return AccessibilityRecordAdapter.create();
	}

	@Override
	public void setItemCount(Object obj, int count) {
		AccessibilityRecordAdapter.setItemCount(obj, count);

	}

	@Override
	public void setScrollable(Object obj, boolean scrollable) {
		AccessibilityRecordAdapter.setScrollable(obj, scrollable);

	}

	@Override
	public void setFromIndex(Object obj, int fromIndex) {
		AccessibilityRecordAdapter.setFromIndex(obj, fromIndex);

	}

	@Override
	public void setToIndex(Object obj, int toIndex) {
		AccessibilityRecordAdapter.setToIndex(obj, toIndex);
	}
}
