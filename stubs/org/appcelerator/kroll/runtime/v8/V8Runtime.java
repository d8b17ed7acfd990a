/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll.runtime.v8;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.common.KrollSourceCodeProvider;

/**
 * Records the modules the app registers. The V8 engine is native code, so no module's bootstrap()
 * is called: those call native methods that the Titanium build generates.
 */
public final class V8Runtime extends KrollRuntime {
	private static final Map<String, Class<? extends KrollSourceCodeProvider>> externalCommonJsModules = new LinkedHashMap<>();
	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<>();

	public void addExternalModule(String libName, Class<? extends KrollExternalModule> moduleClass) {
		externalModules.put(libName, moduleClass);
	}

	public static void addExternalCommonJsModule(String id, Class<? extends KrollSourceCodeProvider> jsSourceProvider) {
		externalCommonJsModules.put(id, jsSourceProvider);
	}

	public Map<String, Class<? extends KrollExternalModule>> getExternalModules() {
		return externalModules;
	}

	public static Map<String, Class<? extends KrollSourceCodeProvider>> getExternalCommonJsModules() {
		return externalCommonJsModules;
	}
}
