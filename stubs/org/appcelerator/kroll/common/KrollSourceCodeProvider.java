/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll.common;

public interface KrollSourceCodeProvider {
	String getSourceCode();

	String getSourceCode(String path);
}
