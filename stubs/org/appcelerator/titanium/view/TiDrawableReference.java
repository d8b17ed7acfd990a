/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.appcelerator.titanium.TiBlob;

public class TiDrawableReference {
	private final TiBlob blob;

	private TiDrawableReference(TiBlob blob) {
		this.blob = blob;
	}

	public static TiDrawableReference fromBlob(Context context, TiBlob blob) {
		return new TiDrawableReference(blob);
	}

	public Bitmap getBitmap() {
		byte[] bytes = blob.getBytes();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
