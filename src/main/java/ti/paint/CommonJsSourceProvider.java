package ti.paint;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Source Provider for CommonJS
 */
public class CommonJsSourceProvider implements KrollSourceCodeProvider {
	public CommonJsSourceProvider() {
	}
	@Override
	public String getSourceCode() {
		return getSourceCode("ti.paint");
	}
	@Override
	public String getSourceCode(String requestedPath) {
		String path;
		// The id-prefixed module path maps to the bare "ti.paint" file name.
		if (requestedPath.equals("ti.paint/ti.paint")) {
			path = "ti.paint";
		} else {
			path = requestedPath;
		}

		// For example, "ti.paint" reads Resources/ti.paint.js.
		return KrollAssetHelper.readAsset("Resources/" + path + ".js");
	}
}
