package com.milania.www;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBlob;

/**
 * Module that detects a first install, saves images to DCIM, and counts, sizes and copies
 * directory trees. The two file counters are static, so every instance shares them.
 */
@Kroll.module

public class MigrateDataModule extends KrollModule
{

	// Standard Debugging variables
	private static final String LCAT = "MigrateDataModule";
	
	private static final boolean DBG = TiConfig.LOGD;
	/**
	 * allFilesLength and copyFileIndex feed the "N of M files migrated" toast. Both are reset only
	 * after copyDataFromOldToNewLocation completes without an IOException.
	 */
	public static int allFilesLength = 0;
	public static int copyFileIndex = 0; 

	/**
	 * Treats the app as first installed when the install time equals the last-update time. A
	 * failed package lookup also counts as a first install.
	 */
	@Kroll.method
	public boolean isFirstInstall(){
	   boolean isFirstInstall;
		Context context = TiApplication.getAppRootOrCurrentActivity().getApplicationContext();
		try {
            //Check whether App is First Install or Updated
            if (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime
                    == context.getPackageManager().getPackageInfo(context.getPackageName(),0).lastUpdateTime){

                isFirstInstall = true;
            }
            else{
            	isFirstInstall = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            isFirstInstall = true;
        }
		return isFirstInstall;
		}

	/**
	 * Writes the blob as a JPEG to DCIM/imgPath/imgName, rotated to match its EXIF orientation,
	 * then has the media scanner index it. Any exception is printed and rethrown.
	 */
	@Kroll.method
	public void saveImageToExternal(String imgName, String imgPath, TiBlob blob) throws IOException {
	FileOutputStream fos = null;
	Bitmap imageToSave = null;
	int orientation = 0;
	try {
	    File file = new File(Environment.getExternalStoragePublicDirectory(
	            Environment.DIRECTORY_DCIM) + "/" + imgPath);
	    if (!file.exists()) {
	        file.mkdirs();
	    }
	    file = new File(file, imgName);

	    imageToSave = blobToBitmap(blob);
	    InputStream blobStream = blob.getInputStream();
	    try {
	        orientation = getOrientation(blobStream);
	    } finally {
	        blobStream.close();
	    }
	    // An orientation that is none of the three turns, a mirrored one for example, gets a zero
	    // rotation but still goes through createBitmap.
	    if(orientation != ExifInterface.ORIENTATION_NORMAL) {
	        Matrix matrix = new Matrix();
	        switch (orientation) {
	            case ExifInterface.ORIENTATION_ROTATE_90:
	                matrix.postRotate(90);
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_180:
	                matrix.postRotate(180);
	                break;
	            case ExifInterface.ORIENTATION_ROTATE_270:
	                matrix.postRotate(270);
	                break;
	            default:
	                matrix.postRotate(0);
	        }
	        imageToSave = Bitmap.createBitmap(imageToSave, 0, 0, imageToSave.getWidth(), imageToSave.getHeight(), matrix, true);
	    }
	    fos = new FileOutputStream(file);
	    imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, fos);      
	    fos.flush();
	    fos.close();

	    // Registers the new file with the media store so gallery apps can list it. The completion
	    // callback does nothing.
	    MediaScannerConnection.scanFile(
	    		TiApplication.getAppRootOrCurrentActivity().getApplicationContext(),
	            new String[] { file.getAbsolutePath() }, null,
	            new MediaScannerConnection.OnScanCompletedListener() {
	                public void onScanCompleted(String path, Uri uri) {
	                }
	            });


	} catch (Exception e) {
	    e.printStackTrace();
	    throw e;
	}

}

	/**
	 * Returns ORIENTATION_NORMAL when the stream has no orientation tag.
	 */
	private int getOrientation(InputStream inputStream) throws IOException {
	    ExifInterface exif = new ExifInterface(inputStream);
	    return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	}	    

	public static Bitmap blobToBitmap(TiBlob blob) {
	        byte[] bytes = blob.getBytes();
	   	    Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	   	    if (image == null) {
	   	        throw new IllegalArgumentException("The blob is not a decodable image");
	   	    }
	   	    return image;
	}
	
	

	/**
	 * Adds the number of regular files under path to the static allFilesLength without resetting
	 * it first, so repeated calls accumulate.
	 */
	@Kroll.method
	public void getAllFilesLength(String path, @Kroll.argument(optional = true) final KrollFunction callback){
	    File directory = new File(path);
	    
	    try {
			getAllFilesLengthForPath(directory);
		} catch (IOException e) { 
			e.printStackTrace();
		} 
		}

	/**
	 * Recurses into directories. Anything that is not a directory counts as one file, including a
	 * path that does not exist.
	 */
	public void getAllFilesLengthForPath(File directory) throws IOException{
	if (directory.isDirectory()) { 
        String files[] = directory.list();
        if (files == null) {
            throw new IOException("Cannot read dir " + directory.getAbsolutePath());
        }
        for (int i = 0; i < files.length; i++) {
            File child = new File(directory, files[i]);
            getAllFilesLengthForPath(child);  // recursively call function for each folder/file
        }
    } else {
        allFilesLength ++;
    }
}

    /**
     * Returns the total bytes of all files under path, or 0 when the path does not exist.
     */
    @Kroll.method
    public long checkExistingDataSize(String path){
	    // Just pass in the path/to/directory to count
	    File file = new File(path);
	    return dirSize(file);   
	    }

	/**
	 * Subdirectories add their recursive total. A directory whose listFiles returns null adds 0.
	 */
	private static long dirSize(File dir) {
	    if(dir.exists()){
	        long result = 0;
	        File[] fileList = dir.listFiles();
	        if(fileList != null){
	        for(int i = 0; i < fileList.length; i++) {
	            // Recursive call if it's a directory
	            if(fileList[i].isDirectory()) {  
	                result += dirSize(fileList[i]);   
	            } else {   
	                // Sum the file size in bytes 
	                result += fileList[i].length();   
	            } 
	        }
	        }
	        return result; // return the file size 
	        }else{
	            return 0;
	        }
	    } 	
	
	/**
	 * Copies the old tree to the new location, then zeroes both counters for the next run. After
	 * an IOException the counters keep their values and the exception reaches the caller.
	 */
	@Kroll.method
	public void copyDataFromOldToNewLocation(String oldPath, String newPath) throws IOException {
	    File srcFile = new File(oldPath);
	    File destFile = new File(newPath);

	    try {
	    	copyDirectory(srcFile, destFile);
	    	allFilesLength = 0;
	    	copyFileIndex = 0;
	    } catch(IOException e) {
	    	e.printStackTrace();
	    	throw e;
	    }
		}
		

	/**
	 * Mirrors srcFile into destFile recursively and skips any entry named "full_images" at any
	 * depth. Plain files are copied in 1024-byte chunks and overwrite an existing destFile.
	 */
	public void copyDirectory(File srcFile, File destFile) throws IOException{
		
    if (srcFile.isDirectory()) { 
        // if directory not exists, create it
        if (!destFile.exists()) {
        if (!destFile.mkdirs()) {
            throw new IOException("Cannot create dir " + destFile.getAbsolutePath());
        }
        }
        // construct the src and dest file structure
        String files[] = srcFile.list();
        if (files == null) {
            throw new IOException("Cannot read dir " + srcFile.getAbsolutePath());
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].equals("full_images")){
            	//do nothing ignore files with that names
            } else {
            // construct the src and dest file structure
            File src = new File(srcFile, files[i]);
            File dest = new File(destFile, files[i]);
            // recursive copy
            copyDirectory(src, dest);
            }
        }
    }
    else {
        // if the parent directory does not exist, create it
        File parent = destFile.getParentFile();
        // Creating missing parents lets a single-file copy target a directory that does not exist
        // yet.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create dir " + parent.getAbsolutePath());
        }
        // if file, then copy it
        // Use bytes stream to support all file types
    	InputStream in = new FileInputStream(srcFile);
        OutputStream out = null;
        try {
            out = new FileOutputStream(destFile);
            int length; 
            // copy the file content in bytes 
            byte[] buffer = new byte[1024];
            while ((length = in.read(buffer)) > 0){
              out.write(buffer, 0, length); 
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }

        copyFileIndex ++;
        // Shows a toast on the first file and on every 200th, e.g. 1, 200, 400. The total comes
        // from allFilesLength, so it reads 0 unless getAllFilesLength ran first.
        if (copyFileIndex == 1 || copyFileIndex % 200 == 0){ Toast.makeText(
       		TiApplication.getAppRootOrCurrentActivity(),
       		String.valueOf(copyFileIndex)+" of "+String.valueOf(allFilesLength)+" files migrated",
       		Toast.LENGTH_SHORT).show();
        }
        	}
   	}

	public MigrateDataModule()
	{
		super();
		
	}

	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
	}

}
