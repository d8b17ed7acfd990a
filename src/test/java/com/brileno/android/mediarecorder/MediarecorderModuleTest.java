/*
 * Tests of MediarecorderModule's camera checks, against cameras registered with Robolectric's
 * camera shadow, and of the file extension it gives each output format.
 */
package com.brileno.android.mediarecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MediarecorderModuleTest {
	/**
	 * Registers a camera with the given id and facing, which the module's checks then see.
	 */
	private static void camera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	@Test
	public void findsTheFrontAndRearCameras() {
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		MediarecorderModule module = new MediarecorderModule();

		assertTrue(module.isFrontFacingCameraAvilable());
		assertTrue(module.isRearCameraAvilable());
	}

	@Test
	public void aMissingCameraIsNotAvailable() {
		camera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
		camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		assertFalse(new MediarecorderModule().isRearCameraAvilable());

		// Without clearing, camera 1 would still face front and the front check would pass.
		ShadowCamera.clearCameraInfo();
		camera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		assertFalse(new MediarecorderModule().isFrontFacingCameraAvilable());
	}

	@Test
	public void eachOutputFormatHasItsExtension() {
		// Formats and expected extensions pair up by index: 0 gives none, 1 gives .3gp, 2 gives
		// .mp4, 3 and 4 both give .amr, and 6 gives .aac.
		int[] formats = { 0, 1, 2, 3, 4, 6 };
		String[] extensions = new String[formats.length];
		for (int i = 0; i < formats.length; i++) {
			extensions[i] = MediarecorderModule.getFileExtension(formats[i]);
		}
		assertEquals(List.of("", ".3gp", ".mp4", ".amr", ".amr", ".aac"), List.of(extensions));
	}
}
