/*
 * Lazily created singleton around the "config" preferences file, the same file CommonUtils reads,
 * offering boolean reads and writes.
 */
package com.galvitro.wo.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {
	
	private static ConfigPrefs instance = null;
	
	private SharedPreferences prefs;
	
	private ConfigPrefs(Context context) {
		prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
	
	public static ConfigPrefs getInstance(Context context) {
		if (instance == null) {
			// The context passed on the first call creates the instance; contexts passed later are
			// ignored.
			instance = new ConfigPrefs(context);
		}
		return instance;
	}
	
	public Boolean getBoolean(String key, boolean def) {
		return prefs.getBoolean(key, def);
	}
	
	public void putBoolean(String key, Boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();
	}
	
}
