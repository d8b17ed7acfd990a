/* Stand-in for the org.iotashan.TiTouchImageView module's module class (its code is not in this project; see README). */
package org.iotashan.TiTouchImageView;

import org.appcelerator.titanium.TiApplication;

public class TiTouchImageViewModule {
	public static void onAppCreate(TiApplication app) {
	}
}
