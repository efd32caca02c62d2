/*
 * Checks that Singleton.getInstance builds one instance per class name, hands back that cached
 * instance on later calls, and gives null for a null or unknown name rather than throwing.
 */
package com.ixvolix.lance.game.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SingletonTest {

	/**
	 * Public, static and with a public no-argument constructor, so it can be created from its name
	 * alone; getName gives the binary form with a $.
	 */
	public static class Counter extends Singleton {
		public Counter() {
		}
	}

	@Test
	public void oneCachedInstanceByClassName() {
		Singleton first = Singleton.getInstance(Counter.class.getName());
		assertTrue(first instanceof Counter);
		assertSame(first, Singleton.getInstance(Counter.class.getName()));
		assertNotNull(Singleton.getInstance(Singleton.class.getName()));
		assertNull(Singleton.getInstance(null));
		assertNull(Singleton.getInstance("com.example.Missing"));
	}
}
