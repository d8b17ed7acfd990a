package com.selleno.media;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider {

	@Override
	public String getSourceCode() 
	{
		return getSourceCode("com.selleno.media");
	}

	@Override
	public String getSourceCode(String baseUrl) 
	{
		// The "com.selleno.media/com.selleno.media" path is mapped to the module's own script. Any
		// other baseUrl is read as given under Resources.
		return KrollAssetHelper.readAsset("Resources/com.selleno.media/" + (baseUrl.equals("com.selleno.media/com.selleno.media") ? "com.selleno.media" : baseUrl) + ".js");
	}

}
