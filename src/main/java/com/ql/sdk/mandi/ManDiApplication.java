/*
 * Application class that only runs BRApplication's own onCreate.
 */
package com.ql.sdk.mandi;

import com.weltania.android.BRApplication;

public class ManDiApplication extends BRApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
