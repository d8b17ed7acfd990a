/*
 * Exposes to JavaScript resolution constants, an image rotation method and a property listing
 * camera picture sizes. rotateImageFromTitanium decodes a blob to a bitmap, rotates it with a
 * matrix and re-encodes it as a JPEG blob, recycling the decoded source afterward.
 * getSupportedSizes opens a camera, turns its supported picture sizes into a JSON array string and
 * releases the camera.
 */
package com.obnolin.autocapture;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.view.TiDrawableReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Kroll.module(name="Homeinspectorproandroid7", id="com.obnolin.autocapture")
public class Homeinspectorproandroid7Module extends KrollModule{

    // Standard Debugging variables
    private static final String LCAT = "Homeinspectorproandroid7Module";
    private static final boolean DBG = TiConfig.LOGD;

    /**
     * These integers are exported as constants to JavaScript; nothing in this class reads them.
     */
    @Kroll.constant
    public static final int RESOLUTION_HIGH = 0;

    @Kroll.constant
    public static final int RESOLUTION_LOW = 1;

    @Kroll.constant
    public static final int RESOLUTION_SCREEN = 2;

    @Kroll.constant
    public static final int RESOLUTION_480 = 3;

    @Kroll.constant
    public static final int RESOLUTION_720 = 4;

    @Kroll.constant
    public static final int RESOLUTION_1080 = 5;

    public Homeinspectorproandroid7Module()
    {
        super();
    }

    @Kroll.onAppCreate
    public static void onAppCreate(TiApplication app)
    {
        Log.d(LCAT, "inside onAppCreate");
    }

    // Methods
    @Kroll.method
    public String example()
    {
        Log.d(LCAT, "example called");
        return "hello world";
    }

    @Kroll.method
    public TiBlob rotateImageFromTitanium(TiBlob image, Integer rotation) {
        TiBlob result = null;
        Bitmap originalImage = null;
        try {
            Bitmap rotatedImage = null;
            try {
                // Decoding needs the module's activity; the decoded bitmap is recycled in the
                // finally block whether or not rotation succeeds.
                originalImage = TiDrawableReference.fromBlob(this.getActivity(), image).getBitmap();
                Matrix matrix = new Matrix();
                // Rotation is in degrees, and createBitmap sizes the output to the rotated bounds,
                // so 90 degrees turns a 400 by 300 image into 300 by 400.
                matrix.setRotate(rotation);
                rotatedImage = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(), originalImage.getHeight(), matrix, true);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                rotatedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                result = TiBlob.blobFromData(outputStream.toByteArray(), "image/jpeg");

            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError the method returns null, because result is only set after
                // encoding finishes.
                Log.e(LCAT, "Received an OutOfMemoryError! The image is too big to compress all at once. Consider using the \"compressToFile\" method instead.");
            }

        } finally {
            // Cleanup the image. We're done with it now.
            if (originalImage != null) {
                originalImage.recycle();
            }
        }
        return result;
    }


    // Properties
    @Kroll.getProperty
    public String getExampleProp()
    {
        Log.d(LCAT, "get example property");
        return "hello world";
    }

    @Kroll.getProperty
    public String getSupportedSizes() {
        // The camera is held open only while its parameters are read, and is released before
        // returning.
        Camera camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();

        JSONArray resolutions = new JSONArray();

        for(int i=0; i<sizes.size(); i++) {
            JSONObject resolution = new JSONObject();
            try {
                resolution.putOpt("height",sizes.get(i).height);
                resolution.putOpt("width",sizes.get(i).width);
                // Each size becomes an object at the same index, for example 1920 by 1080 gives
                // {"height":1080,"width":1920}.
                resolutions.put(i, resolution);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

        if (camera != null) camera.release();

        return resolutions.toString();
    }

    @Kroll.setProperty
    public void setExampleProp(String value) {
        Log.d(LCAT, "set example property: " + value);
    }
}
