/*
 * Game activity that installs GamePlatformSdk as the platform layer when it is created. It
 * forwards back presses, configuration changes and permission results to the channel SDK after the
 * base class has handled each one.
 */
package com.obsalio.x3dgame.ql3733;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ql.sdk.QILINSDKManager;
import com.telvotec.x3dgame.X3DGameActivity;
import com.telvotec.x3dgame.lib.PlatformHelper;

public class MainActivity extends X3DGameActivity {

    private Context mContext = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        QILINSDKManager.getInstance().onBackPressed(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QILINSDKManager.getInstance().onConfigurationChanged(this,newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the activity is set up before the GamePlatformSdk
        // constructor calls _Qdinit. _Qdinit casts this activity and hands it to the SDK's
        // onCreate.
        PlatformHelper.init(new GamePlatformSdk(this),this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QILINSDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
