package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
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

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;
import com.telvotec.x3dgame.X3DGameActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static bridge between the Unity side and the Android camera, gallery and content providers;
 * every entry point relies on init having stored an Activity, since results are posted back with
 * runOnUiThread.
 */
public class ImagePickerHelper {

    private static Context sContext;
    private static String sTempFileName;
    private static String sTempFilePath;
    private static final String TAG = ImagePickerHelper.class.getCanonicalName();

    /**
     * Returns null when the camera cannot be opened, for example when another client holds it; the
     * exception is swallowed.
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
     * document Uris are only inspected from API 19, where DocumentsContract exists.
     */
    public static String getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT < 19 || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                Log.e(TAG,"getPath:content ");
                if (isGooglePhotosUri(uri)) {
                    // For this provider the last path segment is returned as the path instead of
                    // querying the provider.
                    return uri.getLastPathSegment();
                }
                return getPicturePath(context, uri, (String) null, (String[]) null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                Log.e(TAG,"getPath:file ");
                return uri.getPath();
            } else {
                return null;
            }
        } else if (isExternalStorageDocument(uri)) {
            Log.e(TAG,"getPath:isExternalStorageDocument ");
            String documentId = DocumentsContract.getDocumentId(uri);
            // External storage document ids look like "primary:DCIM/a.jpg"; only the primary
            // volume is mapped, other volumes give null.
            String[] split = documentId.split(":");
            String str = split[0];
            if ("primary".equalsIgnoreCase(str)) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        } else if (isDownloadsDocument(uri)) {
            Log.e(TAG,"getPath:isDownloadsDocument ");
            // The downloads document id is parsed as a long. Ids that are not numeric, such as
            // "msf:12" or "raw:/path" on newer versions, are not mapped and give null.
            try {
                return getPicturePath(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), (String) null, (String[]) null);
            } catch (NumberFormatException e) {
                return null;
            }
        } else if (!isMediaDocument(uri)) {
            return null;
        } else {
            Log.e(TAG,"getPath:isMediaDocument ");
            Log.e(TAG, "isMediaDocument: isMediaDocument");
            String documentId2 = DocumentsContract.getDocumentId(uri);
            String docId = documentId2;
            // Media document ids look like "image:42": the prefix picks the MediaStore table and
            // the number is matched against _id.
            String[] split2 = docId.split(":");
            String str2 = split2[0];
            String type = str2;
            Log.e(TAG, "isMediaDocument: docId "+docId);
            Log.e(TAG, "isMediaDocument: split "+split2[1]);
            Log.e(TAG, "isMediaDocument: type "+type);
            Uri u = null;
            if ("image".equals(type)) {
                u = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Log.e(TAG, "isMediaDocument: contentUri:  "+ u);
            } else if ("video".equals(type)) {
                u = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                u = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            // For any type other than image, video or audio the Uri stays null and is still passed
            // to the query.
            return getPicturePath(context, u, "_id=?", new String[]{split2[1]});
        }
    }

    /**
     * Reads the single _data column from the first matching row; returns null when there is no
     * cursor, no row or the query throws, and closes the cursor on every path.
     */
    public static String getPicturePath(Context context, Uri uri, String str, String[] strArr) {
        String[] strArr2 = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, strArr2, str, strArr, (String) null);
            String str2 = null;
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                str2 = cursor.getString(cursor.getColumnIndexOrThrow(strArr2[0]));
            }
            if (cursor != null) {
                cursor.close();
            }
            return str2;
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

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Reports true only when camera 0 opens; setParameters round-trips the current parameters so a
     * camera that opens but rejects configuration counts as unusable.
     */
    public static boolean isCameraCanUse() {
        boolean z;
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
            z = true;
        } else {
            z = false;
        }
        Log.e(TAG,"isCameraCanUse: "+z);
        return z;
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

    public static boolean isIntentAvailable(Context context, String str) {
        // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities able to take an implicit
        // intent are counted.
        return context.getPackageManager().queryIntentActivities(new Intent(str), 65536).size() > 0;
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Unity receives "imagePicker.jpg" on success and an empty string otherwise; 1001 is the
     * camera request and 1002 the gallery request, and -1 is RESULT_OK.
     */
    public static void onPickFinish(int i, int i2, Intent intent) {
        String str = "";
        if (i2 == -1) {
            if (i != 1001) {
                if (i == 1002) {
                    try {
                        // The gallery image is decoded fully into memory and rewritten as JPEG at
                        // quality 100 into the shared cache file the camera path also uses.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(sContext.getContentResolver(), intent.getData());
                        if (bitmap != null) {
                            final File file = new File(Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg");
                            try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                                bufferedOutputStream.flush();
                                // The name is reported only when writing the file threw nothing.
                                str = "imagePicker.jpg";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e(TAG,"onPickFinish bitmap is null!!!");
                        }
                    } catch (Exception e2) {
                        Log.e(TAG,"onPickFinish: error"+e2.getMessage());
                    }
                }
            } else if (sTempFilePath == null || sTempFileName == null) {
                Log.e(TAG,"uri and file name is null");
            } else {
                File file2 = new File(sTempFilePath);
                Log.e(TAG,"onPickFinish: "+sTempFileName);
                Log.e(TAG,"onPickFinish: "+sTempFilePath);
                // Success is judged only by the file existing, which a previous capture can also
                // satisfy.
                if (file2.exists()) {
                    str = sTempFileName;
                } else {
                    Log.e(TAG,"file "+sTempFilePath+ " does not exist");
                }
            }
        } else {
            Log.e(TAG,"resultCode = "+ i2);
        }
        Log.e(TAG,"arg1 = "+str);
        final String arg1 = str;
        ((Activity) sContext).runOnUiThread(new Runnable() {
            public void run() {
                UnityPlayer.UnitySendMessage("GameMain", "ImagePicker_OnPickFinish", arg1);
            }
        });
    }

    public static boolean openCamera() {
        // Clearing the pending path first means a result arriving without a new launch is reported
        // as failure.
        sTempFilePath = null;
        sTempFileName = null;
        if(sContext == null)
        {
            Log.e(TAG, "openCamera: null" );
            return false;
        }
        if (!isIntentAvailable(sContext, "android.media.action.IMAGE_CAPTURE")) {
            Log.e(TAG, "openCamera: false" );
            ToastUtil.makeText(sContext,sContext.getString(ResourceUtils.getStringId(sContext, "no_support_camera")), 1).show();
            return false;
        } else if (sContext == null) {
            return false;
        } else {
            ((Activity) sContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    String str = Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg";
                    Log.i(TAG, "tmp_file_path = "+str);
                    File file = new File(str);
                    Uri uri;
                    // A file Uri is used only when both the device and X3DGameActivity.sdkVersion
                    // are below 23; otherwise a FileProvider Uri with authority
                    // "<package>.fileprovider" is needed, with flag 1 granting the camera app read
                    // permission.
                    if (Build.VERSION.SDK_INT < 23 || X3DGameActivity.sdkVersion < 23) {
                        uri = Uri.fromFile(file);
                    } else {
                        intent.setFlags(1);
                        uri = FileProvider.getUriForFile(sContext, sContext.getApplicationContext().getPackageName() + ".fileprovider", file);
                    }
                    sTempFilePath = str;
                    sTempFileName = "imagePicker.jpg";
                    intent.putExtra("output", uri);
                    ((Activity) sContext).startActivityForResult(intent,1001);
                }
            });
        }
        // True means the launch was queued, not that a photo was taken; the outcome arrives in
        // onPickFinish.
        return true;
    }


    /**
     * Same as openCamera but without checking that a capture activity exists.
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
                    String str = Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg";
                    Log.i(TAG, "tmp_file_path = "+str);
                    File file = new File(str);
                    Uri uri;
                    if (Build.VERSION.SDK_INT < 23 || X3DGameActivity.sdkVersion < 23) {
                        uri = Uri.fromFile(file);
                    } else {
                        intent.setFlags(1);
                        uri = FileProvider.getUriForFile(sContext, sContext.getApplicationContext().getPackageName() + ".fileprovider", file);
                    }
                    sTempFilePath = str;
                    sTempFileName = "imagePicker.jpg";
                    intent.putExtra("output", uri);
                    ((Activity) sContext).startActivityForResult(intent,1001);
                }
            });
        }
        return true;
    }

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
     * Maps the EXIF orientation to degrees: 3 gives 180, 6 gives 90, 8 gives 270; anything else,
     * or an unreadable file, gives 0.
     */
    private static int readPictureDegree(String str) {
        int attributeInt;
        int i = 0;
        try {
            attributeInt = new ExifInterface(str).getAttributeInt("Orientation", 1);
            if (attributeInt == 3) {
                i = 180;
            } else if (attributeInt == 6) {
                i = 90;
            } else if (attributeInt == 8) {
                i = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
            attributeInt = -1;
        }
        if (attributeInt == -1) {
            return 0;
        }
        return i;
    }

    /**
     * Scales to fit within i by i2 keeping aspect ratio, never enlarging; for 4000x3000 into
     * 1024x1024 the result is 1024x768. i3 is the JPEG quality. True is returned even if writing
     * fails.
     */
    public static boolean resizeJpegImage(String str, String str2, int i, int i2, int i3) {
        Bitmap decodeFile = BitmapFactory.decodeFile(str);
        if (decodeFile == null) {
            return false;
        }
        int width = decodeFile.getWidth();
        int height = decodeFile.getHeight();
        if (width <= i && height <= i2) {
            i = width;
            i2 = height;
        } else if (width * i2 > height * i) {
            i2 = (height * i) / width;
        } else {
            i = (width * i2) / height;
        }
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeFile, i, i2, false);
        if (createScaledBitmap == null) {
            return false;
        }
        decodeFile = createScaledBitmap;
        File file = new File(str2);
        try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            decodeFile.compress(Bitmap.CompressFormat.JPEG, i3, bufferedOutputStream);
            bufferedOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int i) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate((float) i);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
