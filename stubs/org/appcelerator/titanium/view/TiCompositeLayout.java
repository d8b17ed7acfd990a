/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium.view;

import android.content.Context;
import android.view.ViewGroup;

/** A view group that holds its children in one arrangement; the project adds none. */
public class TiCompositeLayout extends ViewGroup {
	public enum LayoutArrangement { DEFAULT, VERTICAL, HORIZONTAL }

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public boolean autoFillsWidth;
		public boolean autoFillsHeight;

		public LayoutParams() {
			super(WRAP_CONTENT, WRAP_CONTENT);
		}
	}

	private final LayoutArrangement arrangement;

	public TiCompositeLayout(Context context, LayoutArrangement arrangement) {
		super(context);
		this.arrangement = arrangement;
	}

	public LayoutArrangement getArrangement() {
		return arrangement;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
