/*
 * Drives the game's media helpers inside a started MainActivity: picking images from the camera
 * and the photo library, resizing JPEGs, mapping URIs to file paths, recording and playing voice,
 * and following location. Each test starts the activity through GameRunner.start and fakes the
 * system side with Robolectric shadows, such as resolvable apps, content streams, a content
 * provider, media info and location fixes. Activity results are then fed back with receiveResult.
 * Picked files and recordings are reported to Unity, and the tests read those reports back through
 * GameRunner.unity by method name, in the order they were sent.
 */
package com.telvotec.x3dgame.lib;

import static com.obsalio.x3dgame.ql3733.GameRunner.start;
import static com.obsalio.x3dgame.ql3733.GameRunner.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.obsalio.x3dgame.ql3733.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * The capture action: the camera test registers a fake handler for it and expects it on the
     * started intent.
     */
    private static final String CAPTURE = MediaStore.ACTION_IMAGE_CAPTURE;

    @Test
    public void camera_capturesIntoTheFileProviderUri_andReportsThePickedFile() throws Exception {
        MainActivity activity = start(true).get();
        // With no activity set, openCamera answers false. With the activity set but no app
        // resolving the capture intent, it also answers false and shows the toast checked next.
        ImagePickerHelper.init(null);
        assertFalse(ImagePickerHelper.openCamera());
        ImagePickerHelper.init(activity);
        assertFalse(ImagePickerHelper.openCamera());
        assertEquals("当前设备不支持拍照", ShadowToast.getTextOfLatestToast());

        // Registers a fake camera app for the capture intent, so from here on openCamera finds a
        // handler and starts it.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(CAPTURE), cameraApp);
        // The file the helper expects the camera to write, inside the sdcard cache path.
        File picture = new File(Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg");
        // Runs the same flow through openCamera and then openCamera30. Both must start request
        // code 1001 with an EXTRA_OUTPUT pointing at imagePicker.jpg under the FileProvider's
        // external_cache path.
        for (boolean compat : new boolean[]{false, true}) {
            assertTrue(compat ? ImagePickerHelper.openCamera30() : ImagePickerHelper.openCamera());
            ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(CAPTURE, capture.intent.getAction());
            assertEquals(1001, capture.requestCode);
            Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content://com.mdyx.game.fileprovider/external_cache/imagePicker.jpg", output.toString());

            // In each pass the cancelled result is sent before the picture exists, and the OK
            // result after it is created. Across both passes this gives the four reports asserted
            // below: empty, the name, empty, the name.
            shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
            picture.createNewFile();
            shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
            // Deleting the picture keeps the compat pass's cancelled result from finding a file
            // left by the first pass.
            picture.delete();
        }
        assertEquals(Arrays.asList("", "imagePicker.jpg", "", "imagePicker.jpg"), unity("ImagePicker_OnPickFinish"));
        assertTrue(ImagePickerHelper.isCameraCanUse());
    }

    @Test
    public void photoLibrary_savesThePickedImageAsJpeg() throws Exception {
        MainActivity activity = start(true).get();
        assertTrue(ImagePickerHelper.openPhotoLibrary());
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(1002, pick.requestCode);

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A real 40x30 PNG is served for the picked content URI. The helper reads it through the
        // content resolver and must write a non-empty imagePicker.jpg into the cache path.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        assertEquals(Arrays.asList("imagePicker.jpg"), unity("ImagePicker_OnPickFinish"));
        assertTrue(new File(Unity3DHelper.getSdcardCachePath() + "imagePicker.jpg").length() > 0);
    }

    @Test
    public void resizeJpegImage_fitsTheBoxKeepingTheAspect_andNeverEnlarges() throws Exception {
        MainActivity activity = start(true).get();
        // A 400x300 source fitted into 100x100 is scaled by the smaller ratio, 100/400 = 0.25
        // against 100/300, which gives 100x75.
        File source = new File(activity.getCacheDir(), "big.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String target = new File(activity.getCacheDir(), "small.jpg").getPath();

        assertTrue(ImagePickerHelper.resizeJpegImage(source.getPath(), target, 100, 100, 80));
        Bitmap small = BitmapFactory.decodeFile(target);
        assertEquals(100, small.getWidth());
        assertEquals(75, small.getHeight());
        // A 1000x1000 box would mean a scale of 2.5, yet the width stays 400, so the helper does
        // not enlarge.
        assertTrue(ImagePickerHelper.resizeJpegImage(source.getPath(), target, 1000, 1000, 80));
        assertEquals(400, BitmapFactory.decodeFile(target).getWidth());
    }

    /**
     * The media store: every image row's _data is /sdcard/DCIM/ followed by the id asked for.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/" + (args == null ? uri.getLastPathSegment() : args[0]) + ".jpg"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up; returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    @Test
    public void getPath_mapsFileContentAndDocumentUris() throws Exception {
        MainActivity activity = start(true).get();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Makes each documents authority resolvable for the documents provider interface, so URIs
        // built on them are treated as document URIs.
        for (String authority : new String[]{"com.android.providers.media.documents", "com.android.externalstorage.documents",
                "com.android.providers.downloads.documents"}) {
            ResolveInfo documents = new ResolveInfo();
            documents.providerInfo = new ProviderInfo();
            documents.providerInfo.authority = authority;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
        }

        // A file URI maps to its path unchanged. A media content URI goes through the fake
        // provider, so id 5 gives /sdcard/DCIM/5.jpg. The photos-app authority gives back only its
        // last path segment.
        assertEquals("/sdcard/a.jpg", ImagePickerHelper.getPath(activity, Uri.parse("file:///sdcard/a.jpg")));
        assertEquals("/sdcard/DCIM/5.jpg", ImagePickerHelper.getPath(activity, Uri.parse("content://media/external/images/media/5")));
        assertEquals("b.jpg", ImagePickerHelper.getPath(activity,
                Uri.parse("content://com.google.android.apps.photos.content/x/b.jpg")));
        // The media document id image:42 resolves through the provider by its id part, 42. The
        // external storage id primary:Pictures/c.jpg maps under the external storage directory,
        // while a non-primary volume id gives null.
        assertEquals("/sdcard/DCIM/42.jpg", ImagePickerHelper.getPath(activity,
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42")));
        assertEquals(Environment.getExternalStorageDirectory() + "/Pictures/c.jpg", ImagePickerHelper.getPath(activity,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Pictures/c.jpg")));
        assertNull(ImagePickerHelper.getPath(activity,
                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "1A2B-3C4D:c.jpg")));
        // An http URI and a downloads document with an msf: id both give null.
        assertNull(ImagePickerHelper.getPath(activity, Uri.parse("http://host/c.jpg")));
        assertNull(ImagePickerHelper.getPath(activity,
                DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "msf:12")));
    }

    @Test
    public void voice_recordsIntoTheRecordFolder_reportsTheFile_andPlaysIt() throws Exception {
        MainActivity activity = start(true).get();
        String dir = activity.getFilesDir().getPath();
        // Two recordings: one started with the files directory and ended with stopRecord, the
        // other started with null and ended with the compat stop. Each must send one finish
        // report.
        SoundRecorderHelper.startRecord(dir);
        SoundRecorderHelper.stopRecord();
        SoundRecorderHelper.startRecord(null);
        SoundRecorderHelper.stopRecordCompatActivity();

        // Recordings go under record/local in the given directory. Each report has the form
        // record_android_<digits>.amr@<seconds>.
        assertTrue(new File(dir, "record/local").isDirectory());
        assertEquals(2, unity("SoundRecorderHelper_OnRecordFinish").size());
        for (String finished : unity("SoundRecorderHelper_OnRecordFinish")) {
            assertTrue(finished, finished.matches("record_android_\\d+\\.amr@\\d+"));
        }
        // Seconds come from the wall clock, so the last report is checked against the helper.
        String[] last = unity("SoundRecorderHelper_OnRecordFinish").get(1).split("@");
        assertEquals(String.valueOf(SoundRecorderHelper.getRecordSecond()), last[1]);

        String file = last[0];
        // Registers a 1000 ms clip with no preparation delay at the recorded file's path, so the
        // shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dir + "/record/local/" + file), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Plays the clip with the plain method and then the compat one, reading the helper's
        // static mPlayer after each start. Each player must be playing, and must stop once the
        // matching end method runs.
        for (boolean compat : new boolean[]{false, true}) {
            if (compat) {
                SoundRecorderHelper.playRecordCompatActivity(file, dir + "/record/local");
            } else {
                SoundRecorderHelper.playRecord(file, dir + "/record/local");
            }
            MediaPlayer player = ReflectionHelpers.getStaticField(SoundRecorderHelper.class, "mPlayer");
            players.add(player);
            assertTrue(player.isPlaying());
            if (compat) {
                SoundRecorderHelper.endRecordCompatActivity();
            } else {
                SoundRecorderHelper.endRecord();
            }
            assertFalse(player.isPlaying());
        }
        // Playing the next clip releases the player of the one before.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void location_givesTheLastFix_thenUpdates_andMeasuresDistance() throws Exception {
        MainActivity activity = start(true).get();
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        // Enables GPS and gives it a last known fix at 31.23, 121.47. startUpdatingLocation must
        // read that fix at once and mark an update as pending.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(31.23);
        last.setLongitude(121.47);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);

        LocationHelper.startUpdatingLocation();
        assertEquals(31.23, LocationHelper.getLatitude(), 1e-9);
        assertEquals(121.47, LocationHelper.getLongitude(), 1e-9);
        assertTrue(LocationHelper.isPendingUpdate());
        // setPendingUpdate sets the flag either way without other effect.
        LocationHelper.setPendingUpdate(false);
        assertFalse(LocationHelper.isPendingUpdate());
        LocationHelper.setPendingUpdate(true);
        assertTrue(LocationHelper.isPendingUpdate());

        // Clears the flag, then simulates a move. Once the main looper runs, the new latitude is
        // stored and the update sets the flag again.
        LocationHelper.setPendingUpdate(false);
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(39.9);
        moved.setLongitude(116.4);
        shadowOf(manager).simulateLocation(moved);
        ShadowLooper.idleMainLooper();
        assertEquals(39.9, LocationHelper.getLatitude(), 1e-9);
        assertTrue(LocationHelper.isPendingUpdate());

        // Stopping resets the latitude to 0 and clears the flag.
        LocationHelper.stopUpdatingLocation();
        assertEquals(0.0, LocationHelper.getLatitude(), 0);
        assertFalse(LocationHelper.isPendingUpdate());
        // One degree of latitude along the prime meridian is expected to come to 110574 metres,
        // within one metre.
        assertEquals(110574, LocationHelper.calcGPSDistance(0, 0, 1, 0), 1);
    }
}
