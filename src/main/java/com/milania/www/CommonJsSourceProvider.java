package com.milania.www;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider {

	@Override
	public String getSourceCode() 
	{
		return getSourceCode("com.milania.www");
	}

	@Override
	public String getSourceCode(String baseUrl) 
	{
		// The "com.milania.www/com.milania.www" path is mapped to the module's own script. Any
		// other baseUrl is read as given under Resources.
		return KrollAssetHelper.readAsset("Resources/com.milania.www/" + (baseUrl.equals("com.milania.www/com.milania.www") ? "com.milania.www" : baseUrl) + ".js");
	}

}
