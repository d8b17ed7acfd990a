/* Stand-in for the fh.imagefactory module's module class (its code is not in this project; see README). */
package fh.imagefactory;

import org.appcelerator.titanium.TiApplication;

public class ImagefactoryModule {
	public static void onAppCreate(TiApplication app) {
	}
}
