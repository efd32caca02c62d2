/*
 * Checks that each Logger level writes its formatted message at the matching android.util.Log
 * level, and that nothing is logged when DEBUGABLE is false and no logger.json exists.
 */
package com.ixvolix.lance.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	@Test
	public void eachLevelLogsTheFormattedMessage() {
		Logger.e("T", "n=%d", 1);
		Logger.i("T", "n=%d", 2);
		Logger.d("T", "n=%d", 3);
		Logger.v("T", "n=%d", 4);
		Logger.w("T", "n=%d", 5);
		Logger.wtf("T", "n=%d", 6);
		// A lone % is not a valid format, so formatting it would throw; the check on the seventh
		// entry shows the raw text is logged instead and the extra argument is ignored.
		Logger.i("T", "100%", 7);
		// Same order as the calls above; wtf is recorded at ASSERT level.
		int[] levels = {Log.ERROR, Log.INFO, Log.DEBUG, Log.VERBOSE, Log.WARN, Log.ASSERT};
		List<LogItem> logs = ShadowLog.getLogsForTag("T");
		for (int i = 0; i < levels.length; i++) {
			assertEquals(levels[i], logs.get(i).type);
			assertEquals("n=" + (i + 1), logs.get(i).msg);
		}
		assertEquals("100%", logs.get(6).msg);
	}

	@Test
	public void silentWhenNotDebugableAndNoConfig() {
		Logger.DEBUGABLE = false;
		try {
			Logger.e("T", "n=%d", 1);
			assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
		} finally {
			// DEBUGABLE is static, so it is restored for the other tests sharing this JVM.
			Logger.DEBUGABLE = true;
		}
	}
}
