package com.obnolin.autocapture;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider
{
	@Override
	public String getSourceCode()
	{
		return getSourceCode(BuildConfig.TI_MODULE_ID);
	}

	@Override
	public String getSourceCode(String moduleName)
	{
		String scriptName = "Resources/" + BuildConfig.TI_MODULE_ID + "/";

		// The main script's name, prefixed with the module id, is reduced to the module id, so
		// the main script loads.
		if (moduleName.equals("com.obnolin.autocapture/com.obnolin.autocapture")) {
			moduleName = "com.obnolin.autocapture";
		}

		scriptName += moduleName + ".js";

		return KrollAssetHelper.readAsset(scriptName);
	}
}
