/*
 * Tests of Homeinspectorproandroid7Module: rotating a JPEG blob, the camera picture sizes it lists
 * as JSON, and its example methods.
 */
package com.obnolin.autocapture;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.appcelerator.titanium.TiBlob;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Homeinspectorproandroid7ModuleTest {
	private final Homeinspectorproandroid7Module module = new Homeinspectorproandroid7Module();

	private static List<Integer> size(TiBlob blob) {
		// Decodes the blob to read its size as width then height.
		Bitmap bitmap = BitmapFactory.decodeByteArray(blob.getBytes(), 0, blob.getBytes().length);
		return List.of(bitmap.getWidth(), bitmap.getHeight());
	}

	@Test
	public void rotateImageFromTitaniumTurnsThePicture() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		TiBlob photo = TiBlob.blobFromData(jpeg.toByteArray());

		// Turning the 40x20 JPEG by 90 degrees gives 20x40, while 0 degrees keeps 40x20.
		assertEquals(List.of(20, 40), size(module.rotateImageFromTitanium(photo, 90)));
		assertEquals(List.of(40, 20), size(module.rotateImageFromTitanium(photo, 0)));
	}

	@Test
	public void supportedSizesListsEveryPictureSize() {
		// Sizes come as a JSON array of height and width objects, smallest first.
		assertEquals("[{\"height\":240,\"width\":320},{\"height\":480,\"width\":640},{\"height\":600,\"width\":800}]",
				module.getSupportedSizes());
	}

	@Test
	public void exampleAndExamplePropSayHelloWorld() {
		module.setExampleProp("hi");
		// Both calls are expected to give hello world, even after the property was set to hi.
		assertEquals(List.of("hello world", "hello world"), List.of(module.example(), module.getExampleProp()));
	}
}
