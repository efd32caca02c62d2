/*
 * Checks that a logger.json with debugable true turns logging on even while Logger.DEBUGABLE is
 * false.
 */
package com.ixvolix.lance.game.utils;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * Logger reads logger.json once, when it is loaded: this class runs in a JVM of its own (see
 * surefire's reuseForks) and writes the file before it touches Logger.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerConfigTest {

	@Test
	public void loggerJsonSwitchesLoggingOn() throws Exception {
		// Logger looks for the file in external storage, and mkdirs creates the directory
		// Robolectric points at in case it is not there yet.
		File dir = Environment.getExternalStorageDirectory();
		dir.mkdirs();
		Files.write(new File(dir, "logger.json").toPath(), "{\"debugable\": true}".getBytes());
		// With the field switched off, the file is the only thing that can make the next log call
		// appear.
		Logger.DEBUGABLE = false;
		Logger.i("T", "n=%d", 3);
		assertEquals("n=3", ShadowLog.getLogsForTag("T").get(0).msg);
	}
}
