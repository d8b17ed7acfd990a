/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll;

import android.content.Context;

public abstract class KrollRuntime {
	private static KrollRuntime instance;

	/** Makes the runtime the app's own. No JavaScript engine starts here. */
	public static void init(Context context, KrollRuntime runtime) {
		instance = runtime;
	}

	public static KrollRuntime getInstance() {
		return instance;
	}
}
