/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package ti.modules.titanium.filesystem;

import java.io.File;

/** A Titanium.Filesystem.File: the parts joined onto the url. */
public class FileProxy {
	private final File file;

	public FileProxy(String sourceUrl, String[] parts) {
		File joined = new File(sourceUrl);
		for (String part : parts) {
			joined = new File(joined, part);
		}
		file = joined;
	}

	public String getNativePath() {
		return "file://" + file.getAbsolutePath();
	}
}
