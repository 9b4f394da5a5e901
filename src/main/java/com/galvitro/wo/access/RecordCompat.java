package com.galvitro.wo.access;

import android.os.Build;

/**
 * Version-independent wrapper over an accessibility record; every setter delegates to one
 * implementation chosen at class load.
 */
public class RecordCompat {

	private static RecordImpl impl;
	static {
		// The newest level is checked first, so each branch covers its level and above, up to the
		// next branch.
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

	private final Object info;

	/**
	 * The record is held as given; equals and hashCode follow it.
	 */
	public RecordCompat(Object record) {
		this.info = record;
	}

	/**
	 * Wraps a fresh record made by the selected implementation.
	 */
	public static RecordCompat obtain() {
		return new RecordCompat(impl.create());
	}

	public void setFromIndex(int fromIndex) {
		impl.setFromIndex(info, fromIndex);
	}

	public void setScrollable(boolean scrollable) {
		impl.setScrollable(info, scrollable);
	}

	public void setCount(int count) {
		impl.setCount(info, count);
	}

	public void setToIndex(int toIndex) {
		impl.setToIndex(info, toIndex);
	}

	/**
	 * Two wrappers are equal when they hold equal records, or both hold null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a plain RecordCompat.
		if (getClass() != obj.getClass())
			return false;
		RecordCompat other = (RecordCompat) obj;
		if (info == null) {
			if (other.info != null)
				return false;
		} else if (!info.equals(other.info))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Matches equals: a null record hashes to 0.
		return info == null ? 0 : info.hashCode();
	}

}
