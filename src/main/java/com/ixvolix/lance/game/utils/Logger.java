/*
 * Sends formatted messages to android.util.Log, but only while debugging is enabled. When the
 * class loads, a static initializer reads logger.json from the external storage root and parses it
 * with Gson into a LoggerConfig. Any failure during that load leaves config null. Each level
 * method asks isDebuggable, which checks that config first and then the DEBUGABLE flag, and builds
 * its text through createLog.
 */
package com.ixvolix.lance.game.utils;

import android.os.Environment;
import android.util.Log;

import com.ixvolix.lance.game.model.LoggerConfig;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class Logger {

	/**
	 * Fallback switch used when no config was loaded or the config does not enable debugging; it
	 * is public and not final, so callers can change it at runtime.
	 */
	public static boolean DEBUGABLE = true;

	private static LoggerConfig config;

	static {
		InputStream is = null;
		try {
			File mnt = Environment.getExternalStorageDirectory();
			File logConfig = new File(mnt,"logger.json");
			is = new FileInputStream(logConfig);
			if(logConfig.exists()&&logConfig.canRead()){
				String json = Utils.readStringFromStream(is);
				Gson gson = new Gson();
				config = gson.fromJson(json, LoggerConfig.class);
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e){
		} finally{
			Utils.close(is);
		}
	}

	private Logger() {
	}

	public static boolean isDebuggable(){
		// A loaded config with debugable set forces true; in every other case, including a failed
		// load, the result is DEBUGABLE.
		return config != null && config.debugable ? true : DEBUGABLE;
	}

	private static String createLog(String format,Object[] objs) {
		StringBuffer buffer = new StringBuffer();
		String log = format;
		// Varargs callers pass an empty array rather than null, so the format still goes through
		// String.format. A failing format, e.g. "%d" with "x", is caught and the unformatted
		// string is logged instead.
		if(objs != null){
			try {
				log = String.format(format,objs);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		buffer.append(log);
		return buffer.toString();
	}

	public static void e(String tag,String format,Object... msgs) {
		if(isDebuggable()){
			Log.e(tag,createLog(format,msgs));
		}
	}

	public static void i(String tag,String format,Object... msgs) {
		if(isDebuggable()){
			Log.i(tag,createLog(format,msgs));
		}
	}

	public static void d(String tag,String format,Object... msgs) {
		if(isDebuggable()){
			Log.d(tag, createLog(format,msgs));
		}
	}

	public static void v(String tag,String format,Object... msgs) {
		if(isDebuggable()){
			Log.v(tag, createLog(format,msgs));
		}
	}

	public static void w(String tag,String format,Object... msgs) {
		if(isDebuggable()){
			Log.w(tag, createLog(format,msgs));
		}
	}
	
	public static void wtf(String tag,String format,Object... msgs) {
		if(isDebuggable()){
			Log.wtf(tag, createLog(format,msgs));
		}
	}
}
