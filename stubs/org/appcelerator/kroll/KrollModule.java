/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollModule extends KrollProxy {
	private static final HashMap<String, KrollModuleInfo> customModuleInfoList = new HashMap<>();

	public static void addCustomModuleInfo(KrollModuleInfo info) {
		customModuleInfoList.put(info.getId(), info);
	}

	public static KrollModuleInfo getCustomModuleInfo(String id) {
		return customModuleInfoList.get(id);
	}
}
