/*
 * Stand-in for the WeltaNia aggregation SDK: a channel's lifecycle hooks. BRApplication registers
 * them as activity lifecycle callbacks and passes configuration changes on; WeltaNiaApi passes
 * activity and permission results on.
 */
package com.weltania.android.event;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfiguration(Configuration newConfig);
}
