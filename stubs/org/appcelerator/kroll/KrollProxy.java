/* Stand-in for the Titanium SDK class of this name (see README): only what this project calls. */
package org.appcelerator.kroll;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.titanium.TiApplication;

public class KrollProxy {
	private final KrollDict properties = new KrollDict();
	private final HashMap<String, List<KrollFunction>> listeners = new HashMap<>();
	private final KrollObject krollObject = new KrollObject();

	/** Keeps the creation properties, as the JavaScript create call hands them in. */
	public void handleCreationDict(KrollDict dict) {
		if (dict != null) {
			properties.putAll(dict);
		}
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public KrollObject getKrollObject() {
		return krollObject;
	}

	public Activity getActivity() {
		return TiApplication.getAppRootOrCurrentActivity();
	}

	public void addEventListener(String event, KrollFunction listener) {
		listeners.computeIfAbsent(event, e -> new ArrayList<>()).add(listener);
	}

	/** Calls each listener added for the event with the data; true when there was one. */
	public boolean fireEvent(String event, Object data) {
		List<KrollFunction> called = listeners.getOrDefault(event, List.of());
		for (KrollFunction listener : called) {
			listener.callAsync(krollObject, (HashMap) data);
		}
		return !called.isEmpty();
	}
}
