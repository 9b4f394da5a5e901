/*
 * Holds one object that is fixed at construction and may be null, with no checks or conversion.
 */
package com.galvitro.wo.access;

/**
 * Wraps a framework accessibility node info; getInfo() hands back the wrapped object.
 */
public class NodeInfoCompat {
	private final Object info;

	public NodeInfoCompat(Object info) {
		this.info = info;
	}

	public Object getInfo() {
		return info;
	}
}
