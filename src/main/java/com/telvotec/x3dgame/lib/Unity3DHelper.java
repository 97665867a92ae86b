package com.telvotec.x3dgame.lib;

import android.content.Context;

import java.io.File;

public class Unity3DHelper {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * The app's external cache directory, ending in a separator so a file name can be appended.
     */
    public static String getSdcardCachePath() {
        return sContext.getExternalCacheDir().getAbsolutePath() + File.separator;
    }
}
