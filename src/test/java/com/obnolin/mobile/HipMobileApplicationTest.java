package com.obnolin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HipMobileApplicationTest {

    @Test
    public void startsFromTheManifestWithEveryModuleRegistered() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HipMobileApplication);
        V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
        assertEquals(13, runtime.getExternalModules().size());
        for (String id : runtime.getExternalModules().keySet()) {
            assertNotNull(id, KrollModule.getCustomModuleInfo(id));
        }
        assertTrue(KrollModule.getCustomModuleInfo("ti.socketio").isJSModule());
        assertEquals(ti.socketio.CommonJsSourceProvider.class, V8Runtime.getExternalCommonJsModules().get("ti.socketio"));

        Activity root = HipMobileStart.launch();
        assertSame(root, TiApplication.getAppRootOrCurrentActivity());
    }
}
