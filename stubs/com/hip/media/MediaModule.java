/* Stand-in for the com.hip.media module's module class (its code is not in this project; see README). */
package com.hip.media;

import org.appcelerator.titanium.TiApplication;

public class MediaModule {
	public static void onAppCreate(TiApplication app) {
	}
}
