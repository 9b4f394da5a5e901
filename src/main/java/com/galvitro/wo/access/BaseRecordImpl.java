/*
 * No-op RecordImpl: create returns null and every setter ignores its arguments, so code using it
 * works with a null record.
 */
package com.galvitro.wo.access;

/**
 * Record operations for levels without accessibility records: nothing is created or set.
 */
class BaseRecordImpl implements RecordImpl {
	public Object create() {
		return null;
	}

	public void setItemCount(Object obj, int count) {
	}

	public void setScrollable(Object obj, boolean scrollable) {
	}

	public void setFromIndex(Object obj, int fromIndex) {
	}

	public void setToIndex(Object obj, int toIndex) {
	}
}
