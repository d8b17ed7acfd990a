/*
 * Tests of MigrateDataModule under Robolectric with native graphics, so JPEGs are really encoded,
 * decoded and rotated. Each test first launches the app as Android would, then checks
 * first-install detection, saving a photo to the DCIM folder turned to its EXIF orientation,
 * counting and copying a file tree that skips full_images folders, and adding up a tree's size.
 * The file counts live in static fields of the module, which carry over from one call to the next.
 */
package com.milania.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import com.obnolin.mobile.HipMobileStart;

import org.appcelerator.titanium.TiBlob;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MigrateDataModuleTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final File files = app.getFilesDir();
	private final MigrateDataModule module = new MigrateDataModule();

	@Before
	public void launchTheApp() throws Exception {
		// Starts the app and its launcher activity before each test, so the module runs with the
		// app up as on a device.
		HipMobileStart.launch();
	}

	/**
	 * Writes a zero-filled file of size bytes, creating any missing parent folders first.
	 */
	private static void write(File parent, String path, int size) throws Exception {
		File file = new File(parent, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[size]);
	}

	/** A 40x20 JPEG, with the given EXIF orientation when it is not 0. */
	private TiBlob photo(int orientation) throws Exception {
		File file = new File(files, "photo.jpg");
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Orientation 0 writes no EXIF tag at all, giving the upright case.
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return TiBlob.blobFromData(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void isFirstInstallWhenInstallAndUpdateTimesMatch() throws Exception {
		PackageManager packages = app.getPackageManager();
		// With the package as Robolectric installs it, the module must report a first install.
		assertTrue(module.isFirstInstall());

		PackageInfo updated = packages.getPackageInfo(app.getPackageName(), 0);
		updated.firstInstallTime = 1000;
		updated.lastUpdateTime = 2000;
		// Reinstalling with update time 2000 after install time 1000 makes the two times differ.
		shadowOf(packages).installPackage(updated);

		assertFalse(module.isFirstInstall());
	}

	@Test
	public void saveImageToExternalTurnsThePictureToItsOrientation() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// A 90-degree orientation must turn the 40x20 picture into 20x40, while the untagged one
		// stays 40x20; both land in DCIM/HIP.
		module.saveImageToExternal("turned.jpg", "HIP", photo(ExifInterface.ORIENTATION_ROTATE_90));
		module.saveImageToExternal("upright.jpg", "HIP", photo(0));

		Bitmap turned = BitmapFactory.decodeFile(new File(dcim, "HIP/turned.jpg").getPath());
		Bitmap upright = BitmapFactory.decodeFile(new File(dcim, "HIP/upright.jpg").getPath());
		assertEquals(List.of(20, 40, 40, 20), List.of(turned.getWidth(), turned.getHeight(), upright.getWidth(), upright.getHeight()));
		// The saved file's absolute path must also be handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(dcim, "HIP/turned.jpg").getAbsolutePath()));
	}

	@Test
	public void copiesTheTreeWithoutFullImagesAndToastsTheCount() throws Exception {
		File old = new File(files, "old");
		write(old, "a.txt", 3);
		write(old, "jobs/1/b.txt", 5);
		write(old, "jobs/1/full_images/c.jpg", 7);
		write(old, "full_images/d.jpg", 9);
		File copy = new File(files, "new");

		// The whole tree holds four files, full_images ones included, so the count is 4.
		module.getAllFilesLength(old.getPath(), null);
		assertEquals(4, MigrateDataModule.allFilesLength);
		// Counting jobs adds its two files to the stored 4 instead of starting over, giving 6.
		module.getAllFilesLength(new File(old, "jobs").getPath(), null);
		assertEquals(6, MigrateDataModule.allFilesLength);
		module.copyDataFromOldToNewLocation(old.getPath(), copy.getPath());

		assertEquals(5, new File(copy, "jobs/1/b.txt").length());
		assertTrue(new File(copy, "a.txt").exists());
		assertFalse(new File(copy, "full_images").exists() || new File(copy, "jobs/1/full_images").exists());
		// The last toast reads 1 of 6, where 6 is the summed count, and after the copy the two
		// static counters must sum to 0, as they do once both are reset.
		assertEquals("1 of 6 files migrated", ShadowToast.getTextOfLatestToast());
		assertEquals(0, MigrateDataModule.allFilesLength + MigrateDataModule.copyFileIndex);
	}

	@Test
	public void aFailedCopyReachesTheCaller() throws Exception {
		File old = new File(files, "old");
		write(old, "a.txt", 3);
		// taken is a plain file, so no folder can be made beneath it and the copy's IOException
		// must reach the caller.
		write(files, "taken", 1);

		assertThrows(IOException.class, () -> module.copyDataFromOldToNewLocation(old.getPath(), new File(files, "taken/new").getPath()));
	}

	@Test
	public void checkExistingDataSizeAddsUpTheTree() throws Exception {
		File data = new File(files, "data");
		write(data, "a.txt", 3);
		write(data, "b/c/d.txt", 4);

		// Sizes add up across nested folders, 3 + 4 = 7 bytes, and a missing path gives 0 rather
		// than an error.
		assertEquals(7, module.checkExistingDataSize(data.getPath()));
		assertEquals(0, module.checkExistingDataSize(new File(files, "missing").getPath()));
	}
}
