/*
 * Starts a Titanium Android app. It installs asset decryption and caching, runs the base
 * application startup, and then registers native module bootstraps and one CommonJS source on a
 * new V8 runtime. Only after that does it initialize the Kroll runtime with it. Once the runtime
 * is up, it calls the static onAppCreate hook of the listed modules by reflection and records each
 * module's metadata with KrollModule. Any failure during registration or in a hook is logged and
 * rethrown unchecked, so onCreate stops at the first failure and later modules are never reached.
 */
package com.obnolin.mobile;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

/**
 * Application subclass whose onCreate builds and starts the script runtime; beyond its logging tag
 * it holds no state of its own.
 */
public final class HipMobileApplication extends TiApplication {

    /**
     * Tag for the Log.e messages written just before each startup failure is rethrown.
     */
    private static final String TAG = "HipMobileApplication";

    @Override
    public void onCreate() {
        // appInfo is an inherited field; it is set before the base class's onCreate runs and well
        // before postAppInfo is called further down.
        appInfo = new HipMobileAppInfo(this);
        // Assets read through KrollAssetHelper go through the AssetCryptImpl set here. Both it and
        // the asset cache are installed ahead of super.onCreate, so any asset read during the base
        // startup already uses them.
        KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
        KrollAssetCache.init(this);

        super.onCreate();

        // A fresh V8 runtime that only collects module registrations until it is handed to Kroll
        // by KrollRuntime.init below.
        V8Runtime runtime = new V8Runtime();

        // Register the native module bootstraps before the runtime is initialized
        try {
            // Class.forName resolves the bootstrap by name at run time, so a class absent from the
            // build surfaces here as ClassNotFoundException rather than at compile time. The catch
            // takes any Throwable, including errors such as NoClassDefFoundError, logs which
            // bootstrap failed and rethrows.
            runtime.addExternalModule("ti.imagefactory", (Class) Class.forName("ti.imagefactory.ImageFactoryBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: ti.imagefactory.ImageFactoryBootstrap");

            // RuntimeExceptions are rethrown unchanged to keep their type and stack. Anything
            // else, for example a checked ClassNotFoundException, is wrapped, because onCreate
            // declares no checked exceptions.
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            // Each later addExternalModule block repeats this try, log and rethrow pattern. Its
            // module id string is the same one used as the second argument of that module's
            // KrollModuleInfo further down, so the two must be changed together.
            runtime.addExternalModule("ti.compression", (Class) Class.forName("ti.compression.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: ti.compression.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("fh.imagefactory", (Class) Class.forName("fh.imagefactory.ImagefactoryBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: fh.imagefactory.ImagefactoryBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("com.selleno.media", (Class) Class.forName("com.selleno.media.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: com.selleno.media.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("com.brileno.android.mediarecorder", (Class) Class.forName("com.brileno.android.mediarecorder.MediarecorderBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: com.brileno.android.mediarecorder.MediarecorderBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("com.obnolin.autocapture", (Class) Class.forName("com.obnolin.autocapture.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: com.obnolin.autocapture.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("ti.socketio", (Class) Class.forName("ti.socketio.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: ti.socketio.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            // Unlike the blocks around it, this is a static call on V8Runtime. It registers a
            // source provider class for the ti.socketio CommonJS module, next to that module's
            // native bootstrap registered just above. It pairs with setIsJSModule on the module's
            // info further down.
            V8Runtime.addExternalCommonJsModule("ti.socketio", (Class) Class.forName("ti.socketio.CommonJsSourceProvider"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external CommonJS module: ti.socketio.CommonJsSourceProvider");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            // The hyperloop bootstrap is registered with the runtime, but no onAppCreate hook is
            // invoked for it below; only its module info is recorded.
            runtime.addExternalModule("hyperloop", (Class) Class.forName("hyperloop.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: hyperloop.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("com.hip.rsa", (Class) Class.forName("com.hip.rsa.TirsaandroidBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: com.hip.rsa.TirsaandroidBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("ti.paint", (Class) Class.forName("ti.paint.PaintBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: ti.paint.PaintBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("org.iotashan.TiTouchImageView", (Class) Class.forName("org.iotashan.TiTouchImageView.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: org.iotashan.TiTouchImageView.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("com.milania.www", (Class) Class.forName("com.milania.www.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: com.milania.www.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }
        try {
            runtime.addExternalModule("com.hip.media", (Class) Class.forName("com.hip.media.TiModuleBootstrap"));
        } catch (Throwable t) {
            Log.e(TAG, "Failed to add external module: com.hip.media.TiModuleBootstrap");

            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            } else {
                throw new RuntimeException(t);
            }
        }

        // Kroll receives the runtime only once every bootstrap has been added. The inherited
        // postAppInfo and postOnCreate then run, and only after them do the module hooks and
        // metadata registrations start.
        KrollRuntime.init(this, runtime);
        postAppInfo();
        postOnCreate();

        // Run each module's onAppCreate hook where present and register its module info
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("imagefactory", "ti.imagefactory", "0aab25d7-0486-40ab-94a3-ed4f9a293414", "4.0.0", "Image Factory", "Sam Porter", "Apache License, Version 2.0", "Copyright (c) 2013-2017 by Appcelerator,  Inc."));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("compression", "ti.compression", "c129f5f7-ace8-4cca-be47-b226f8b29f78", "5.0.0", "Lets you zip and unzip files.", "Lee Marsh", "Apache License, Version 2.0", "Copyright (c) 2010-present by Appcelerator, Inc."));

try {
    // The null receiver requires onAppCreate to be static, and getMethod only finds a public
    // method taking exactly a TiApplication. If the class lacks that signature,
    // NoSuchMethodException is thrown and ends startup through the same catch.
    Class.forName("fh.imagefactory.ImagefactoryModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: fh.imagefactory.ImagefactoryModule" + "." + "onAppCreate" + "()");

    // Exceptions thrown inside the hook arrive wrapped in InvocationTargetException, so the
    // wrapper is peeled off to rethrow the module's own failure. Example: an IllegalStateException
    // from onAppCreate leaves as itself, while a checked IOException becomes the cause of a new
    // RuntimeException.
    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
// A module's info is added only after its hook has returned normally, so a failing hook stops
// startup before that module, or any later one, is recorded.
KrollModule.addCustomModuleInfo(new KrollModuleInfo("fhimagefactory", "fh.imagefactory", "eea6f1c5-368d-4684-978a-22209612e983", "3.0.1", "fhimagefactory", "Piet Vogel", "Specify your license", "Example Studio"));

try {
    // Same reflective call and unwrapping as the block above, for this module's hook.
    Class.forName("com.selleno.media.MediaModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: com.selleno.media.MediaModule" + "." + "onAppCreate" + "()");

    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
// The module id here matches the bootstrap registered earlier under the same name, just as for the
// entries before it.
KrollModule.addCustomModuleInfo(new KrollModuleInfo("media", "com.selleno.media", "d3832243-765b-4712-a5f7-f25259788923", "4.0", "Access android media store [Images, Videos, Thumbnails, Audio Files]", "Ravi Desai", "Public License", "@ 2014"));

try {
    Class.forName("com.brileno.android.mediarecorder.MediarecorderModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: com.brileno.android.mediarecorder.MediarecorderModule" + "." + "onAppCreate" + "()");

    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
KrollModule.addCustomModuleInfo(new KrollModuleInfo("mediarecorder", "com.brileno.android.mediarecorder", "01f9a3c3-dc95-4517-8a95-18bf2fd33db1", "1.0.0", "module for recording audio and video in android", "Omar", "Specify your license", "Copyright (c) 2012 by Omar's Company"));

try {
    // The hook class name differs from the module id used for the bootstrap; the lookup uses the
    // full class name shown, not the id.
    Class.forName("com.obnolin.autocapture.Homeinspectorproandroid7Module").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: com.obnolin.autocapture.Homeinspectorproandroid7Module" + "." + "onAppCreate" + "()");

    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
KrollModule.addCustomModuleInfo(new KrollModuleInfo("homeinspectorproandroid7", "com.obnolin.autocapture", "8869b7cf-4f71-4f52-b8be-befe2740a8eb", "7.0.0", "homeinspectorproandroid7", "Dev Patil", "Specify your license", "Copyright (c) 2018 by Your Company"));

// Built in a variable rather than inline so that setIsJSModule can be applied before registration.
// It marks ti.socketio as a JavaScript module, matching the CommonJS source provider registered
// with the runtime above.
KrollModuleInfo ti_socketio = new KrollModuleInfo("ti.socketio", "ti.socketio", "65fbdc59-432f-40d8-8ea9-02799887db3c", "4.0.0", "ti.socketio", "Axway Appcelerator", "Apache-2.0", "Copyright (c) 2018-Present by Axway Appcelerator");
ti_socketio.setIsJSModule(true);
KrollModule.addCustomModuleInfo(ti_socketio);
// Recorded with no onAppCreate call before it, unlike the modules that have hooks.
KrollModule.addCustomModuleInfo(new KrollModuleInfo("hyperloop-android", "hyperloop", "bdaca69f-b316-4ce6-9065-7a61e1dafa39", "7.0.6", "hyperloop-android", "Appcelerator", "Appcelerator Commercial License", "Copyright (c) 2017-2021 Axway, Inc."));

try {
    Class.forName("com.hip.rsa.TirsaandroidModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: com.hip.rsa.TirsaandroidModule" + "." + "onAppCreate" + "()");

    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
KrollModule.addCustomModuleInfo(new KrollModuleInfo("tirsaandroid", "com.hip.rsa", "84fb973b-fb1e-4269-9a64-44e4c1138065", "1.0.1", "tirsaandroid", "Dev Patil", "Specify your license", "Copyright (c) 2020 by Your Company"));
// The paint module's info follows the previous entry directly, with no hook of its own invoked.
KrollModule.addCustomModuleInfo(new KrollModuleInfo("paint", "ti.paint", "de06ebe1-4ab9-44da-85e4-7409b24190eb", "4.0.0", "Provides a paint surface user interface view.", "Tom Bradley", "Appcelerator Commercial License", "Copyright (c) 2010-2017 by Axway, Inc."));

try {
    Class.forName("org.iotashan.TiTouchImageView.TiTouchImageViewModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: org.iotashan.TiTouchImageView.TiTouchImageViewModule" + "." + "onAppCreate" + "()");

    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
KrollModule.addCustomModuleInfo(new KrollModuleInfo("titouchimageview", "org.iotashan.TiTouchImageView", "773f5121-35cb-47cc-9081-6d0f84bf1606", "4.0.0", "TiTouchImageView", "Casey Morgan", "MIT", "Copyright (c) 2014 by Casey Morgan"));

try {
    // Same reflective hook pattern. Any exception it raises stops startup, so this module and the
    // one after it are then never registered.
    Class.forName("com.milania.www.MigrateDataModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: com.milania.www.MigrateDataModule" + "." + "onAppCreate" + "()");

    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
KrollModule.addCustomModuleInfo(new KrollModuleInfo("migrateData", "com.milania.www", "d90d9d35-d634-4a87-bbcd-2b6d55dc7cf6", "1.4", "migrateData", "Ivan Petrov", "Specify your license", "Copyright (c) 2022 by Your Company"));

try {
    // Last hook call. The media module under this id is distinct from the one registered earlier
    // under a different package, and each is looked up by its own full class name.
    Class.forName("com.hip.media.MediaModule").getMethod("onAppCreate", TiApplication.class).invoke(null, this);
} catch (Throwable t) {
    Log.e(TAG, "Error invoking: com.hip.media.MediaModule" + "." + "onAppCreate" + "()");

    if (t instanceof InvocationTargetException && t.getCause() != null) {
        t = t.getCause();
    }

    if (t instanceof RuntimeException) {
        throw (RuntimeException) t;
    } else {
        throw new RuntimeException(t);
    }
}
// Final registration; when onCreate returns, every hook listed above has run and all module info
// has been recorded.
KrollModule.addCustomModuleInfo(new KrollModuleInfo("Media", "com.hip.media", "c1e9e8d1-0365-4c66-91ce-7be837858b48", "1.0.0", "Media", "Your Name", "Specify your license", "Copyright (c) 2023 by Your Company"));

    }

    /**
     * Empty override, so calls to this hook perform no module check in this app.
     */
    @Override
    public void verifyCustomModules(TiRootActivity rootActivity) {
    }
}
