/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

/** The launcher activity: it becomes the app's root activity and has the modules verified. */
public class TiRootActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TiApplication app = TiApplication.getInstance();
		app.setRootActivity(this);
		app.verifyCustomModules(this);
	}
}
