/*
 * Wraps an accessibility record object and applies setters to it through a RecordImpl chosen once,
 * at class load, by API level. The shared impl holds no record; each call passes this wrapper's
 * record in, and obtain asks the impl for a new one. Equality and hashing go by the wrapped
 * record.
 */
package com.galvitro.wo.access;

import android.os.Build;

public class RecordCompat {

	private static RecordImpl impl;
	static {
		// Checks run newest level first so the highest matching impl wins; on API 16 the Jelly
		// Bean branch is taken before the ICS MR1 one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			impl = new JellyBeanRecordImpl();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			impl = new IceCreamSandwichMr1RecordImpl();
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			impl = new IceCreamSandwichRecordImpl();
		} else {
			impl = new BaseRecordImpl();
		}
	}

	private final Object record;

	public RecordCompat(Object record) {
		this.record = record;
	}

	public static RecordCompat obtain() {
		return new RecordCompat(impl.create());
	}

	public void setFromIndex(int fromIndex) {
		impl.setFromIndex(record, fromIndex);
	}

	public void setScrollable(boolean scrollable) {
		impl.setScrollable(record, scrollable);
	}

	public void setItemCount(int count) {
		impl.setItemCount(record, count);
	}

	public void setToIndex(int toIndex) {
		impl.setToIndex(record, toIndex);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RecordCompat other = (RecordCompat) obj;
		// Two wrappers around null records compare equal, matching hashCode's 0 for null.
		if (record == null) {
			if (other.record != null)
				return false;
		} else if (!record.equals(other.record))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return record == null ? 0 : record.hashCode();
	}

}
