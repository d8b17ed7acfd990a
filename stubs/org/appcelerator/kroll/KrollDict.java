/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll;

import java.util.HashMap;

public class KrollDict extends HashMap<String, Object> {
}
