/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.titanium;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class TiBlob {
	private final byte[] data;
	private final String mimeType;

	private TiBlob(byte[] data, String mimeType) {
		this.data = data;
		this.mimeType = mimeType;
	}

	public static TiBlob blobFromData(byte[] data) {
		return blobFromData(data, "application/octet-stream");
	}

	public static TiBlob blobFromData(byte[] data, String mimeType) {
		return new TiBlob(data, mimeType);
	}

	public byte[] getBytes() {
		return data;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(data);
	}

	public String getMimeType() {
		return mimeType;
	}
}
