/*
 * Framework-neutral callback through which KitKatNodeProvider asks KitKatBridge for virtual nodes.
 */
package com.galvitro.wo.access;

import android.os.Bundle;

import java.util.List;

interface KitKatCallback {
	Object createNodeInfo(int virtualViewId);

	List<Object> findNodesByText(String text, int virtualViewId);

	boolean performAction(int virtualViewId, int action, Bundle arguments);
}
