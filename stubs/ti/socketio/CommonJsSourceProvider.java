/* Stand-in for the ti.socketio module's CommonJS source provider (its code is not in this project; see README). */
package ti.socketio;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider {
	@Override
	public String getSourceCode() {
		return getSourceCode("ti.socketio");
	}

	/** "ti.socketio/ti.socketio" is the module's own script, Resources/ti.socketio.js. */
	@Override
	public String getSourceCode(String path) {
		return KrollAssetHelper.readAsset("Resources/" + (path.equals("ti.socketio/ti.socketio") ? "ti.socketio" : path) + ".js");
	}
}
