/*
 * Exercises Utils against Robolectric's shadow services. Packages are registered in the shadow
 * package manager, and network, telephony and power state are set on their shadows. Sent
 * broadcasts and started activities are then read back. The virtual-space app list is
 * VirtualCore's shared list, so an entry added there shows up in getAllInstallPackage.
 */
package com.ixvolix.lance.game.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.helper.proto.AppSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Registers a fake installed package. Every one reports versionName 9.1, which getGPVersion
	 * later returns for the Play Store package, and flags decide whether it counts as a system
	 * app.
	 */
	private void install(String name, int flags, Bundle meta) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.versionName = "9.1";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.flags = flags;
		info.applicationInfo.metaData = meta;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void installedPackagesSkipSystemAndAppendVirtualApps() {
		install("com.example.a", 0, null);
		install("com.example.b", 0, null);
		install("com.example.sys", ApplicationInfo.FLAG_SYSTEM, null);
		AppSetting virtual = new AppSetting();
		virtual.packageName = "com.example.v";
		VirtualCore.get().getAllApps().add(virtual);

		List<String> apps = Utils.getInstallApps(app);
		assertTrue(apps.contains("com.example.a") && apps.contains("com.example.b"));
		// The system package is left out because of its FLAG_SYSTEM bit.
		assertFalse(apps.contains("com.example.sys"));
		String all = Utils.getAllInstallPackage(app);
		// The virtual app comes after the installed user apps: if apps held just a and b, this
		// would be com.example.a,com.example.b,com.example.v.
		assertEquals(String.join(",", apps) + ",com.example.v", all);
	}

	@Test
	public void packagesLookedUpByName() {
		// A real APK yields its package name, while a file that is not an APK yields an empty
		// string rather than null.
		assertEquals("com.example.tiny", Utils.getPackageNameFromArchiveInfo(app, getClass().getResource("/tiny.apk").getPath()));
		assertEquals("", Utils.getPackageNameFromArchiveInfo(app, getClass().getResource("/robolectric.properties").getPath()));
		assertFalse(Utils.isAppInstalled(app, "com.example.a"));
		assertFalse(Utils.goolePlayInstalled(app));
		// With no Play Store package installed, the version falls back to "0".
		assertEquals("0", Utils.getGPVersion(app));
		install("com.example.a", 0, null);
		// com.android.vending is the Play Store's package name.
		install("com.android.vending", 0, null);
		assertTrue(Utils.isAppInstalled(app, "com.example.a"));
		assertTrue(Utils.goolePlayInstalled(app));
		assertEquals("9.1", Utils.getGPVersion(app));
	}

	@Test
	public void networkFollowsTheActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// An active, connected mobile network counts as available but not as Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(ConnectivityManager.TYPE_MOBILE, Utils.activeNetWorkInfo(app).getType());
		assertTrue(Utils.networkAvaliable(app));
		assertFalse(Utils.isWifiAvaliable(app));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(Utils.isWifiAvaliable(app));
		// With no active network the lookup gives null, and both checks give false instead of
		// throwing.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(Utils.activeNetWorkInfo(app));
		assertFalse(Utils.networkAvaliable(app));
		assertFalse(Utils.isWifiAvaliable(app));
	}

	@Test
	public void sameDayIsOneLocalDay() {
		Calendar day = Calendar.getInstance();
		day.set(2026, Calendar.MARCH, 31, 0, 1);
		long morning = day.getTimeInMillis();
		day.set(Calendar.HOUR_OF_DAY, 23);
		day.set(Calendar.MINUTE, 59);
		long night = day.getTimeInMillis();
		// 00:01 and 23:59 of one local day count as the same day, while 23:59 plus two minutes
		// lands at 00:01 of the next day and does not.
		assertTrue(Utils.isSameDay(morning, night));
		assertFalse(Utils.isSameDay(night, night + 2 * 60 * 1000));
		// getTimeZone returns the default zone's ID, the same zone Calendar.getInstance uses.
		assertEquals(day.getTimeZone().getID(), Utils.getTimeZone());
	}

	@Test
	public void deviceValues() {
		// Device ID and SIM serial are read through TelephonyManager, which needs
		// READ_PHONE_STATE.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		shadowOf(tm).setSimSerialNumber("8991101200003204510");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		assertEquals("356938035643809", Utils.getDeviceId(app));
		assertEquals("8991101200003204510", Utils.getSimNumber(app));
		assertEquals("9774d56d682e549c", Utils.getAndroidId(app));
		// Before a SIM country is set the result matches the locale's country, and once one is set
		// the SIM country is used.
		assertEquals(app.getResources().getConfiguration().locale.getCountry(), Utils.getContryCode(app));
		shadowOf(tm).setSimCountryIso("fr");
		assertEquals("fr", Utils.getContryCode(app));
	}

	@Test
	public void metaDataAndComponentActive() {
		Bundle meta = new Bundle();
		meta.putString("COMPONENT_ACTION", "com.example.WAKE");
		install("com.example.a", 0, meta);
		install("com.example.b", 0, new Bundle());
		Bundle own = new Bundle();
		own.putString("CHANNEL_ID", "ch42");
		// getChannelId reads CHANNEL_ID from this app's own metadata, so the bundle is written
		// onto the app's own package entry.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = own;

		assertEquals("com.example.WAKE", Utils.getMetaInApplication(app, "com.example.a", "COMPONENT_ACTION"));
		// An unknown package gives an empty string.
		assertEquals("", Utils.getMetaInApplication(app, "com.example.none", "COMPONENT_ACTION"));
		assertEquals("ch42", Utils.getChannelId(app));
		// Each call sends one broadcast. It uses the package's COMPONENT_ACTION value when there
		// is one, and otherwise com.zdt.action, which covers both a package without the key and
		// one that is not installed.
		Utils.componentActive(app, "com.example.a");
		Utils.componentActive(app, "com.example.b");
		Utils.componentActive(app, "com.example.none");
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("com.example.WAKE", sent.get(0).getAction());
		// Delivery to stopped packages is the only flag set.
		assertEquals(Intent.FLAG_INCLUDE_STOPPED_PACKAGES, sent.get(0).getFlags());
		assertEquals("com.zdt.action", sent.get(1).getAction());
		assertEquals("com.zdt.action", sent.get(2).getAction());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void screen() {
		assertEquals(360, Utils.getScreenWidth(app));
		assertEquals(640, Utils.getScreenheight(app));
		// The shadow PowerManager reports the screen as on until told otherwise.
		assertTrue(Utils.screenOn(app));
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
		assertFalse(Utils.screenOn(app));
	}

	@Test
	public void streamIsReadAndClosed() {
		final boolean[] closed = {false};
		// close is overridden only to record that readStringFromStream closes the stream.
		ByteArrayInputStream in = new ByteArrayInputStream("a\nb\r\nc".getBytes()) {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		// Both \n and \r\n line breaks are dropped and the lines are joined with no separator.
		assertEquals("abc", Utils.readStringFromStream(in));
		assertTrue(closed[0]);
		// A null stream must be accepted without an exception.
		Utils.close(null);
	}

	@Test
	public void openWithBrowserStartsView() {
		Utils.openWithBrowser(app, "https://example.com/x");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://example.com/x", started.getDataString());
		// NEW_TASK is required when an activity is started from a non-activity context such as the
		// application.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
	}
}
