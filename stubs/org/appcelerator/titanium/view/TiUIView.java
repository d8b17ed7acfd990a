/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium.view;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;

public abstract class TiUIView {
	private final TiCompositeLayout.LayoutParams layoutParams = new TiCompositeLayout.LayoutParams();
	private View nativeView;

	public TiUIView(TiViewProxy proxy) {
	}

	public void setNativeView(View view) {
		nativeView = view;
		view.setLayoutParams(layoutParams);
	}

	public View getNativeView() {
		return nativeView;
	}

	public TiCompositeLayout.LayoutParams getLayoutParams() {
		return layoutParams;
	}

	/** In Titanium it applies the common view properties; the project's views add none of their own. */
	public void processProperties(KrollDict d) {
	}
}
