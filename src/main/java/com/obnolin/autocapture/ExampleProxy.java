/*
 * Defines a view proxy that JavaScript can create from the module. Its inner view wraps a
 * composite layout whose arrangement comes from the proxy's "layout" property. createView builds
 * that view and marks it to fill both dimensions. handleCreationDict logs any "message" given at
 * creation.
 */
package com.obnolin.autocapture;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=Homeinspectorproandroid7Module.class)
public class ExampleProxy extends TiViewProxy {
	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;

	private class ExampleView extends TiUIView {
		public ExampleView(final TiViewProxy proxy) {
			super(proxy);
			LayoutArrangement arrangement = LayoutArrangement.DEFAULT;

			// Only the exact strings "horizontal" and "vertical" change the arrangement; any other
			// value, or no layout property at all, leaves DEFAULT.
			if (proxy.hasProperty("layout")) {
				String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));

				if (layoutProperty.equals("horizontal")){
					arrangement = LayoutArrangement.HORIZONTAL;
				} else if (layoutProperty.equals("vertical")){
					arrangement = LayoutArrangement.VERTICAL;
				}
			}

			// The layout is built on the proxy's activity and becomes the native view that
			// Titanium measures and draws.
			TiCompositeLayout linearLayout = new TiCompositeLayout(proxy.getActivity(), arrangement);

			setNativeView(linearLayout);
		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);
		}
	}

	@Override
	public TiUIView createView(Activity activity) {
        TiUIView view = new ExampleView(this);

        // Both flags ask the layout to fill the parent's height and width.
        view.getLayoutParams().autoFillsHeight = true;
        view.getLayoutParams().autoFillsWidth = true;

        return view;
	}

	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);

        if (options.containsKey("message")) {
            Log.d(LCAT, "example created with message: " + options.get("message"));
        }
	}

    public void printMessage(String message){
        Log.d(LCAT, "printing message: " + message);
    }

    public void setMessage(String message){
        Log.d(LCAT, "Tried setting module message to: "+ message);
    }

    /**
     * Returns fixed text whatever setMessage was given, since no message is stored.
     */
    public String getMessage(){
        return "Hello World from my module";
    }

}
