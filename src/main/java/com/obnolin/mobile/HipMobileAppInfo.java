package com.obnolin.mobile;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

/**
 * The app's info, made with the application before the base class's onCreate runs. Nothing in
 * the app reads any of it yet.
 */
public final class HipMobileAppInfo implements ITiAppInfo {

    public HipMobileAppInfo(TiApplication app) {
    }
}
