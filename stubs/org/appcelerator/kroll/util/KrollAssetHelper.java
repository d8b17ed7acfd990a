/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.appcelerator.titanium.TiApplication;

public class KrollAssetHelper {
	public interface AssetCrypt {
		String readAsset(String path);
	}

	private static AssetCrypt assetCrypt;

	public static void setAssetCrypt(AssetCrypt crypt) {
		assetCrypt = crypt;
	}

	/** The app's encrypted asset first, then its plain one; null when it has neither. */
	public static String readAsset(String path) {
		String source = assetCrypt == null ? null : assetCrypt.readAsset(path);
		if (source != null) {
			return source;
		}
		try (InputStream in = TiApplication.getInstance().getAssets().open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}
}
