/*
 * Keeps a process-wide map from class name to one instance, created by reflection on the first
 * request; the map is seeded with Singleton itself.
 */
package com.ixvolix.lance.game.utils;

import java.util.HashMap;

public class Singleton {

	private static HashMap mRegistry = new HashMap();

	static {
		Singleton x = new Singleton();
		mRegistry.put(x.getClass().getName(), x);
	}

	public static Singleton getInstance(String name) {
		if (name == null) {
			return null;
		}

		if (mRegistry.get(name) == null) {
			try {
				com.orhanobut.logger.Logger.i("get instances " + name);
				mRegistry.put(name, Class.forName(name).newInstance());
			} catch (Exception e) {
				com.orhanobut.logger.Logger.i("couldn't find the class!" + e.getMessage());
			}
		}

		// The cast requires the named class to extend Singleton; after a failed load nothing is
		// stored, so null is returned and later calls try again.
		return (Singleton) mRegistry.get(name);
	}

	protected Singleton() {
	}
}
