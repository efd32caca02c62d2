// Stand-in for the virtual-app engine, a host program that no registry serves: it keeps the list
// of the apps installed in its virtual space, empty until a caller adds to it.
package com.lody.virtual.client.core;

import com.lody.virtual.helper.proto.AppSetting;

import java.util.ArrayList;
import java.util.List;

public class VirtualCore {

	private static final VirtualCore mCore = new VirtualCore();

	private final List<AppSetting> mApps = new ArrayList<AppSetting>();

	public static VirtualCore get() {
		return mCore;
	}

	public List<AppSetting> getAllApps() {
		return mApps;
	}
}
