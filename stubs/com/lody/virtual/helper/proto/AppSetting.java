// Stand-in for the virtual-app engine, a host program that no registry serves: one app installed
// in its virtual space.
package com.lody.virtual.helper.proto;

public class AppSetting {

	public String packageName;
}
