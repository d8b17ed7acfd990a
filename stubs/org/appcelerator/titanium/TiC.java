/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium;

public class TiC {
	public static final String PROPERTY_MESSAGE = "message";
}
