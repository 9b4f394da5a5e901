/*
 * Holds a JingCaiVideoActivity and a separate Activity reference, and defines no behaviour of its
 * own.
 */
package com.galvitro.wo;

import android.app.Activity;

public class JingCaiVideoHelper {
	
	
	private Activity activity;
	final JingCaiVideoActivity owner;

	public JingCaiVideoHelper(JingCaiVideoActivity owner,
			Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}
}
