/*
 * Stand-in for the WeltaNia aggregation SDK (sign-in and billing, not rebuilt here): the
 * application base. It keeps the current activity, creates the channel that the manifest's
 * meta-data "WELTANIA_CHANNEL" names, registers the channel's lifecycle listeners and passes
 * configuration changes on to them.
 */
package com.weltania.android;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.platform.WeltaNiaChannel;

public class BRApplication extends Application {

    private static BRApplication sApplication;
    private static Activity sCurrentActivity;
    private WeltaNiaChannel mChannel;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sCurrentActivity == activity) {
                    sCurrentActivity = null;
                }
            }
        });
        mChannel = WeltaNiaChannel.create(getMetaData().getString("WELTANIA_CHANNEL"));
        WeltaNiaApi.getInstance().setChannel(mChannel);
        for (BRLifecycleListener listener : mChannel.getLifecycleListeners()) {
            registerActivityLifecycleCallbacks(listener);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (BRLifecycleListener listener : mChannel.getLifecycleListeners()) {
            listener.onConfiguration(newConfig);
        }
    }

    public static Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    public static Bundle getMetaData() {
        try {
            return sApplication.getPackageManager()
                    .getApplicationInfo(sApplication.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
