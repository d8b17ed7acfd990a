/*
 * Records microphone audio to a file for JavaScript callers by wrapping an Android MediaRecorder
 * that this proxy owns. Creation stores the required success and error functions.
 * startAudioRecording checks the arguments and then hands off to startAudioRecorder, which
 * resolves the folder, probes the target file, configures the recorder and starts it. The
 * mIsRecording flag allows one recording at a time. Stop, the max-duration listener and the error
 * listener each tear the recorder down. The output path is the folder, plus outputFile, plus an
 * extension derived from the format, and start, stop and terminate all rebuild it from the same
 * two fields.
 */
package com.brileno.android.mediarecorder;

import android.media.MediaRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;

import ti.modules.titanium.filesystem.FileProxy;

/*
 * Records audio from the microphone into a file. Requires "success" and
 * "error" callbacks on creation; fires "complete" and "error" events when a
 * recording ends.
 */
@Kroll.proxy(creatableInModule = MediarecorderModule.class)
public class AudioRecorderProxy extends KrollProxy {
	/**
	 * Start-time failures go to the error callback through sendError, while failures after
	 * recording has begun go out as "error" events instead.
	 */
	private KrollFunction mSuccessCallback = null;
	private KrollFunction mErrorCallback = null;
	/**
	 * A new dictionary is built before every callback or event, so a payload already handed out is
	 * never changed afterwards.
	 */
	private KrollDict mData = null;
	private MediaRecorder mMediaRecorder = null;
	private FileProxy mFileProxy = null;
	private String mOutFolder = null;
	/**
	 * True only between a successful start() and the first stop, terminate or unknown-error
	 * teardown, and it makes a second start report an error.
	 */
	private boolean mIsRecording = false;
	/**
	 * Holds the path without its extension; the file on disk is this path plus mFileExtension, and
	 * every reader joins the two.
	 */
	private File mOutputFile = null;
	private String mFileExtension = "";
	private FileProxy mFinalProxy = null;

	public AudioRecorderProxy() {
		super();
	}

	private String LCAT = AudioRecorderProxy.class.getName();

	@Override
	public void handleCreationDict(KrollDict dict) {
		// Both callbacks are checked before either is stored, so creation fails with nothing
		// assigned if either one is missing.
		if (!dict.containsKey("success") || dict.get("success") == null) {
			throw new IllegalArgumentException(
					"success property must to specify while creating Audio");
		}

		if (!dict.containsKey("error") || dict.get("error") == null) {
			throw new IllegalArgumentException(
					"error property must to specify while creating Audio");
		}
		mSuccessCallback = (KrollFunction) dict.get("success");
		mErrorCallback = (KrollFunction) dict.get("error");
		super.handleCreationDict(dict);
	}

	/*
	 * Expected properties:
	 * outputFolder (Titanium.Filesystem.File instance), outputFile (string),
	 * outputFormat (one of the OUTPUTFORMAT_* constants), audioEncoder (one of
	 * the AUDIOENCODER_* constants), maxDuration (optional, in milliseconds).
	 * The success callback receives {status:true} once recording has started.
	 */
	@Kroll.method
	public void startAudioRecording(HashMap args) {
		// The checks stop at the first failure and report it through the error callback, and none
		// of them touch the recorder.
		if (!mIsRecording) {
			if (!args.containsKey("outputFile")
					|| args.get("outputFile") == null
					|| args.get("outputFile").toString().length() == 0) {
				sendError("no outputFile property specified or can't be null");
				return;
			}
			if (!args.containsKey("outputFolder")
					|| args.get("outputFolder") == null
					|| args.get("outputFolder").toString().length() == 0) {
				sendError("no outputFolder property specified or can't be null");
				return;
			}

			if (!(args.get("outputFolder") instanceof FileProxy)) {
				sendError("outputFolder property must be an instance of Titanium.FileSystem.File");
				return;
			}

			// Only presence is checked here; a non-numeric value fails later in parseInt, and the
			// exception message is reported.
			if (!args.containsKey("outputFormat")) {
				sendError("no outputFormat property specified");

				return;
			}
			if (!args.containsKey("audioEncoder")) {
				sendError("no audioEncoder property specified");
				return;
			}

			startAudioRecorder(args);
		} else {
			sendError("currently recording in progress");
		}
	}

	@Kroll.method
	public void stopAudioRecording() {
		// Does nothing when no recording is running, so a manual stop after a max-duration stop is
		// harmless.
		if (mMediaRecorder != null && mIsRecording) {
			try {
				// The flag is cleared before stop(), so a max-duration callback that arrives
				// during teardown finds nothing to stop.
				mIsRecording = false;
				mMediaRecorder.stop();
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setOnInfoListener(null);
				mMediaRecorder = null;
				fireSuccess();
			} catch (Exception e) {
				e.printStackTrace();
				mIsRecording = false;
				releaseRecorder();
				fireError(-1);
			}
		}
	}

	@Kroll.method
	public void terminateAudioRecordinginProgress() {
		try {
			// Unlike stop, this fires no event in either case, and the partly written file is
			// deleted afterwards.
			if (mIsRecording) {
				mIsRecording = false;
				mMediaRecorder.stop();
				mMediaRecorder.reset();
				mMediaRecorder.release();
				mMediaRecorder.setOnErrorListener(null);
				mMediaRecorder.setOnInfoListener(null);
				mMediaRecorder = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mOutputFile == null) {
			return;
		}
		// Rebuilds the path that start gave the recorder, which is outputFile plus the extension.
		File f = new File(mOutputFile.getAbsolutePath() + mFileExtension);
		if (f.exists()) {
			f.delete();
		}
	}
 
	private void startAudioRecorder(HashMap args) {
		try {
			mFileProxy = (FileProxy) args.get("outputFolder");
			String path = mFileProxy.getNativePath();
			Log.i(LCAT, "" + path);
			// A native path without the prefix makes index 1 throw, and that is reported as an
			// invalid folder.
			mOutFolder = path.split("file://")[1];
			File outFolder = new File(mOutFolder);
			if (!outFolder.exists()) {
				Log.i(LCAT, "creating dirs");
				outFolder.mkdirs();
			}
			Log.i(LCAT, "mOutFolder" + mOutFolder);
		} catch (Exception e) {
			e.printStackTrace();
			sendError("Not a valid outputFolder property specified");
			return;
		}
		try {
			Log.i(LCAT, "outputFile::::" + args.get("outputFile"));
			mOutputFile = new File(mOutFolder, args.get("outputFile")
					.toString());
			Log.i(LCAT, "absolute path" + mOutputFile.getAbsolutePath());
			// canWrite probes by creating and deleting the file, so a bad path fails here instead
			// of inside prepare().
			if (!canWrite(mOutputFile)) {
				sendError("Not a valid outputFile  or make sure specified filesystem exist in device");
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendError("Not a valid outputFile property specified");
			return;
		}

		try {
			printKey(args);
			mMediaRecorder = new MediaRecorder();
			// MediaRecorder needs the source, then the format, then the encoder, then the output
			// file, all before prepare(), and it throws if these calls are reordered.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			// Cutting at the first dot lets text such as "2.0" parse as 2.
			int format = Integer.parseInt(args.get("outputFormat").toString()
					.split("\\.")[0]);
			mMediaRecorder.setOutputFormat(format);
			mMediaRecorder
					.setAudioEncoder(Integer.parseInt(args.get("audioEncoder")
							.toString().split("\\.")[0]));
			mFileExtension = MediarecorderModule.getFileExtension(format);
			// For example, outputFile "note" with OUTPUTFORMAT_THREE_GPP records to
			// "<folder>/note.3gp".
			mMediaRecorder.setOutputFile(mOutputFile.getCanonicalPath()
					+ mFileExtension);
			mMediaRecorder.setOnErrorListener(mAudioErrorListener);
			// The info listener is set only when a duration limit is given, since reaching that
			// limit is the only info it acts on.
			if (args.containsKey("maxDuration")) {
				int maxDurationInMilliSec = Integer
						.parseInt(args.get("maxDuration").toString()
								.split("\\.")[0]);
				mMediaRecorder.setMaxDuration(maxDurationInMilliSec);
				mMediaRecorder.setOnInfoListener(mAudioInfoListener);

			} else {
				mMediaRecorder.setOnInfoListener(null);
			}
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			// The flag is set only after start() succeeds; any earlier throw lands below, with the
			// flag false and the recorder released.
			mIsRecording = true;
			mData = new KrollDict();
			mData.put("status", true);
			mSuccessCallback.callAsync(getKrollObject(), mData);
		} catch (Exception e) {
			mIsRecording = false;
			releaseRecorder();
			e.printStackTrace();
			sendError(e.getLocalizedMessage());
			return;
		}

	}

	private void sendError(String message) {
		mData = new KrollDict();
		mData.put("error", message);
		mData.put("status", false);
		mErrorCallback.callAsync(getKrollObject(), mData);
	}

	/**
	 * Frees a recorder left behind by a failed start, stop or recording, so that the native
	 * recorder and the microphone are not held.
	 */
	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	/**
	 * Reports the finished file as a FileProxy made from its parent directory plus "/" and its
	 * name, sent with the "complete" event.
	 */
	private void fireSuccess() {
		mData = new KrollDict();
		mData.put("status", true);
		try {
			File f = new File(mOutputFile.getCanonicalPath() + mFileExtension);
			mFinalProxy = new FileProxy(f.getParent() + "/",
					new String[] { f.getName() });
		} catch (Exception e) {
			e.printStackTrace();
		}
		mData.put("filepath", mFinalProxy);
		fireEvent("complete", mData);
	}

	private void fireError(int code) {
		mData = new KrollDict();
		mData.put("status", false);
		mData.put("reason", "error code:" + code);
		fireEvent("error", mData);
	}

	/**
	 * Reaching maxDuration goes through the same path as a manual stop, so the app still receives
	 * "complete".
	 */
	MediaRecorder.OnInfoListener mAudioInfoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
			if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
				stopAudioRecording();
			}
		}
	};

	MediaRecorder.OnErrorListener mAudioErrorListener = new MediaRecorder.OnErrorListener() {
		@Override
		public void onError(MediaRecorder mediaRecorder, int what, int extra) {
			Log.d(LCAT, "onErrorCalled in audio Recroding");
			// Only MEDIA_RECORDER_ERROR_UNKNOWN is handled; for any other code the recorder and
			// the flag are left as they are.
			switch (what) {
			case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
				try {
					mIsRecording = false;
					mMediaRecorder.stop();
					mMediaRecorder.reset();
					mMediaRecorder.release();
					mMediaRecorder.setOnErrorListener(null);
					mMediaRecorder.setOnInfoListener(null);
					mMediaRecorder = null;
					// The extra value from the driver becomes the code in the event's reason, as
					// "error code:" followed by that number.
					fireError(extra);
				} catch (Exception e) {

					e.printStackTrace();
					releaseRecorder();
					fireError(extra);
				}
				break;
			}
		}

	};

	/**
	 * A missing file counts as writable only if it can be created and deleted again, while an
	 * existing file defers to File.canWrite.
	 */
	boolean canWrite(File file) {
		if (!file.exists()) {
			try {
				file.createNewFile();
				file.delete();
				return true;

			} catch (Exception e) {
				return false;
			}
		} else {
			return file.canWrite();
		}

	}
	
	/**
	 * Logs each argument as its key and value text at debug level before the recorder is built.
	 */
	private void printKey(HashMap hash){
		Set<String> set = hash.keySet();
		for (String key : set) {
			String value = hash.get(key).toString();
			Log.d(LCAT, key + " " + value);
		}
	}

}
