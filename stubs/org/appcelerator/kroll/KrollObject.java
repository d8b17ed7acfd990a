/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll;

/** The JavaScript object behind a proxy; callbacks are called with it as "this". */
public class KrollObject {
}
