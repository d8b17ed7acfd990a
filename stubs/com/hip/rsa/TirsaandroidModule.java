/* Stand-in for the com.hip.rsa module's module class (its code is not in this project; see README). */
package com.hip.rsa;

import org.appcelerator.titanium.TiApplication;

public class TirsaandroidModule {
	public static void onAppCreate(TiApplication app) {
	}
}
