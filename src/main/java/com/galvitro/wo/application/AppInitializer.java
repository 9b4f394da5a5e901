/*
 * Process-wide singleton that keeps the context it was first given, with a flag that lets init()
 * take effect only once.
 */
package com.galvitro.wo.application;

import android.content.Context;

/**
 * Start-up step that MyApplication.onCreate runs last, after the URLs, the IMEI and the MAC
 * address are filled in. Nothing in the app depends on work done here yet.
 */
public class AppInitializer {

	private static AppInitializer instance = null;

	private Context context;

	private boolean initialized = false;

	private AppInitializer(Context context) {
		this.context = context;
	}

	public static AppInitializer getInstance(Context context) {
		// Created on the first call; later calls return that same instance and ignore their
		// context.
		if (instance == null) {
			instance = new AppInitializer(context);
		}
		return instance;
	}

	/**
	 * Runs once per process; later calls do nothing.
	 */
	public void init() {
		if (initialized) {
			return;
		}
		// Set before anything else happens, so any later call returns at the check above.
		initialized = true;
	}
}
