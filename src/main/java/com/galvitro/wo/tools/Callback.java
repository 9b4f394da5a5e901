/*
 * Single-method callback that signals some piece of work has finished.
 */
package com.galvitro.wo.tools;

/**
 * 回调接口
 *
 */
public interface Callback {
	public void onFinish();
}
