/* Stand-in for the ti.imagefactory module's bootstrap (its code is not in this project; see README). */
package ti.imagefactory;

import org.appcelerator.kroll.KrollExternalModule;

public class ImageFactoryBootstrap implements KrollExternalModule {
	/** The module's native bindings are not here, so there is nothing to bootstrap. */
	@Override
	public void bootstrap() {
	}
}
