/*
 * Makes every activity intent count as not belonging to the SDK sandbox, for the test classes that
 * list this shadow in their config.
 */
package com.galvitro.wo;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part: on SDK 35 LocalActivityManager asks this authority, which needs a system context
 * Robolectric lacks. No intent of this app is an SDK sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Both arguments are ignored, so a null context or intent also gives false.
		return false;
	}
}
