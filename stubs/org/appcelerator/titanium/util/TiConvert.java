/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium.util;

public class TiConvert {
	public static String toString(Object value) {
		return value == null ? null : value.toString();
	}
}
