package com.milania.www;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiC;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

/**
 * View proxy creatable from MigrateDataModule, with "message" declared as a property accessor.
 */
@Kroll.proxy(creatableInModule=MigrateDataModule.class, propertyAccessors = 
{ TiC.PROPERTY_MESSAGE })
public class MigrateDataProxy extends TiViewProxy
{
	//Standard Debugging Variables
	private static final String LCAT = "MigrateDataProxy";
	private static final boolean DBG = TiConfig.LOGD;

	public MigrateDataProxy()
	{
		super();
	}

	// Always returns a fixed string. setMessage and printMessage ignore their argument.
	public String getMessage()
	{
		return "Hello World from my module";
	}

	public void printMessage(String message)
	{
	}

	public void setMessage(String message)
	{
	}

	// The native view is a TiCompositeLayout. A "layout" property of "horizontal" or "vertical"
	// sets the arrangement; any other value, or no property, keeps DEFAULT.
	private class MigrateDataView extends TiUIView
	{
		public MigrateDataView(TiViewProxy proxy) 
		{
			super(proxy);
			
			// we are initializing our base view, /that/ holds our native Android component (optional)
			LayoutArrangement arrangement = LayoutArrangement.DEFAULT;
			
			// determine arrangement from property if we have one...      
			if (proxy.hasProperty("layout"))
			{         
				String layout = TiConvert.toString(proxy.getProperty("layout"));
				if (layout.equals("horizontal"))
				{
					arrangement = LayoutArrangement.HORIZONTAL;
				}
				else if (layout.equals("vertical"))
				{
					arrangement = LayoutArrangement.VERTICAL;
				}
			}

			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}


		@Override
		public void processProperties(KrollDict d) {

			// manually handle any properies we need to
			super.processProperties(d);
		}

	}

	/**
	* Creates the native view displayed within the parent proxy,
	* a TiCompositeLayout that can hold other views.
	* @param activity the Android activity for this view
	*/
	
	@Override
	public TiUIView createView(Activity activity)
	{
		// The view fills its parent in both directions.
		TiUIView view = new MigrateDataView(this);
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	@Override
	public void handleCreationDict(KrollDict options)
	{
		super.handleCreationDict(options);
		if (options.containsKey("message"))
		{
			// if you don't want to implement a custom TiUIView 
			// don't bother handling the property here, see
			// processProperties in TiUIView.
		}
	}
}
