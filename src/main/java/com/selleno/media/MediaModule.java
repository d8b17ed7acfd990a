/*
 * Exposes the device media store to JavaScript: getItems queries images, videos and audio on
 * external storage and returns each row as a map of named fields, grouped by type with a count per
 * type. The three private readers share one pattern: a fixed projection, a content-resolver query,
 * then a walk over the cursor that fills an array sized to its row count. The remaining methods
 * turn a single item into a JPEG blob at quality 100, from a store thumbnail chosen by kind, an
 * album cover looked up by album id, or a video frame at a given time.
 */
package com.selleno.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBlob;

@Kroll.module
public class MediaModule extends KrollModule {

	// Module Debugging Variables
	private static final String TAG = "MediaModule";

	/**
	 * These values are what getItems looks for in its fiType argument, and MEDIA_TYPE_ALL selects
	 * all three types at once.
	 */
	@Kroll.constant
	public static final int MEDIA_TYPE_ALL = 0;
	@Kroll.constant
	public static final int MEDIA_TYPE_IMAGE = 1;
	@Kroll.constant
	public static final int MEDIA_TYPE_VIDEO = 2;
	@Kroll.constant
	public static final int MEDIA_TYPE_AUDIO = 3;
	/**
	 * The two thumbnail constants are the values the thumbnail methods expect as their kind
	 * argument, taken from the images thumbnail kinds.
	 */
	@Kroll.constant
	public static final int THUMBANIL_MINI = MediaStore.Images.Thumbnails.MINI_KIND;
	@Kroll.constant
	public static final int THUMBANIL_MICRO = MediaStore.Images.Thumbnails.MICRO_KIND;

	/**
	 * Each map key is filled from a column index, so the getters below depend on the order of this
	 * projection; adding or moving a column means shifting every later index.
	 */
	private Object[] getImages() {
		Cursor loCursor;
		Object[] assets;
		int i = 0;
		String[] projection = {
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.DISPLAY_NAME,
				MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DATE_TAKEN,
				MediaStore.Images.ImageColumns.LATITUDE,
				MediaStore.Images.ImageColumns.LONGITUDE,
				MediaStore.Images.ImageColumns.MIME_TYPE,
				MediaStore.Images.ImageColumns.SIZE,
				MediaStore.Images.ImageColumns.ORIENTATION,
				MediaStore.Images.ImageColumns.DESCRIPTION,
				MediaStore.Images.ImageColumns.IS_PRIVATE,
				MediaStore.Images.ImageColumns.PICASA_ID,
				MediaStore.Images.ImageColumns.WIDTH,
				MediaStore.Images.ImageColumns.HEIGHT
		};
		loCursor = TiApplication
				.getInstance()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
						null, null, null);
		// The array has one slot per cursor row and i fills them in order; with no rows
		// moveToFirst returns false and an empty array is returned.
		assets = new Object[loCursor.getCount()];
		if (loCursor.moveToFirst()) {
			do {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id", loCursor.getInt(0));
				map.put("displayName", loCursor.getString(1));
				map.put("bucketId", loCursor.getString(2));
				map.put("bucketDisplayName", loCursor.getString(3));
				map.put("data", loCursor.getString(4));
				map.put("dateTaken", loCursor.getLong(5));
				map.put("latitude", loCursor.getDouble(6));
				map.put("longitude", loCursor.getDouble(7));
				map.put("mimeType", loCursor.getString(8));
				map.put("size", loCursor.getLong(9));
				map.put("orientation", loCursor.getInt(10));
				map.put("description", loCursor.getString(11));
				map.put("isPrivate", loCursor.getInt(12));
				map.put("picasaId", loCursor.getString(13));
				// Width and height are read as strings, so the caller gets them as text rather
				// than numbers.
				map.put("width", loCursor.getString(14));
				map.put("height", loCursor.getString(15));
				assets[i] = map;
				i++;
			} while (loCursor.moveToNext());
		}
		loCursor.close();
		return assets;
	}

	/**
	 * Same pattern as getImages with the video columns; here index 10 is description because the
	 * video projection has no orientation column.
	 */
	private Object[] getVideos() {
		Cursor loCursor;
		Object[] assets;
		int i = 0;
		String[] projection = {
				MediaStore.Video.VideoColumns._ID,
				MediaStore.Video.VideoColumns.DISPLAY_NAME,
				MediaStore.Video.VideoColumns.BUCKET_ID,
				MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Video.VideoColumns.DATA,
				MediaStore.Video.VideoColumns.DATE_TAKEN,
				MediaStore.Video.VideoColumns.LATITUDE,
				MediaStore.Video.VideoColumns.LONGITUDE,
				MediaStore.Video.VideoColumns.MIME_TYPE,
				MediaStore.Video.VideoColumns.SIZE,
				MediaStore.Video.VideoColumns.DESCRIPTION,
				MediaStore.Video.VideoColumns.IS_PRIVATE,
				MediaStore.Video.VideoColumns.WIDTH,
				MediaStore.Video.VideoColumns.HEIGHT,
				MediaStore.Video.VideoColumns.CATEGORY,
				MediaStore.Video.VideoColumns.DURATION,
				MediaStore.Video.VideoColumns.ALBUM,
				MediaStore.Video.VideoColumns.ARTIST
		};
		loCursor = TiApplication
				.getInstance()
				.getContentResolver()
				.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
						projection, null, null, null);
		assets = new Object[loCursor.getCount()];
		if (loCursor.moveToFirst()) {
			do {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id", loCursor.getInt(0));
				map.put("displayName", loCursor.getString(1));
				map.put("bucketId", loCursor.getString(2));
				map.put("bucketDisplayName", loCursor.getString(3));
				map.put("data", loCursor.getString(4));
				map.put("dateTaken", loCursor.getLong(5));
				map.put("latitude", loCursor.getDouble(6));
				map.put("longitude", loCursor.getDouble(7));
				map.put("mimeType", loCursor.getString(8));
				map.put("size", loCursor.getLong(9));
				map.put("description", loCursor.getString(10));
				map.put("isPrivate", loCursor.getInt(11));
				map.put("width", loCursor.getString(12));
				map.put("height", loCursor.getString(13));
				map.put("category", loCursor.getString(14));
				map.put("duration", loCursor.getInt(15));
				map.put("album", loCursor.getString(16));
				map.put("artist", loCursor.getString(17));
				assets[i] = map;
				i++;
			} while (loCursor.moveToNext());
		}
		loCursor.close();
		return assets;
	}

	/**
	 * Audio rows have no bucket or location columns; album and artist ids are read as ints and
	 * their keys as strings.
	 */
	private Object[] getAudios() {
		Cursor loCursor;
		Object[] assets;
		int i = 0;
		String[] projection = {
				MediaStore.Audio.AudioColumns._ID,
				MediaStore.Audio.AudioColumns.DISPLAY_NAME,
				MediaStore.Audio.AudioColumns.DATA,
				MediaStore.Audio.AudioColumns.DATE_ADDED,
				MediaStore.Audio.AudioColumns.MIME_TYPE,
				MediaStore.Audio.AudioColumns.SIZE,
				MediaStore.Audio.AudioColumns.DURATION,
				MediaStore.Audio.AudioColumns.ALBUM,
				MediaStore.Audio.AudioColumns.ALBUM_ID,
				MediaStore.Audio.AudioColumns.ALBUM_KEY,
				MediaStore.Audio.AudioColumns.ARTIST,
				MediaStore.Audio.AudioColumns.ARTIST_ID,
				MediaStore.Audio.AudioColumns.ARTIST_KEY,
				MediaStore.Audio.AudioColumns.BOOKMARK,
				MediaStore.Audio.AudioColumns.COMPOSER,
				MediaStore.Audio.AudioColumns.IS_ALARM,
				MediaStore.Audio.AudioColumns.IS_MUSIC,
				MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
				MediaStore.Audio.AudioColumns.IS_PODCAST,
				MediaStore.Audio.AudioColumns.IS_RINGTONE,
				MediaStore.Audio.AudioColumns.TRACK,
				MediaStore.Audio.AudioColumns.YEAR,
		};
		loCursor = TiApplication
				.getInstance()
				.getContentResolver()
				.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
						null, null, null);
		assets = new Object[loCursor.getCount()];
		if (loCursor.moveToFirst()) {
			do {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("id", loCursor.getInt(0));
				map.put("displayName", loCursor.getString(1));
				map.put("data", loCursor.getString(2));
				map.put("dateAdded", loCursor.getInt(3));
				map.put("mimeType", loCursor.getString(4));
				map.put("size", loCursor.getLong(5));
				map.put("duration", loCursor.getInt(6));
				map.put("album", loCursor.getString(7));
				map.put("albumId", loCursor.getInt(8));
				map.put("albumKey", loCursor.getString(9));
				map.put("artist", loCursor.getString(10));
				map.put("artistId", loCursor.getInt(11));
				map.put("artistKey", loCursor.getString(12));
				map.put("bookmark", loCursor.getInt(13));
				map.put("composer", loCursor.getString(14));
				map.put("isAlaram", loCursor.getInt(15));
				map.put("isMusic", loCursor.getInt(16));
				map.put("isNotification", loCursor.getInt(17));
				map.put("isPodcast", loCursor.getInt(18));
				map.put("isRingtone", loCursor.getInt(19));
				map.put("track", loCursor.getInt(20));
				map.put("year", loCursor.getInt(21));
				assets[i] = map;
				i++;
			} while (loCursor.moveToNext());
		}
		loCursor.close();
		return assets;
	}

	/**
	 * fiType is a list of MEDIA_TYPE values; List.contains compares with equals against the boxed
	 * int constant, so only Integer elements of that value match. For example [1, 3] yields
	 * images, imagesCount, audios and audiosCount, [0] yields all six keys, and [0, 1] still
	 * queries images only once.
	 */
	@Kroll.method
	public HashMap getItems(Object[] fiType) {
		System.gc();
		HashMap<String, Object> map = new HashMap<String, Object>();
		if (Arrays.asList(fiType).contains(MEDIA_TYPE_IMAGE)
				|| Arrays.asList(fiType).contains(MEDIA_TYPE_ALL)) {
			Object[] assets = getImages();
			map.put("images", assets);
			map.put("imagesCount", assets.length);
		}
		if (Arrays.asList(fiType).contains(MEDIA_TYPE_VIDEO)
				|| Arrays.asList(fiType).contains(MEDIA_TYPE_ALL)) {
			Object[] assets = getVideos();
			map.put("videos", assets);
			map.put("videosCount", assets.length);
		}
		if (Arrays.asList(fiType).contains(MEDIA_TYPE_AUDIO)
				|| Arrays.asList(fiType).contains(MEDIA_TYPE_ALL)) {
			Object[] assets = getAudios();
			map.put("audios", assets);
			map.put("audiosCount", assets.length);
		}

		// Types that were not requested are absent from the map rather than present as empty
		// arrays.
		return map;
	}

	/**
	 * loID is the image's store id, the id field that getItems returns, and liThumbNail is
	 * THUMBANIL_MINI or THUMBANIL_MICRO; the thumbnail bitmap is re-encoded as JPEG.
	 */
	@Kroll.method
	public TiBlob getImageThumbnail(Long loID, Integer liThumbNail) {
		Bitmap loBMP = MediaStore.Images.Thumbnails.getThumbnail(
				TiApplication.getInstance().getContentResolver(), loID,
				liThumbNail, null);
		ByteArrayOutputStream loStream = new ByteArrayOutputStream();
		loBMP.compress(Bitmap.CompressFormat.JPEG, 100, loStream);

		return TiBlob.blobFromData(loStream.toByteArray());
	}

	/**
	 * Same as getImageThumbnail but reads the video thumbnail for the video's store id.
	 */
	@Kroll.method
	public TiBlob getVideoThumbnail(Long loID, Integer liThumbNail) {
		Bitmap loBMP = MediaStore.Video.Thumbnails.getThumbnail(TiApplication
				.getInstance().getContentResolver(), loID, liThumbNail, null);
		ByteArrayOutputStream loStream = new ByteArrayOutputStream();
		loBMP.compress(Bitmap.CompressFormat.JPEG, 100, loStream);

		return TiBlob.blobFromData(loStream.toByteArray());
	}

	@Kroll.method
	public TiBlob getAlbumArt(Long loID) {
		try {
			Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
			Uri uri = ContentUris.withAppendedId(sArtworkUri, loID);

			Bitmap bitmap = MediaStore.Images.Media.getBitmap(TiApplication.getInstance().getContentResolver(), uri);
			ByteArrayOutputStream loStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, loStream);
			return TiBlob.blobFromData(loStream.toByteArray());
		} catch (Exception e) {
			return null;
		}
	}

	@Kroll.method
	public TiBlob getImageAtTime(String loVideoPath, Integer liMillies) {
		try {

			// Reads the frame near the given time from the file at loVideoPath, returning null on
			// any exception; the time is scaled by 1000L so the product is a long, so 1500 ms
			// becomes 1,500,000 microseconds without int overflow.
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(loVideoPath);
			// milliseconds to microseconds
			Bitmap bitmap = retriever.getFrameAtTime(liMillies * 1000L);
			// The retriever is released once the frame is held, since the decoded bitmap no longer
			// needs it for compression.
			retriever.release();

			ByteArrayOutputStream loStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, loStream);
			return TiBlob.blobFromData(loStream.toByteArray());
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Runs when the application is created; nothing is set up here.
	 */
	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app) {
	}

}
