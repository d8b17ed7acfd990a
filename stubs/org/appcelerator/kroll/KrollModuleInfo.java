/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll;

public class KrollModuleInfo {
	private final String name;
	private final String id;
	private final String version;
	private boolean isJSModule;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
			String author, String license, String copyright) {
		this.name = name;
		this.id = id;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}

	public boolean isJSModule() {
		return isJSModule;
	}

	public void setIsJSModule(boolean isJSModule) {
		this.isJSModule = isJSModule;
	}
}
