/*
 * Tests of AudioRecorderProxy run under Robolectric, where the proxy's MediaRecorder is a shadow
 * whose state, output path and listeners can be read back. Each test builds the one proxy with
 * success and error callbacks and with listeners for the complete and error events. It then drives
 * startAudioRecording, stopAudioRecording or terminateAudioRecordinginProgress with argument maps
 * from memo. Callback data and event data pile up in three lists that the assertions read in
 * order. The private recorder field is reached by reflection, both to inspect the shadow and to
 * swap in a recorder whose stop fails.
 */
package com.brileno.android.mediarecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;

import ti.modules.titanium.filesystem.FileProxy;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderProxyTest {
	/**
	 * Data passed to the success and error callbacks, in the order they ran.
	 */
	private final List<HashMap> successes = new ArrayList<>();
	private final List<HashMap> errors = new ArrayList<>();
	/**
	 * Data of both events in one list, each tagged with its event name, so the order across the
	 * two kinds is kept.
	 */
	private final List<HashMap> events = new ArrayList<>();
	/**
	 * Output folder under the app's files directory; the first test expects startAudioRecording to
	 * create it.
	 */
	private final File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes");
	private final AudioRecorderProxy proxy = new AudioRecorderProxy();

	private AudioRecorderProxy created() {
		KrollDict dict = new KrollDict();
		dict.put("success", (KrollFunction) (self, data) -> successes.add(data));
		dict.put("error", (KrollFunction) (self, data) -> errors.add(data));
		proxy.handleCreationDict(dict);
		// The listeners add an event key to the data before storing it, since complete and error
		// share the events list.
		for (String event : new String[] { "complete", "error" }) {
			proxy.addEventListener(event, (self, data) -> {
				data.put("event", event);
				events.add(data);
			});
		}
		return proxy;
	}

	/**
	 * Builds valid start arguments and lets a test override or add any of them; extras come as
	 * key, value pairs, and a later put replaces the default, so memo("outputFile", null) leaves
	 * the file name null.
	 */
	private HashMap<String, Object> memo(Object... more) {
		HashMap<String, Object> args = new HashMap<>();
		// The folder is given as a Titanium file proxy; passing a plain path string instead is one
		// of the cases that must fail.
		args.put("outputFolder", new FileProxy(folder.getPath(), new String[0]));
		args.put("outputFile", "memo");
		args.put("outputFormat", MediarecorderModule.OUTPUTFORMAT_MPEG_4);
		args.put("audioEncoder", MediarecorderModule.AUDIOENCODER_AAC);
		for (int i = 0; i < more.length; i += 2) {
			args.put((String) more[i], more[i + 1]);
		}
		return args;
	}

	private static Field recorderField() throws Exception {
		// mMediaRecorder is private, so reflection is the way to read its shadow or to replace it.
		Field field = AudioRecorderProxy.class.getDeclaredField("mMediaRecorder");
		field.setAccessible(true);
		return field;
	}

	private ShadowMediaRecorder recorder() throws Exception {
		return shadowOf((MediaRecorder) recorderField().get(proxy));
	}

	private String memoPath() throws Exception {
		// The name the proxy is expected to use is outputFile plus the MPEG-4 extension, made
		// canonical to match what the shadow records.
		return new File(folder, "memo.mp4").getCanonicalPath();
	}

	@Test
	public void creationNeedsBothCallbacks() {
		KrollDict onlyError = new KrollDict();
		onlyError.put("error", (KrollFunction) (self, data) -> { });
		KrollDict onlySuccess = new KrollDict();
		onlySuccess.put("success", (KrollFunction) (self, data) -> { });

		// Either callback on its own is rejected at creation with an IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> new AudioRecorderProxy().handleCreationDict(onlyError));
		assertThrows(IllegalArgumentException.class, () -> new AudioRecorderProxy().handleCreationDict(onlySuccess));
	}

	@Test
	public void recordsIntoTheFolderAndCompletesWithTheFile() throws Exception {
		created().startAudioRecording(memo());

		assertTrue(folder.isDirectory());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder().getState());
		assertEquals(memoPath(), recorder().getOutputPath());
		assertEquals(MediaRecorder.AudioEncoder.AAC, recorder().getAudioEncoder());
		// The success callback runs during startAudioRecording with status true, before any stop.
		assertEquals(true, successes.get(0).get("status"));

		proxy.stopAudioRecording();

		assertEquals("complete", events.get(0).get("event"));
		// The complete event carries the recording as a file proxy whose native path is the file
		// URI of memoPath.
		assertEquals("file://" + memoPath(), ((FileProxy) events.get(0).get("filepath")).getNativePath());
		assertTrue(errors.isEmpty());
	}

	@Test
	public void badArgumentsAndASecondStartGoToTheErrorCallback() {
		created();
		// The first five calls each break one argument, the sixth is valid and starts recording,
		// and the seventh hits that running recording, so six errors and one success are expected.
		proxy.startAudioRecording(memo("outputFile", null));
		proxy.startAudioRecording(memo("outputFile", ""));
		proxy.startAudioRecording(memo("outputFolder", folder.getPath()));
		HashMap<String, Object> noFormat = memo();
		noFormat.remove("outputFormat");
		proxy.startAudioRecording(noFormat);
		HashMap<String, Object> noEncoder = memo();
		noEncoder.remove("audioEncoder");
		proxy.startAudioRecording(noEncoder);
		proxy.startAudioRecording(memo());
		proxy.startAudioRecording(memo());

		List<Object> messages = new ArrayList<>();
		for (HashMap error : errors) {
			assertEquals(false, error.get("status"));
			messages.add(error.get("error"));
		}
		// A null and an empty outputFile give the same message.
		assertEquals(List.of("no outputFile property specified or can't be null",
				"no outputFile property specified or can't be null",
				"outputFolder property must be an instance of Titanium.FileSystem.File",
				"no outputFormat property specified",
				"no audioEncoder property specified",
				"currently recording in progress"), messages);
		assertEquals(1, successes.size());
	}

	@Test
	public void maxDurationStopsTheRecordingAndCompletes() throws Exception {
		// maxDuration arrives as the string "3000.0" and must reach the recorder as 3000.
		created().startAudioRecording(memo("maxDuration", "3000.0"));
		assertEquals(3000, recorder().getMaxDuration());

		// Firing the max-duration info by hand acts as the recorder would on reaching the limit;
		// the proxy must then finish as on stop.
		recorder().getInfoListener().onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);

		assertEquals("complete", events.get(0).get("event"));
		// A second start succeeds only if reaching the limit cleared the recorder, as the success
		// count of 2 shows.
		proxy.startAudioRecording(memo());
		assertEquals(2, successes.size());
	}

	@Test
	public void aRecorderErrorFiresError() throws Exception {
		created().startAudioRecording(memo());

		recorder().getErrorListener().onError(null, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 42);

		assertEquals("error", events.get(0).get("event"));
		// The reason is built from the listener's extra value, 42, not from the error type.
		assertEquals("error code:42", events.get(0).get("reason"));
	}

	@Test
	public void aFailedStopStillReleasesTheRecorder() throws Exception {
		created().startAudioRecording(memo());
		// A recorder whose stop throws, put in place of the recording one so that
		// stopAudioRecording meets the failure.
		MediaRecorder failing = new MediaRecorder() {
			@Override
			public void stop() {
				throw new RuntimeException("stop failed");
			}
		};
		recorderField().set(proxy, failing);

		proxy.stopAudioRecording();

		// A failed stop is reported as an error event with code -1, yet the recorder is still
		// released and the field set to null.
		assertEquals("error code:-1", events.get(0).get("reason"));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(failing).getState());
		assertNull(recorderField().get(proxy));
	}

	@Test
	public void terminateStopsAndDeletesTheFileWithNoEvent() throws Exception {
		// Terminating before any start must not throw or fire anything.
		created().terminateAudioRecordinginProgress();
		proxy.startAudioRecording(memo());
		ShadowMediaRecorder recorder = recorder();
		File file = new File(memoPath());
		// The shadow recorder writes no file, so the test makes one at the output path for
		// terminate to delete.
		assertTrue(file.createNewFile());

		proxy.terminateAudioRecordinginProgress();

		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertFalse(file.exists());
		assertTrue(events.isEmpty());
	}
}
