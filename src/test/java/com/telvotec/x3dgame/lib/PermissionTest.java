/*
 * Checks how the game asks for runtime permissions when it starts, and what PermissionDialog shows
 * and does. The first three tests start MainActivity with start(false) and answer its request
 * through GameRunner.answerPermissions. They then look at what follows: a CommonDialog leading to
 * the settings screen, a second request for permissions that have a rationale, or the game
 * starting straight away with a UnityPlayer as the content view. The last two tests build
 * PermissionDialog in each of its five layouts, check its text, icon, buttons and the preferences
 * it writes, and route clicks to callbacks set through static setters.
 */
package com.telvotec.x3dgame.lib;

import static com.obsalio.x3dgame.ql3733.GameRunner.PERMISSIONS;
import static com.obsalio.x3dgame.ql3733.GameRunner.answerPermissions;
import static com.obsalio.x3dgame.ql3733.GameRunner.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalio.x3dgame.ql3733.MainActivity;
import com.telvotec.x3dgame.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void deniedStorage_showsTheNecessaryPermissionDialog_andSettingsThenGrantStartsTheGame() throws Exception {
        // Registers a label for the storage permission. With the label, a denied storage
        // permission leads to the dialog that names it; the test without a label starts the game
        // with no dialog.
        PermissionInfo storage = new PermissionInfo();
        storage.name = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        storage.nonLocalizedLabel = "存储空间";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(storage);
        MainActivity activity = start(false).get();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);

        // The latest dialog must be a CommonDialog whose message quotes the registered label.
        // Clicking its positive button closes it and opens the app details settings for this
        // package.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonDialog);
        assertEquals("权限申请", text(dialog, R.id.common_dialog_title));
        assertEquals("游戏需要“存储空间”权限才能正常运行，请前往设置开启。", text(dialog, R.id.common_dialog_message));
        assertEquals("退出游戏", text(dialog, R.id.common_dialog_negative));
        dialog.findViewById(R.id.common_dialog_positive).performClick();
        assertFalse(dialog.isShowing());

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.mdyx.game", settings.intent.getDataString());
        // Everything is granted while the settings screen is open, and the result code comes back
        // as cancelled. The game still starts, so it goes by the granted permissions, not by the
        // result code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void reAsk_isOnlyForPermissionsWithARationale_andInvalidNamesAreRefused() throws Exception {
        MainActivity activity = start(false).get();
        // Only camera has a rationale, so after the denial only camera is asked for again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // A plain activity, before any grant: requestPermissions must ask the system for camera.
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionHelper.requestPermissions(next, new String[]{Manifest.permission.CAMERA}, () -> { });
        assertEquals(Manifest.permission.CAMERA, shadowOf(next).getLastRequestedPermission().requestedPermissions[0]);

        // Even with all game permissions granted, a name the system does not know is refused and
        // the callback never runs.
        boolean[] called = {false};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PermissionHelper.requestPermissions(activity, new String[]{"android.permission.NOT_A_PERMISSION"}, () -> called[0] = true);
        assertFalse(called[0]);
    }

    @Test
    public void deniedStorageWithoutALabel_isNoLongerNecessary_andTheGameStartsWithoutADialog() throws Exception {
        MainActivity activity = start(false).get();
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
    }

    /**
     * Throws if the id is missing from the dialog or is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void permissionDialog_eachType_showsItsButtons_andCallsTheCallbacks() throws Exception {
        Activity activity = start(true).get();
        String camera = Manifest.permission.CAMERA;
        List<String> calls = new ArrayList<>();
        // The static callbacks record each action in calls, so the clicks below can be checked in
        // order.
        PermissionDialog.setRestartRequestPermission(permission -> calls.add("request " + permission));
        PermissionDialog.setStartAppSettingInterface(() -> calls.add("settings"));
        PermissionDialog.setCancelInterface(new PermissionDialog.cancelInterface() {
            @Override
            public void cancel() {
                calls.add("cancel");
            }

            @Override
            public void exitGame() {
                calls.add("exit");
            }
        });
        // Expected calls for each type when the first and then the second button is clicked. Types
        // 1 and 2 ask for camera again, types 3 to 5 open settings, and only type 5's second
        // button exits the game instead of cancelling.
        String[] expected = {
                "request " + camera + ",cancel", "request " + camera + ",cancel",
                "settings,cancel", "settings,cancel", "settings,exit"};
        String audio = Manifest.permission.RECORD_AUDIO, storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // The icon permission and expected drawable for each type, indexed by type - 1. For
        // example, storage gives the album drawable with style 1 (type 2) and the storage drawable
        // with style 2 (type 4).
        String[] iconPermissions = {audio, storage, camera, storage, audio};
        int[] icons = {R.drawable.x3d_normal_record_audio, R.drawable.x3d_normal_album, R.drawable.x3d_normal_camera,
                R.drawable.x3d_normal_storage, R.drawable.x3d_normal_record_audio};
        // Each type picks one layout. From type 3 on, the content uses the never-remind string.
        // Only type 1 hides the second button and only type 4 shows the checkbox. From type 4 on,
        // a flag is stored in a preferences file and key both named isShowNever_ plus the
        // permission.
        for (int type = 1; type <= 5; type++) {
            PermissionDialog dialog = new PermissionDialog(activity, camera);
            if (type == 1) dialog.setNormalDialogOneBtn(camera, "允许");
            if (type == 2) dialog.setNormalDialogTwoBtn(camera, "允许", "拒绝");
            if (type == 3) dialog.setNeverRemindDialogNoCb(camera, "去设置", "取消");
            if (type == 4) dialog.setNeverRemindCbDialog(camera, "去设置", "取消", "不再提醒");
            if (type == 5) dialog.setNeverRemindExitDialog(camera, "去设置", "退出游戏");
            dialog.setPermissionIcon(iconPermissions[type - 1], type >= 4 ? "2" : "1")
                    .setPermissionContent(camera, type >= 3, "1").show();

            assertEquals(activity.getString(type >= 3 ? R.string.x3d_never_camera : R.string.x3d_normal_camera),
                    text(dialog, R.id.permission_content));
            assertEquals(icons[type - 1], shadowOf(((ImageView) dialog.findViewById(R.id.permission_icon)).getDrawable()).getCreatedFromResId());
            assertEquals(type == 1 ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.permission_second_btn).getVisibility());
            assertEquals(type == 4 ? View.VISIBLE : View.GONE, dialog.findViewById(R.id.permission_never_cb).getVisibility());
            assertEquals(type >= 4, activity.getSharedPreferences("isShowNever_" + camera, Context.MODE_PRIVATE)
                    .getBoolean("isShowNever_" + camera, false));

            calls.clear();
            dialog.findViewById(R.id.permission_first_btn).performClick();
            dialog.findViewById(R.id.permission_second_btn).performClick();
            assertEquals("type " + type, expected[type - 1], String.join(",", calls));

            // A full back press must leave the dialog showing, so back cannot dismiss it. It is
            // dismissed by hand before the next type.
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
    }

    @Test
    public void permissionDialog_checkbox_storesIsSelect() throws Exception {
        Activity activity = start(true).get();
        String audio = Manifest.permission.RECORD_AUDIO;
        PermissionDialog dialog = new PermissionDialog(activity, audio).setNeverRemindCbDialog(audio, "去设置", "取消", "不再提醒");
        dialog.show();
        // Each click toggles the stored isSelect_ flag: true after the first click, false after
        // the second. Each read uses the opposite default, so a missing value would fail the
        // check.
        dialog.findViewById(R.id.permission_never_cb).performClick();
        assertTrue(activity.getSharedPreferences("isSelect_" + audio, Context.MODE_PRIVATE).getBoolean("isSelect_" + audio, false));
        dialog.findViewById(R.id.permission_never_cb).performClick();
        assertFalse(activity.getSharedPreferences("isSelect_" + audio, Context.MODE_PRIVATE).getBoolean("isSelect_" + audio, true));
    }
}
