/* Stand-in for the ti.paint module's bootstrap (its code is not in this project; see README). */
package ti.paint;

import org.appcelerator.kroll.KrollExternalModule;

public class PaintBootstrap implements KrollExternalModule {
	/** The module's native bindings are not here, so there is nothing to bootstrap. */
	@Override
	public void bootstrap() {
	}
}
