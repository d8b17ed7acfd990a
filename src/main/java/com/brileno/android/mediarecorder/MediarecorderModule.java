package com.brileno.android.mediarecorder;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="Mediarecorder", id="com.brileno.android.mediarecorder")
public class MediarecorderModule extends KrollModule {

	@Kroll.constant
	public static final int CAMERA_BACK = 0;
	
	@Kroll.constant
	public static final int CAMERA_FRONT = 1;
	
	@Kroll.constant
	public static final int QUALITY_LOW = 0;
	
	@Kroll.constant
	public static final int QUALITY_HIGH = 1;
	
	@Kroll.constant
	public static final int QUALITY_QCIF = 2;
	
	@Kroll.constant
	public static final int QUALITY_CIF = 3;
	
	@Kroll.constant
	public static final int QUALITY_480P = 4;
	
	@Kroll.constant
	public static final int QUALITY_720P = 5;
	
	@Kroll.constant
	public static final int QUALITY_1080P = 6;
	
	@Kroll.constant
	public static final int QUALITY_QVGA = 7;
	
	
	@Kroll.constant
	public static final int VIDEOENCODER_DEFAULT = 0;
	@Kroll.constant
	public static final int VIDEOENCODER_H263 = 1;
	@Kroll.constant
	public static final int VIDEOENCODER_H264 = 2;
	@Kroll.constant
	public static final int VIDEOENCODER_MPEG_4_SP = 3;
	/**
	 * The order here is not the numeric order of the constants: CIF comes before QCIF, and 720P
	 * before 480P. A position in this array is therefore not a QUALITY_ value.
	 */
	public static final int[] qualty_array = new int[] { QUALITY_LOW, QUALITY_HIGH,QUALITY_CIF,QUALITY_QCIF,QUALITY_720P, QUALITY_480P, QUALITY_1080P, QUALITY_QVGA };
	
	/**
	 * These values are enum ordinals, so they follow the declaration order of
	 * Bitmap.CompressFormat.
	 */
	@Kroll.constant
	 public static final int PICTURE_FORMAT_PNG = Bitmap.CompressFormat.PNG.ordinal();
	@Kroll.constant
	 public static final int PICTURE_FORMAT_JPEG = Bitmap.CompressFormat.JPEG.ordinal();
	 
	/**
	 * Output format values are passed unchanged to MediaRecorder.setOutputFormat, so they must
	 * equal MediaRecorder.OutputFormat values. That is why 5 is skipped and AAC_ADTS is 6.
	 */
	@Kroll.constant
	public static final int  OUTPUTFORMAT_DEFAULT = 0;
	@Kroll.constant
	public static final int OUTPUTFORMAT_THREE_GPP = 1;
	@Kroll.constant
	public static final int OUTPUTFORMAT_MPEG_4 = 2;
	@Kroll.constant
	public static final int OUTPUTFORMAT_AMR_NB = 3;
	@Kroll.constant
	public static final int OUTPUTFORMAT_AMR_WB =4;
	@Kroll.constant
	public static final int OUTPUTFORMAT_AAC_ADTS = 6;
	
	
	/**
	 * Encoder values are passed unchanged to MediaRecorder.setAudioEncoder and must equal
	 * MediaRecorder.AudioEncoder values.
	 */
	@Kroll.constant
	public static final int  AUDIOENCODER_DEFAULT = 0;
	@Kroll.constant
	public static final int AUDIOENCODER_AMR_NB = 1;
	@Kroll.constant
	public static final int AUDIOENCODER_AMR_WB =2;
	@Kroll.constant
	public static final int AUDIOENCODER_AAC =3;
	@Kroll.constant
	public static final int AUDIOENCODER_HE_AAC=4;
	@Kroll.constant
	public static final int AUDIOENCODER_AAC_ELD=5;
	
	
	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
	
	}
	private static final String LCAT = "CameraPreviewProxy";
	
	private static final boolean DBG = TiConfig.LOGD;

	

	/**
	 * Uses reflection on Camera and CameraInfo and checks only camera ids 0 and 1. getCameraInfo
	 * is static, so the class object serves as the receiver. Any failure during lookup or
	 * invocation returns false.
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
	 * Same check as isFrontFacingCameraAvilable, but compares against CAMERA_FACING_BACK.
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
	 * Maps an output format to the suffix appended to the recording's name. For example, 2 gives
	 * ".mp4", and 3 or 4 give ".amr". Any unlisted value gives "".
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
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Log.i(LCAT, "fnalizing media recorder module object");
	}
	
	
	
}
