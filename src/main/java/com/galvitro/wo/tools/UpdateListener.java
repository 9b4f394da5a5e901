package com.galvitro.wo.tools;

/**
 * Receives the outcome of an update check from UpdateResponseListener.
 */
public interface UpdateListener {
	public void onCheckResult(boolean hasNewVersion);
}
