package com.telvotec.x3dgame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvotec.x3dgame.lib.ImagePickerHelper;
import com.telvotec.x3dgame.lib.LocationHelper;
import com.telvotec.x3dgame.lib.PermissionHelper;
import com.telvotec.x3dgame.lib.PlatformHelper;
import com.telvotec.x3dgame.lib.SoundRecorderHelper;
import com.telvotec.x3dgame.lib.SplashHelper;
import com.telvotec.x3dgame.lib.Unity3DHelper;
import com.unity3d.player.UnityPlayer;

/**
 * Base activity of the game: shows the permission layout, asks for the manifest's dangerous
 * permissions and then shows the Unity player with the splash. Lifecycle and results go on to
 * PlatformHelper, so the platform SDK handed to PlatformHelper.init sees them.
 */
public class X3DGameActivity extends Activity {

    /**
     * The app's target SDK, read in onCreate; ImagePickerHelper picks the camera uri kind by it.
     */
    public static int sdkVersion;
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkVersion = getApplicationInfo().targetSdkVersion;
        ImagePickerHelper.init(this);
        SoundRecorderHelper.init(this);
        LocationHelper.init(this);
        Unity3DHelper.init(this);
        setContentView(PermissionHelper.createPermissionLayout(this));
        PermissionHelper.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionHelper.PermissionCallback() {
            @Override
            public void callback() {
                mUnityPlayer = new UnityPlayer(X3DGameActivity.this);
                setContentView(mUnityPlayer);
                mUnityPlayer.requestFocus();
                SplashHelper.getInstance().show(mUnityPlayer, X3DGameActivity.this);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlatformHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PlatformHelper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlatformHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformHelper.onDestory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PlatformHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PermissionHelper.onActivityResult(requestCode, resultCode, data);
        // 1001 is the camera and 1002 the photo library request of ImagePickerHelper.
        if (requestCode == 1001 || requestCode == 1002) {
            ImagePickerHelper.onPickFinish(requestCode, resultCode, data);
        }
        PlatformHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Back does not finish the game: the platform SDK's exit flow decides.
     */
    @Override
    public void onBackPressed() {
    }
}
