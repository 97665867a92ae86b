package com.obsalio.x3dgame.ql3733;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.ql.sdk.QILINSDKManager;
import com.tellerel.sdk2.init.KyzhLib;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the launcher MainActivity as the app does and reads what the game's scripts received.
 */
public final class GameRunner {

    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};

    private GameRunner() {
    }

    /**
     * A fresh game: the SDK singletons outlive a test, so they are dropped, and no Kyzh account is
     * signed in or paid.
     */
    public static ActivityController<MainActivity> start(boolean grantPermissions) throws Exception {
        setStatic(QILINSDKManager.class, "instance", null);
        setStatic(KyzhLib.class, "sLoginUserId", null);
        setStatic(KyzhLib.class, "sPaid", false);
        if (grantPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Answers the pending permission request as the system does: the request is over, then the
     * activity gets the results.
     */
    public static void answerPermissions(Activity activity, int result) {
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        int[] results = new int[PERMISSIONS.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(100, PERMISSIONS, results);
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * The messages GameMain.method received, oldest first.
     */
    public static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        String prefix = "GameMain." + method + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length()));
            }
        }
        return messages;
    }

    /**
     * The lines logged under tag that contain text.
     */
    public static List<String> logs(String tag, String text) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
