/* Stand-in for the com.hip.rsa module's bootstrap (its code is not in this project; see README). */
package com.hip.rsa;

import org.appcelerator.kroll.KrollExternalModule;

public class TirsaandroidBootstrap implements KrollExternalModule {
	/** The module's native bindings are not here, so there is nothing to bootstrap. */
	@Override
	public void bootstrap() {
	}
}
