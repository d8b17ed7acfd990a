/* Stand-in for the fh.imagefactory module's bootstrap (its code is not in this project; see README). */
package fh.imagefactory;

import org.appcelerator.kroll.KrollExternalModule;

public class ImagefactoryBootstrap implements KrollExternalModule {
	/** The module's native bindings are not here, so there is nothing to bootstrap. */
	@Override
	public void bootstrap() {
	}
}
