/*
 * Per-API-level operations on a record passed as Object, so callers need no framework types.
 */
package com.galvitro.wo.access;

interface RecordImpl {
	Object create();

	void setItemCount(Object obj, int count);

	void setScrollable(Object obj, boolean scrollable);

	void setFromIndex(Object obj, int fromIndex);

	void setToIndex(Object obj, int toIndex);
}
