/*
 * Exposes Android camera, quality, encoder, picture and output-format constants to JavaScript,
 * along with two reflective camera-facing checks and a format-to-extension lookup. Most constants
 * copy platform values unchanged, so scripts can pass them straight into MediaRecorder setters, as
 * AudioRecorderProxy does with OUTPUTFORMAT_* and AUDIOENCODER_*. getFileExtension turns an output
 * format into the suffix that the recorder adds to its file name. The camera checks read
 * Camera.CameraInfo through reflection and return false on any failure.
 */
package com.brileno.android.mediarecorder;

import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="Mediarecorder", id="com.brileno.android.mediarecorder")
public class MediarecorderModule extends KrollModule {

	/**
	 * These are plain values 0 and 1 and are not read from the platform.
	 */
	@Kroll.constant
	public static final int CAMERA_BACK = 0;
	
	@Kroll.constant
	public static final int CAMERA_FRONT = 1;
	
	/**
	 * The quality values are copied from CamcorderProfile, so they match the platform's profile
	 * quality ids.
	 */
	@Kroll.constant
	public static final int QUALITY_LOW = CamcorderProfile.QUALITY_LOW;
	
	@Kroll.constant
	public static final int QUALITY_HIGH = CamcorderProfile.QUALITY_HIGH;
	
	@Kroll.constant
	public static final int QUALITY_QCIF = CamcorderProfile.QUALITY_QCIF;
	
	@Kroll.constant
	public static final int QUALITY_CIF = CamcorderProfile.QUALITY_CIF;
	
	@Kroll.constant
	public static final int QUALITY_480P = CamcorderProfile.QUALITY_480P;
	
	@Kroll.constant
	public static final int QUALITY_720P = CamcorderProfile.QUALITY_720P;
	
	@Kroll.constant
	public static final int QUALITY_1080P = CamcorderProfile.QUALITY_1080P;
	
	@Kroll.constant
	public static final int QUALITY_QVGA = CamcorderProfile.QUALITY_QVGA;
	
	
	@Kroll.constant
	public static final int VIDEOENCODER_DEFAULT = MediaRecorder.VideoEncoder.DEFAULT;
	@Kroll.constant
	public static final int VIDEOENCODER_H263 = MediaRecorder.VideoEncoder.H263;
	@Kroll.constant
	public static final int VIDEOENCODER_H264 = MediaRecorder.VideoEncoder.H264;
	@Kroll.constant
	public static final int VIDEOENCODER_MPEG_4_SP = MediaRecorder.VideoEncoder.MPEG_4_SP;
	/**
	 * Holds the eight QUALITY_* values in a fixed order; it has no Kroll constant annotation, so
	 * only Java code sees it.
	 */
	public static final int[] qualty_array = new int[] { QUALITY_LOW, QUALITY_HIGH,QUALITY_CIF,QUALITY_QCIF,QUALITY_720P, QUALITY_480P, QUALITY_1080P, QUALITY_QVGA };
	
	/**
	 * The value is the ordinal of the Bitmap.CompressFormat entry, so it follows that enum's
	 * declaration order.
	 */
	@Kroll.constant
	 public static final int PICTURE_FORMAT_PNG = Bitmap.CompressFormat.PNG.ordinal();
	@Kroll.constant
	 public static final int PICTURE_FORMAT_JPEG = Bitmap.CompressFormat.JPEG.ordinal();
	 
	/**
	 * Output format values are MediaRecorder.OutputFormat values, passed unchanged to
	 * MediaRecorder.setOutputFormat.
	 */
	@Kroll.constant
	public static final int  OUTPUTFORMAT_DEFAULT = MediaRecorder.OutputFormat.DEFAULT;
	@Kroll.constant
	public static final int OUTPUTFORMAT_THREE_GPP = MediaRecorder.OutputFormat.THREE_GPP;
	@Kroll.constant
	public static final int OUTPUTFORMAT_MPEG_4 = MediaRecorder.OutputFormat.MPEG_4;
	@Kroll.constant
	public static final int OUTPUTFORMAT_AMR_NB = MediaRecorder.OutputFormat.AMR_NB;
	@Kroll.constant
	public static final int OUTPUTFORMAT_AMR_WB = MediaRecorder.OutputFormat.AMR_WB;
	@Kroll.constant
	public static final int OUTPUTFORMAT_AAC_ADTS = MediaRecorder.OutputFormat.AAC_ADTS;
	
	
	/**
	 * Encoder values are MediaRecorder.AudioEncoder values, passed unchanged to
	 * MediaRecorder.setAudioEncoder.
	 */
	@Kroll.constant
	public static final int  AUDIOENCODER_DEFAULT = MediaRecorder.AudioEncoder.DEFAULT;
	@Kroll.constant
	public static final int AUDIOENCODER_AMR_NB = MediaRecorder.AudioEncoder.AMR_NB;
	@Kroll.constant
	public static final int AUDIOENCODER_AMR_WB = MediaRecorder.AudioEncoder.AMR_WB;
	@Kroll.constant
	public static final int AUDIOENCODER_AAC = MediaRecorder.AudioEncoder.AAC;
	@Kroll.constant
	public static final int AUDIOENCODER_HE_AAC = MediaRecorder.AudioEncoder.HE_AAC;
	@Kroll.constant
	public static final int AUDIOENCODER_AAC_ELD = MediaRecorder.AudioEncoder.AAC_ELD;
	
	
	/**
	 * Runs when the application is created and only writes a log line.
	 */
	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
	
	}
	private static final String LCAT = "CameraPreviewProxy";
	
	private static final boolean DBG = TiConfig.LOGD;

	

	/**
	 * Finds Camera.CameraInfo and Camera.getCameraInfo by reflection, fills one CameraInfo for
	 * camera ids 0 and 1, and returns true as soon as its facing field equals CAMERA_FACING_FRONT.
	 */
	@Kroll.method
	public boolean isFrontFacingCameraAvilable() {
		try {
			
			Class cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
			Field facingConstantField = cameraInfoClass.getField("CAMERA_FACING_FRONT");
			facingConstantField.setAccessible(true);
			Object cameraInfo = cameraInfoClass.newInstance();
			Field facingField = cameraInfoClass.getDeclaredField("facing");
			facingField.setAccessible(true);
			Class cameraClass = Class.forName("android.hardware.Camera");
			Method getCameraInfo = cameraClass.getMethod("getCameraInfo",
					new Class[] { int.class, cameraInfo.getClass() });
			// Only camera ids 0 and 1 are checked.
			int cameraCount = 2;
			for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
				// getCameraInfo is static, so the receiver passed to invoke is ignored, and each
				// round overwrites the same cameraInfo object.
				getCameraInfo.invoke(cameraClass, camIdx, cameraInfo);
				// Both values pass through toString and parseInt, which turns the boxed value that
				// reflection returns into an int.
				int facing = Integer.parseInt(facingField.get(cameraInfo).toString());
				if (facing == Integer.parseInt(facingConstantField.get(cameraInfoClass)
						.toString())) {
					return true;
				}
			}

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Runs the same reflective scan as isFrontFacingCameraAvilable but matches CAMERA_FACING_BACK
	 * instead.
	 */
	@Kroll.method
	public boolean isRearCameraAvilable() {
		try {
			
			Class cameraInfoClass = Class.forName("android.hardware.Camera$CameraInfo");
			Field facingConstantField = cameraInfoClass.getField("CAMERA_FACING_BACK");
			facingConstantField.setAccessible(true);
			Object cameraInfo = cameraInfoClass.newInstance();
			Field facingField = cameraInfoClass.getDeclaredField("facing");
			facingField.setAccessible(true);
			Class cameraClass = Class.forName("android.hardware.Camera");
			Method getCameraInfo = cameraClass.getMethod("getCameraInfo",
					new Class[] { int.class, cameraInfo.getClass() });
			int cameraCount = 2;
			for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
				getCameraInfo.invoke(cameraClass, camIdx, cameraInfo);
				int facing = Integer.parseInt(facingField.get(cameraInfo).toString());
				if (facing == Integer.parseInt(facingConstantField.get(cameraInfoClass)
						.toString())) {
					return true;
				}
			}

			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Maps an output format to its file suffix, for example OUTPUTFORMAT_AAC_ADTS gives ".aac".
	 * Both AMR formats share ".amr", while OUTPUTFORMAT_DEFAULT or any value not listed returns
	 * "", which leaves the recorded file without a suffix.
	 */
	public static String getFileExtension(int outputFormat){
		String extension = "";
		switch(outputFormat){
		
		case OUTPUTFORMAT_AMR_WB:
		case OUTPUTFORMAT_AMR_NB:
			extension = ".amr";
			break;
		case OUTPUTFORMAT_THREE_GPP:
			extension = ".3gp";
			break;
		case OUTPUTFORMAT_AAC_ADTS:
			extension = ".aac";
			break;
		case OUTPUTFORMAT_MPEG_4:
			extension = ".mp4";
			break;
			
		}
		return extension;
	}
	
	/**
	 * Adds only a log line to the default finalization.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Log.i(LCAT, "fnalizing media recorder module object");
	}
	
	
	
}
