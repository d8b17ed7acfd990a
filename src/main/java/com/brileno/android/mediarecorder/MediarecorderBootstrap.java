/*
 * Kroll external-module entry point whose bootstrap delegates all setup to the native
 * nativeBootstrap method.
 */
package com.brileno.android.mediarecorder;

import org.appcelerator.kroll.KrollExternalModule;

public class MediarecorderBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		
		this.nativeBootstrap();
		
	}
	
	private native void nativeBootstrap();

}
