/*
 * Checks the view proxies of three modules and the CommonJS source providers of four. Each proxy
 * is made once per layout option, and its view's native layout must take the matching arrangement
 * and fill its parent. Each provider's paths are checked through an asset decryptor that echoes
 * the path it is asked for.
 */
package com.obnolin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiCompositeLayout.LayoutArrangement;
import org.appcelerator.titanium.view.TiUIView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleViewsAndScriptsTest {

    @Test
    public void eachViewIsACompositeLayoutInTheAskedArrangement() throws Exception {
        // The views need an activity, so the app is launched first.
        Activity activity = HipMobileStart.launch();
        Class<?>[] proxies = { com.selleno.media.ExampleProxy.class, com.obnolin.autocapture.ExampleProxy.class,
                com.milania.www.MigrateDataProxy.class };
        for (Class<?> type : proxies) {
            List<LayoutArrangement> arrangements = new ArrayList<>();
            for (String layout : new String[] { "vertical", "horizontal", "grid" }) {
                // A fresh proxy for each layout, since the layout comes in through its creation
                // options.
                TiViewProxy proxy = (TiViewProxy) type.getDeclaredConstructor().newInstance();
                KrollDict options = new KrollDict();
                options.put("layout", layout);
                proxy.handleCreationDict(options);
                TiUIView view = proxy.createView(activity);
                arrangements.add(((TiCompositeLayout) view.getNativeView()).getArrangement());
                assertTrue(view.getLayoutParams().autoFillsWidth && view.getLayoutParams().autoFillsHeight);
            }
            // vertical and horizontal map to their own arrangements, and grid maps to DEFAULT.
            assertEquals(type.getName(), List.of(LayoutArrangement.VERTICAL, LayoutArrangement.HORIZONTAL, LayoutArrangement.DEFAULT), arrangements);
        }
    }

    @Test
    public void eachProviderReadsTheModulesScript() {
        // The decryptor returns "script " plus the path, so each result shows which asset path the
        // provider read.
        KrollAssetHelper.setAssetCrypt(path -> "script " + path);
        KrollSourceCodeProvider[] providers = { new com.milania.www.CommonJsSourceProvider(),
                new com.obnolin.autocapture.CommonJsSourceProvider(), new com.selleno.media.CommonJsSourceProvider(),
                new ti.paint.CommonJsSourceProvider() };
        // ti.paint's scripts sit straight under Resources, with no module folder.
        String[] folders = { "com.milania.www/", "com.obnolin.autocapture/", "com.selleno.media/", "" };
        String[] ids = { "com.milania.www", "com.obnolin.autocapture", "com.selleno.media", "ti.paint" };
        for (int i = 0; i < providers.length; i++) {
            String main = "script Resources/" + folders[i] + ids[i] + ".js";
            assertEquals(main, providers[i].getSourceCode());
            // Asking for id/id returns the main script, and lib/util maps to lib/util.js in the
            // module's folder.
            assertEquals(main, providers[i].getSourceCode(ids[i] + "/" + ids[i]));
            assertEquals("script Resources/" + folders[i] + "lib/util.js", providers[i].getSourceCode("lib/util"));
        }
    }
}
