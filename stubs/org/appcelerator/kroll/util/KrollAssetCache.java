/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll.util;

import android.content.Context;

/** In Titanium it reads assets ahead of time; the stand-in's KrollAssetHelper reads them when asked. */
public class KrollAssetCache {
	public static void init(Context context) {
	}
}
