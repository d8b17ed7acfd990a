package com.selleno.media;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiC;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;

/**
 * View proxy creatable from MediaModule, with "message" exposed as a property.
 */
@Kroll.proxy(creatableInModule = MediaModule.class, propertyAccessors = {
        TiC.PROPERTY_MESSAGE
})
public class ExampleProxy extends TiViewProxy {
    private static final String TAG = "ExampleProxy";

    @Override
    public TiUIView createView(Activity activity) {
        // The view fills its parent in both directions.
        TiUIView view = new ExampleView(this);
        view.getLayoutParams().autoFillsHeight = true;
        view.getLayoutParams().autoFillsWidth = true;
        return view;
    }

    @Override
    public void handleCreationDict(KrollDict options) {
        super.handleCreationDict(options);
        if (options.containsKey("message")) {
            // if you don't want to implement a custom TiUIView
            // don't bother handling the property here, see
            // processProperties in TiUIView.
        }
    }

    @Kroll.getProperty
    @Kroll.method
    public String getMessage() {
        // Always returns this fixed string, whatever setMessage was given.
        return "Hello World from my module";
    }

    @Kroll.setProperty
    @Kroll.method
    public void setMessage(String message) {
        // we won't implement this
    }

    @Kroll.getProperty
    @Kroll.method
    public void printMessage(String message) {
        // we won't implement this
    }

    // The native view is a TiCompositeLayout. A "layout" property of "horizontal" or "vertical"
    // sets the arrangement; any other value, or no property, keeps DEFAULT.
    private class ExampleView extends TiUIView {
        public ExampleView(TiViewProxy proxy) {
            super(proxy);
            // we are initializing our base view,
            // /that/ holds our native Android component (optional)
            LayoutArrangement arrangement = LayoutArrangement.DEFAULT;
            // determine arrangement from property if we have one...
            if (proxy.hasProperty("layout")) {
                String layout = TiConvert.toString(proxy.getProperty("layout"));
                if (layout.equals("horizontal")) {
                    arrangement = LayoutArrangement.HORIZONTAL;
                } else if (layout.equals("vertical")) {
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

}
