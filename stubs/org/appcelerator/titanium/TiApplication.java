/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium;

import android.app.Activity;
import android.app.Application;

public class TiApplication extends Application {
	private static TiApplication tiApp;
	protected ITiAppInfo appInfo;
	private Activity rootActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		tiApp = this;
	}

	public static TiApplication getInstance() {
		return tiApp;
	}

	/** The app's root activity once it has been launched, else null. */
	public static Activity getAppRootOrCurrentActivity() {
		return tiApp == null ? null : tiApp.rootActivity;
	}

	void setRootActivity(TiRootActivity activity) {
		rootActivity = activity;
	}

	/** In Titanium these report the app info and start its services; this stand-in has none. */
	public void postAppInfo() {
	}

	public void postOnCreate() {
	}

	public void verifyCustomModules(TiRootActivity rootActivity) {
	}
}
