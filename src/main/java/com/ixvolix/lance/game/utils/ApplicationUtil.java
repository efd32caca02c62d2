/*
 * Keeps the application Context from init for static lookups, and getAppContext returns null until
 * init runs.
 */
package com.ixvolix.lance.game.utils;

import android.content.Context;

/**
 * Holds the application Context that the app hands in once at start.
 */
public class ApplicationUtil {

	private static Context mAppContext;

	public static void init(Context context) {
		// Only the application-wide context is stored, so passing an Activity does not keep that
		// Activity alive.
		mAppContext = context.getApplicationContext();
	}

	public static Context getAppContext() {
		return mAppContext;
	}
}
