/*
 * Checks that the app starts from its manifest with every module registered with the V8 runtime,
 * and that each module's jobs are exposed to JavaScript. The first test reads the registered
 * modules and CommonJS providers, then launches the launcher activity. The second uses reflection
 * to check that listed methods carry the Kroll method annotation and that the recorder proxy is
 * made from the media recorder module.
 */
package com.obnolin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.annotations.Kroll;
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
        // Robolectric creates the application class named in the manifest, so the check reaches
        // the app's own startup.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HipMobileApplication);
        V8Runtime runtime = (V8Runtime) KrollRuntime.getInstance();
        // Thirteen external modules are expected, each with module info under its id.
        assertEquals(13, runtime.getExternalModules().size());
        for (String id : runtime.getExternalModules().keySet()) {
            assertNotNull(id, KrollModule.getCustomModuleInfo(id));
        }
        // ti.socketio is a JavaScript module, so its source comes from the CommonJS provider
        // registered for it.
        assertTrue(KrollModule.getCustomModuleInfo("ti.socketio").isJSModule());
        assertEquals(ti.socketio.CommonJsSourceProvider.class, V8Runtime.getExternalCommonJsModules().get("ti.socketio"));

        Activity root = HipMobileStart.launch();
        // After launch, the launched activity is the one the app takes as its root.
        assertSame(root, TiApplication.getAppRootOrCurrentActivity());
    }

    @Test
    public void theModulesJobsAreReachableFromJavaScript() {
        Map<Class<?>, List<String>> exposed = Map.of(
                com.selleno.media.MediaModule.class, List.of("getItems", "getImageThumbnail", "getVideoThumbnail", "getAlbumArt", "getImageAtTime"),
                com.brileno.android.mediarecorder.AudioRecorderProxy.class, List.of("startAudioRecording", "stopAudioRecording", "terminateAudioRecordinginProgress"),
                com.brileno.android.mediarecorder.MediarecorderModule.class, List.of("isFrontFacingCameraAvilable", "isRearCameraAvilable"),
                com.milania.www.MigrateDataModule.class, List.of("isFirstInstall", "saveImageToExternal", "getAllFilesLength", "checkExistingDataSize", "copyDataFromOldToNewLocation"),
                com.obnolin.autocapture.Homeinspectorproandroid7Module.class, List.of("example", "rotateImageFromTitanium"));
        // For each class, counts the declared methods whose names are listed; each must be
        // annotated, and a name missing from the class leaves the count short while an overload
        // pushes it over.
        exposed.forEach((type, names) -> {
            int found = 0;
            for (Method method : type.getDeclaredMethods()) {
                if (names.contains(method.getName())) {
                    assertTrue(method.toString(), method.isAnnotationPresent(Kroll.method.class));
                    found++;
                }
            }
            assertEquals(names.size(), found);
        });
        // The proxy's annotation must name MediarecorderModule as the module that creates it.
        assertEquals(com.brileno.android.mediarecorder.MediarecorderModule.class,
                com.brileno.android.mediarecorder.AudioRecorderProxy.class.getAnnotation(Kroll.proxy.class).creatableInModule());
    }
}
