/*
 * Hands module bootstrapping to a native method when Titanium calls bootstrap.
 */
package com.obnolin.autocapture;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
	@Override
	public void bootstrap() {
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
