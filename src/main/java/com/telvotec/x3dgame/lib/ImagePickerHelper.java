/*
 * Bridges image capture and image picking between Android and a Unity scene through static state.
 * init stores the context that every launcher casts to Activity. The camera launchers start the
 * capture intent with request 1001 and record the target path in sTempFilePath and sTempFileName,
 * while openPhotoLibrary starts a content chooser with request 1002. onPickFinish takes the
 * request and result codes of those launches, checks the written file or saves the picked bitmap
 * to the cache, and sends the resulting file name to the GameMain object. The other helpers map
 * picked Uris to paths, probe the camera, and scale or rotate images.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;
import com.telvotec.x3dgame.X3DGameActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickerHelper {

    /**
     * Must hold an Activity before openPhotoLibrary or onPickFinish run, since those two cast it
     * without a null check.
     */
    private static Context sContext;
    /**
     * Both are cleared at the start of each camera launch and set on the UI thread just before the
     * intent starts, so a camera result with no recorded launch is reported as an empty name.
     */
    private static String sTempFileName;
    private static String sTempFilePath;
    private static final String TAG = ImagePickerHelper.class.getCanonicalName();

    /**
     * Returns null instead of throwing when no camera can be opened; a non-null camera belongs to
     * the caller, who must release it.
     */
    public static Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception unused) {
        }
        return camera;
    }

    /**
     * Turns a picked Uri into a filesystem path, or null when the Uri kind is not handled;
     * document Uris are only inspected from KitKat, where DocumentsContract exists.
     */
    public static String getPath(Context context, Uri uri) {
        // Uris that are not document Uris are resolved by scheme: content Uris are queried for the
        // _data column, file Uris give their own path, and any other scheme gives null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                Log.e(TAG,"getPath:content ");
                // For this authority the last path segment is returned as the path, with no query.
                if (isGooglePhotosUri(uri)) {
                    return uri.getLastPathSegment();
                }
                return getPicturePath(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                Log.e(TAG,"getPath:file ");
                return uri.getPath();
            } else {
                return null;
            }
        } else if (isExternalStorageDocument(uri)) {
            Log.e(TAG,"getPath:isExternalStorageDocument ");
            // Ids here have the form volume:relative path; for "primary:DCIM/a.jpg" the result is
            // the external storage directory followed by "/DCIM/a.jpg", and other volumes give
            // null.
            String documentId = DocumentsContract.getDocumentId(uri);
            String[] split = documentId.split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        } else if (isDownloadsDocument(uri)) {
            Log.e(TAG,"getPath:isDownloadsDocument ");
            // The downloads document id is parsed as a long. Ids that are not numeric, such as
            // "msf:12" or "raw:/path" on newer versions, are not mapped and give null.
            try {
                return getPicturePath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(DocumentsContract.getDocumentId(uri))), null, null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if (!isMediaDocument(uri)) {
            return null;
        } else {
            Log.e(TAG,"getPath:isMediaDocument ");
            Log.e(TAG, "isMediaDocument: isMediaDocument");
            // Media document ids are type:row id, such as "image:42"; the type picks the media
            // table and the row id becomes the single argument of the _id selection.
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            String type = split[0];
            Log.e(TAG, "isMediaDocument: docId "+docId);
            Log.e(TAG, "isMediaDocument: split "+split[1]);
            Log.e(TAG, "isMediaDocument: type "+type);
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Log.e(TAG, "isMediaDocument: contentUri:  "+ contentUri);
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            return getPicturePath(context, contentUri, "_id=?", new String[]{split[1]});
        }
    }

    /**
     * Reads the _data column of the first matching row. It returns null when the resolver gives no
     * cursor, when no row matches, or when the query or the read throws an Exception, and it
     * closes the cursor on every path.
     */
    public static String getPicturePath(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            String path = null;
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
            if (cursor != null) {
                cursor.close();
            }
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getPicturePath: "+e.getMessage());
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Must be given the Activity itself, because the launchers and onPickFinish cast this context
     * to Activity and post work to its UI thread.
     */
    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Probes camera 0 by opening it and writing its own parameters back. An exception in either
     * step counts as unusable. The camera is released before returning in every case, so true
     * means both steps succeeded.
     */
    public static boolean isCameraCanUse() {
        boolean canUse;
        Camera camera = null;
        try {
            camera = Camera.open(0);
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"isCameraCanUse: "+e.getMessage());
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
        if (camera != null) {
            camera.release();
            canUse = true;
        } else {
            canUse = false;
        }
        Log.e(TAG,"isCameraCanUse: "+canUse);
        return canUse;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isIntentAvailable(Context context, String action) {
        // Only activities able to take an implicit intent are counted.
        return context.getPackageManager().queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Unity receives "imagePicker.jpg" on success and an empty string otherwise; 1001 is the
     * camera request and 1002 the gallery request.
     */
    public static void onPickFinish(int requestCode, int resultCode, Intent data) {
        String fileName = "";
        if (resultCode == Activity.RESULT_OK) {
            // Request 1001 checks the file the camera wrote to the recorded path. Request 1002
            // decodes the picked content Uri and re-encodes it under the same cache file name, so
            // both routes report the same name. Any other request code with RESULT_OK sends an
            // empty string.
            if (requestCode != 1001) {
                if (requestCode == 1002) {
                    try {
                        // If data or its Uri is missing, the exception is caught and logged below
                        // and the name stays empty.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(sContext.getContentResolver(), data.getData());
                        if (bitmap != null) {
                            final File file = new File(Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg");
                            try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                                // Re-encoding at quality 100 means the cache file is JPEG whatever
                                // format the picked image had.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                                bufferedOutputStream.flush();
                                // The name is reported only when writing the file threw nothing.
                                fileName = "imagePicker.jpg";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG,"onPickFinish bitmap is null!!!");
                        }
                    } catch (Exception e) {
                        Log.e(TAG,"onPickFinish: error"+e.getMessage());
                    }
                }
            } else if (sTempFilePath == null || sTempFileName == null) {
                Log.e(TAG,"uri and file name is null");
            } else {
                File file = new File(sTempFilePath);
                Log.e(TAG,"onPickFinish: "+sTempFileName);
                Log.e(TAG,"onPickFinish: "+sTempFilePath);
                // Only the file's existence is checked, not its size or content.
                if (file.exists()) {
                    fileName = sTempFileName;
                } else {
                    Log.e(TAG,"file "+sTempFilePath+ " does not exist");
                }
            }
        } else {
            Log.e(TAG,"resultCode = "+ resultCode);
        }
        Log.e(TAG,"arg1 = "+fileName);
        final String result = fileName;
        ((Activity) sContext).runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.UnitySendMessage("GameMain", "ImagePicker_OnPickFinish", result);
            }
        });
    }

    /**
     * Returns false without launching when init has not run, or when no activity handles the
     * capture action, in which case a toast is also shown. Otherwise it posts the launch to the UI
     * thread and returns true at once, before the intent starts.
     */
    public static boolean openCamera() {
        sTempFilePath = null;
        sTempFileName = null;
        if(sContext == null)
        {
            Log.e(TAG, "openCamera: null" );
            return false;
        }
        if (!isIntentAvailable(sContext, "android.media.action.IMAGE_CAPTURE")) {
            Log.e(TAG, "openCamera: false" );
            ToastUtil.makeText(sContext,sContext.getString(ResourceUtils.getStringId(sContext, "no_support_camera")), Toast.LENGTH_LONG).show();
            return false;
        } else if (sContext == null) {
            return false;
        } else {
            ((Activity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    String path = Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg";
                    Log.i(TAG, "tmp_file_path = "+path);
                    File file = new File(path);
                    Uri uri;
                    // A file Uri is used when the device or X3DGameActivity.sdkVersion is below
                    // 23; otherwise a FileProvider Uri with authority
                    // "<package>.fileprovider" is needed, and the camera app is granted read
                    // permission on it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || X3DGameActivity.sdkVersion < Build.VERSION_CODES.M) {
                        uri = Uri.fromFile(file);
                    } else {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(sContext, sContext.getApplicationContext().getPackageName() + ".fileprovider", file);
                    }
                    sTempFilePath = path;
                    sTempFileName = "imagePicker.jpg";
                    // "output" is the MediaStore extra naming where the camera app writes the
                    // full-size image, which is the file onPickFinish later checks.
                    intent.putExtra("output", uri);
                    ((Activity) sContext).startActivityForResult(intent,1001);
                }
            });
        }
        return true;
    }


    /**
     * Performs the same launch as openCamera but neither checks that an activity handles the
     * capture action nor shows the toast; it returns false only when init has not run.
     */
    public static boolean openCamera30() {
        sTempFilePath = null;
        sTempFileName = null;
        if(sContext == null)
        {
            Log.e(TAG, "openCamera: null" );
        }

        if (sContext == null) {
            return false;
        } else {
            ((Activity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    String path = Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg";
                    Log.i(TAG, "tmp_file_path = "+path);
                    File file = new File(path);
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || X3DGameActivity.sdkVersion < Build.VERSION_CODES.M) {
                        uri = Uri.fromFile(file);
                    } else {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(sContext, sContext.getApplicationContext().getPackageName() + ".fileprovider", file);
                    }
                    sTempFilePath = path;
                    sTempFileName = "imagePicker.jpg";
                    intent.putExtra("output", uri);
                    ((Activity) sContext).startActivityForResult(intent,1001);
                }
            });
        }
        return true;
    }

    /**
     * Always returns true. The chooser is started later on the UI thread with request 1002, and
     * its result is a content Uri that onPickFinish decodes.
     */
    public static boolean openPhotoLibrary() {
        ((Activity) sContext).runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                ((Activity) sContext).startActivityForResult(intent, 1002);
            }
        });
        return true;
    }

    /**
     * Maps the EXIF orientation tag to a clockwise rotation of 0, 90, 180 or 270 degrees.
     * Unreadable files, and any orientation other than those three rotations (mirrored ones
     * included), give 0.
     */
    private static int readPictureDegree(String path) {
        int attributeInt;
        int degree = 0;
        try {
            attributeInt = new ExifInterface(path).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
            if (attributeInt == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (attributeInt == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
            attributeInt = -1;
        }
        if (attributeInt == -1) {
            return 0;
        }
        return degree;
    }

    /**
     * Scales to fit within maxWidth by maxHeight keeping aspect ratio, never enlarging; for
     * 4000x3000 into 1024x1024 the result is 1024x768. True is returned even if writing fails.
     */
    public static boolean resizeJpegImage(String srcPath, String dstPath, int maxWidth, int maxHeight, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            maxWidth = width;
            maxHeight = height;
        } else if (width * maxHeight > height * maxWidth) {
            maxHeight = (height * maxWidth) / width;
        } else {
            maxWidth = (width * maxHeight) / height;
        }
        // The filter flag is false, so sampling is nearest-neighbour rather than smoothed.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, false);
        if (scaledBitmap == null) {
            return false;
        }
        File file = new File(dstPath);
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Rotates about the origin; createBitmap moves the result so the whole rotated image fits, and
     * filtering smooths the resampling. At 90 or 270 degrees a 400x300 bitmap becomes 300x400.
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
