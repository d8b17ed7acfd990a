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

		// A name still carrying the unexpanded ${moduleid} prefix is reduced to the module id, so
		// the main script loads.
		if (moduleName.equals("${moduleid}/com.obnolin.autocapture")) {
			moduleName = "com.obnolin.autocapture";
		}

		scriptName += moduleName + ".js";

		return KrollAssetHelper.readAsset(scriptName);
	}
}
