package com.brileno.android.mediarecorder;

public final class R {
	private R() {}
}
