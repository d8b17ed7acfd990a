/* Stand-in for the org.iotashan.TiTouchImageView module's bootstrap (its code is not in this project; see README). */
package org.iotashan.TiTouchImageView;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
	/** The module's native bindings are not here, so there is nothing to bootstrap. */
	@Override
	public void bootstrap() {
	}
}
