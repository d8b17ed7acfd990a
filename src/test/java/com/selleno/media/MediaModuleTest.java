/*
 * Tests of MediaModule: listing images, videos and audio from the media store, thumbnails of a
 * row's picture, album art, and a video's frame at a given time. The listing tests install
 * MediaStoreByKind as the media store's provider, which keeps rows per collection URI, while the
 * thumbnail test uses Robolectric's own media store. Frames come from Robolectric's metadata
 * retriever shadow. Each picture result is checked to be a JPEG before it is decoded.
 */
package com.selleno.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.titanium.TiBlob;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaModuleTest {
	private final MediaModule module = new MediaModule();
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * The device's media store as getItems sees it: each collection lists its own rows. (Robolectric's
	 * media store lists every row in each collection.)
	 */
	public static class MediaStoreByKind extends ContentProvider {
		/**
		 * Rows grouped by the URI they were inserted under.
		 */
		private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row's id is its 1-based position in its collection, so ids restart at 1 for
			// each kind.
			List<ContentValues> kind = rows.computeIfAbsent(uri, u -> new ArrayList<>());
			kind.add(values);
			return ContentUris.withAppendedId(uri, kind.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Selection, arguments and order are ignored, so rows come back in insertion order,
			// and a column a row lacks reads as null.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows.getOrDefault(uri, List.of())) {
				Object[] cells = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					cells[i] = row.get(projection[i]);
				}
				cursor.addRow(cells);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Inserts a row with a name and MIME type plus extra columns given as key, number pairs, each
	 * stored as a long.
	 */
	private Uri insert(Uri table, String name, String mimeType, Object... more) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		for (int i = 0; i < more.length; i += 2) {
			values.put((String) more[i], ((Number) more[i + 1]).longValue());
		}
		return resolver.insert(table, values);
	}

	private static Bitmap picture(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		return bitmap;
	}

	private static Bitmap decode(TiBlob blob) {
		byte[] bytes = blob.getBytes();
		// The first two bytes must be the JPEG start-of-image marker before the blob is decoded.
		assertArrayEquals(new byte[] { (byte) 0xff, (byte) 0xd8 }, new byte[] { bytes[0], bytes[1] });
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Test
	public void getItemsListsEveryKindWithItsCount() {
		// Registered under the media store's authority so getItems reads from this provider.
		Robolectric.setupContentProvider(MediaStoreByKind.class, MediaStore.AUTHORITY);
		insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "image/jpeg");
		// 1_765_000_000_000 does not fit in an int, so the dateTaken check shows the value is read
		// as a long.
		insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "b.jpg", "image/jpeg", "width", 640, "height", 480,
				"datetaken", 1_765_000_000_000L);
		insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", "video/mp4", "duration", 9000, "artist", 5,
				"_size", 3_000_000_000L);
		insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "d.mp3", "audio/mpeg", "album_id", 12, "year", 1999);

		// MEDIA_TYPE_ALL asks for all three kinds.
		HashMap items = module.getItems(new Object[] { MediaModule.MEDIA_TYPE_ALL });

		assertEquals(2, items.get("imagesCount"));
		assertEquals(1, items.get("videosCount"));
		assertEquals(1, items.get("audiosCount"));
		// images[1] is b.jpg because the provider keeps insertion order.
		Map image = (Map) ((Object[]) items.get("images"))[1];
		Map video = (Map) ((Object[]) items.get("videos"))[0];
		Map audio = (Map) ((Object[]) items.get("audios"))[0];
		// Width and height are expected as strings, and artist, stored as the number 5, as the
		// string "5"; duration, albumId and year are expected as ints though they were stored as
		// longs.
		assertEquals(List.of("b.jpg", "640", "480", 1_765_000_000_000L),
				List.of(image.get("displayName"), image.get("width"), image.get("height"), image.get("dateTaken")));
		assertEquals(List.of("video/mp4", 9000, "5", 3_000_000_000L),
				List.of(video.get("mimeType"), video.get("duration"), video.get("artist"), video.get("size")));
		assertEquals(List.of("d.mp3", 12, 1999), List.of(audio.get("displayName"), audio.get("albumId"), audio.get("year")));
	}

	@Test
	public void getItemsLeavesOutKindsNotAskedFor() {
		Robolectric.setupContentProvider(MediaStoreByKind.class, MediaStore.AUTHORITY);
		insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", "video/mp4");

		HashMap items = module.getItems(new Object[] { MediaModule.MEDIA_TYPE_IMAGE });

		// The image count and list are present but empty, since no image rows exist, and the keys
		// of the kinds not asked for are left out entirely.
		assertEquals(0, items.get("imagesCount"));
		assertEquals(0, ((Object[]) items.get("images")).length);
		assertFalse(items.containsKey("videos") || items.containsKey("videosCount") || items.containsKey("audios"));
	}

	@Test
	public void thumbnailsAreJpegsOfTheRowsPicture() throws Exception {
		Uri image = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.jpg", "image/jpeg");
		Uri video = insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "c.mp4", "video/mp4");
		for (Uri uri : new Uri[] { image, video }) {
			// Each row gets a 64x48 JPEG written as its file through the content resolver.
			try (OutputStream out = resolver.openOutputStream(uri)) {
				picture(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		// Robolectric's media store hands out a row's file as its thumbnail only for a picture type.
		ContentValues asPicture = new ContentValues();
		asPicture.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		resolver.update(video, asPicture, null, null);

		// The thumbnails must keep the written picture's size: the image's width of 64 and the
		// video's height of 48.
		Bitmap imageThumb = decode(module.getImageThumbnail(ContentUris.parseId(image), MediaModule.THUMBANIL_MINI));
		Bitmap videoThumb = decode(module.getVideoThumbnail(ContentUris.parseId(video), MediaModule.THUMBANIL_MINI));

		assertEquals(64, imageThumb.getWidth());
		assertEquals(48, videoThumb.getHeight());
	}

	@Test
	public void getAlbumArtIsAJpeg() {
		// No art is stored for id 7, yet a JPEG 100 pixels wide is expected.
		assertEquals(100, decode(module.getAlbumArt(7L)).getWidth());
	}

	@Test
	public void getImageAtTimeIsTheFrameAtThatTime() {
		// The frame is registered at 1,500,000 microseconds.
		ShadowMediaMetadataRetriever.addFrame("/sdcard/clip.mp4", 1_500_000L, picture(32, 16));

		// Asking for 1500 ms must find that frame, so the module is expected to turn milliseconds
		// into microseconds.
		assertEquals(32, decode(module.getImageAtTime("/sdcard/clip.mp4", 1500)).getWidth());
	}

	@Test
	public void getImageAtTimeIsNullWithNoFrame() {
		ShadowMediaMetadataRetriever.addFrame("/sdcard/clip.mp4", 1_500_000L, picture(32, 16));

		// 1501 ms is 1,501,000 microseconds, where no frame exists, and another file has no frames
		// at all; both give null.
		assertNull(module.getImageAtTime("/sdcard/clip.mp4", 1501));
		assertNull(module.getImageAtTime("/sdcard/other.mp4", 1500));
	}
}
