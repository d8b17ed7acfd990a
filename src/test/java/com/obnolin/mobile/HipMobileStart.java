/*
 * Launches the app's launcher activity under Robolectric for other tests to use. As its own test,
 * it prints the application class, the root activity, each registered module's info, and the
 * native and CommonJS registrations.
 */
package com.obnolin.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does (see README): Robolectric creates the manifest's application,
 * then the launcher activity is launched. Prints what the app registered.
 */
@RunWith(RobolectricTestRunner.class)
public class HipMobileStart {

    /** Launches the activity that the manifest names as the launcher. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager returns the launch intent built from the manifest's launcher entry;
        // with no such entry the intent is null and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The component's class name is loaded and checked to be an Activity so Robolectric can
        // build it.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so it is running when
        // returned.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity root = launch();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Root activity: " + root.getClass().getName());
        Map<String, Class<? extends KrollExternalModule>> modules = ((V8Runtime) KrollRuntime.getInstance()).getExternalModules();
        System.out.println("Module infos:");
        for (String id : modules.keySet()) {
            KrollModuleInfo info = KrollModule.getCustomModuleInfo(id);
            // JavaScript modules get a marker after their id, name and version.
            System.out.println("  " + info.getId() + "  " + info.getName() + "  " + info.getVersion() + (info.isJSModule() ? "  (JS module)" : ""));
        }
        System.out.println("Native module registrations:");
        // Each module id is printed with its bootstrap class, then each CommonJS id with its
        // provider class.
        modules.forEach((id, bootstrap) -> System.out.println("  " + id + " -> " + bootstrap.getName()));
        System.out.println("CommonJS registrations:");
        V8Runtime.getExternalCommonJsModules().forEach((id, provider) -> System.out.println("  " + id + " -> " + provider.getName()));
    }
}
