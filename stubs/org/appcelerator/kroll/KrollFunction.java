/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll;

import java.util.HashMap;

public interface KrollFunction {
	void callAsync(KrollObject krollObject, HashMap args);
}
