/*
 * Static helpers used across the app for package queries, network state, device and locale
 * identifiers, manifest meta-data, screen metrics and closing streams. Most methods catch
 * exceptions and return an empty string, null, false or a default, so callers get a value instead
 * of an error. getAllInstallPackage merges the phone's non-system packages with the apps known to
 * VirtualCore. componentActive reads an action name from another package's meta-data and hands it
 * to active, which broadcasts it and also tries to start a service with it.
 */
package com.ixvolix.lance.game.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.proto.AppSetting;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Utils {

	private static String DEVICE_ID;
	private static String ADVERTISING_ID;
	/**
	 * Cache used by getAndroidId; it is fetched again only while null or empty.
	 */
	public static String ANDROID_ID;

	/**
	 * Builds a comma-separated list, with a comma added only when the buffer already holds text.
	 * Non-system packages come first, then every app VirtualCore reports. Any exception discards
	 * the partial result and returns the empty string.
	 */
	public static final String getAllInstallPackage(Context context) {
		StringBuffer packs = new StringBuffer();
		try {
			List<PackageInfo> lists = context.getPackageManager().getInstalledPackages(0);
			for (PackageInfo info : lists) {
				// FLAG_SYSTEM is a single bit, so the AND is either zero or positive; only
				// packages with the bit clear pass.
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					if(packs.length()>0){
						packs.append(",");
					}
					packs.append(info.packageName);
				}
			}
			//virtual apps merge into
			List<AppSetting> list = VirtualCore.get().getAllApps();
			if(list != null){
				for (AppSetting setting : list) {
					if(packs.length()>0){
						packs.append(",");
					}
					packs.append(setting.packageName);
				}
			}
			return packs.toString();
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Uses the same non-system filter as getAllInstallPackage but returns a list, leaves out
	 * virtual apps and lets exceptions propagate.
	 */
	public static final List<String> getInstallApps(Context context) {
		List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
		List<String> apps = new ArrayList<String>();
		for (int i = 0; i < packageInfoList.size(); i++) {
			PackageInfo pak = packageInfoList.get(i);
			if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				apps.add(pak.packageName);
			}
		}
		return apps;
	}

	/**
	 * Returns the empty string when the archive cannot be parsed.
	 */
	public static String getPackageNameFromArchiveInfo(Context context, String archiveFilePath) {
		PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
		String packagename = "";
		if (packageArchiveInfo != null) {
			packagename = packageArchiveInfo.packageName;
		}
		return packagename;
	}

	public static String getPluginSdkVersion(Context context) {
		return "104";
	}

	/**
	 * Checks for com.android.vending by lookup; any exception, not only NameNotFoundException,
	 * counts as not installed.
	 */
	public static boolean goolePlayInstalled(Context context) {
		boolean installed = false;
		try {
			context.getPackageManager().getApplicationInfo("com.android.vending", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {

		} catch (Exception e) {

		}
		return installed;
	}

	public static String getShardUUID(Context context) {
		return "";
	}

	/**
	 * Returns "0" when the lookup fails; a successful lookup returns versionName as it stands.
	 */
	public static String getGPVersion(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String version = "0";
		try {
			PackageInfo info = packageManager.getPackageInfo("com.android.vending", 0);
			version = info.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	/**
	 * Exceptions are printed and turned into null, which both network checks treat as
	 * disconnected.
	 */
	public static final NetworkInfo activeNetWorkInfo(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return manager.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static final boolean networkAvaliable(Context context) {
		NetworkInfo info = activeNetWorkInfo(context);
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * True only for a connected network of TYPE_WIFI; a connected mobile network gives false.
	 */
	public static final boolean isWifiAvaliable(Context context) {
		NetworkInfo info = activeNetWorkInfo(context);
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		}
		return false;
	}

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static String getTimeZone() {
		return TimeZone.getDefault().getID();
	}

	/**
	 * Compares day of month, month and year in the default time zone using the deprecated Date
	 * getters. For example, 23:59 and 00:01 on the next day differ in getDate, so the result is
	 * false.
	 */
	public static boolean isSameDay(long currentTimeMillis, long lastTime) {
		boolean ret = false;
		Date current = new Date(currentTimeMillis);
		Date last = new Date(lastTime);
		if (current.getDate() == last.getDate() && current.getYear() == last.getYear() && current.getMonth() == last.getMonth()) {
			ret = true;
		}
		Logger.d(Utils.class.getSimpleName(), "isSameDay = %s ,current.date=%d,,last.date=%d", ret, current.getDate(), last.getDate());
		return ret;
	}

	public static String getAndroidId(Context context) {
		if (TextUtils.isEmpty(ANDROID_ID)) {
			try {
				ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ANDROID_ID;
	}

	/**
	 * Reads line by line and joins the lines without separators, so line breaks are lost. On an
	 * IOException, another exception or an OutOfMemoryError, the text gathered so far is returned.
	 * The finally block closes the stream.
	 */
	public static String readStringFromStream(InputStream stream) {
		BufferedReader reader;
		StringBuffer sb = new StringBuffer();

		try {
			reader = new BufferedReader(new InputStreamReader(stream));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}

		} catch (OutOfMemoryError e) {
			Logger.w(Utils.class.getSimpleName(),e.getMessage());
			// After an OutOfMemoryError, a collection and finalization are requested before the
			// partial text is returned.
			Runtime.getRuntime().gc();
			System.runFinalization();
		} catch (IOException e) {
			Logger.w(Utils.class.getSimpleName(),e.getMessage());
		} catch (Exception e) {
			Logger.w(Utils.class.getSimpleName(),e.getMessage());
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Uses the SIM country ISO first and falls back to the locale's country when that is empty. An
	 * exception returns whatever was set before it, which starts as the empty string.
	 */
	public static String getContryCode(Context context) {
		String code = "";
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			code = telManager.getSimCountryIso();
			if (TextUtils.isEmpty(code)) {
				code = context.getResources().getConfiguration().locale.getCountry();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * An exception, such as a missing permission, is printed and the empty string is returned.
	 */
	public static String getSimNumber(Context context) {
		String sim = "";
		try {
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			sim = telManager.getSimSerialNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sim;
	}

	public static final boolean isAppInstalled(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		// Starts as true and becomes false on a null info or on any exception, such as
		// NameNotFoundException for an absent package.
		boolean installed = true;
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
			if (info == null) {
				installed = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			installed = false;
		}

		return installed;
	}

	private static final void active(Context context, String action) {
		// A null or empty action, which occurs when the package or its meta-data is missing, falls
		// back to the fixed action string.
		Intent intent = new Intent(TextUtils.isEmpty(action) ? "com.zdt.action" : action);
		// FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach packages that were never launched
		// or were force-stopped. The same intent is then passed to startService, and a failure
		// there is ignored.
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		context.sendBroadcast(intent);
		try {
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the telephony device id on every call; an exception is printed and the empty string is
	 * returned.
	 */
	public static final String getDeviceId(Context context) {
		DEVICE_ID = "";
		if (TextUtils.isEmpty(DEVICE_ID)) {
			try {
				TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				DEVICE_ID = telManager.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return DEVICE_ID;
	}

	/**
	 * Passes the target package's COMPONENT_ACTION meta-data to active; an exception from active
	 * is only logged at debug level.
	 */
	public static final void componentActive(Context context, String packageName) {
		try {
			String action = Utils.getMetaInApplication(context, packageName, "COMPONENT_ACTION");
			active(context, action);
		} catch (Exception e) {
			Logger.d(Utils.class.getSimpleName(), e.getMessage());
		}
	}

	/**
	 * A missing package, or a null metaData bundle that throws NullPointerException, is printed
	 * and gives the empty string; a key missing from an existing bundle gives null from getString.
	 */
	public static String getMetaInApplication(Context context, String packageName, String key) {
		String value = "";
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			value = bundle.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Reads CHANNEL_ID from this app's own manifest meta-data.
	 */
	public static final String getChannelId(Context context) {
		return getMetaInApplication(context, context.getPackageName(), "CHANNEL_ID");
	}

	public static final int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static final int getScreenheight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static boolean screenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * Accepts null; an IOException is printed rather than thrown.
	 */
	public static final void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows the call from a non-activity context; if no app can handle the
	 * URI, startActivity throws ActivityNotFoundException.
	 */
	public static final void openWithBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}
}
