/*
 * Robolectric tests run the game's launcher activity with the channel SDKs behind it and check
 * what each layer did. Unity script calls and SDK actions are read back from the log by tag, and
 * toasts and dialogs through shadows. Each test begins with GameRunner.start, which clears the SDK
 * singletons so no login or payment carries over. The log is cleared only between tests, so counts
 * within one test add up across several starts.
 */
package com.obsalio.x3dgame.ql3733;

import static com.obsalio.x3dgame.ql3733.GameRunner.PERMISSIONS;
import static com.obsalio.x3dgame.ql3733.GameRunner.logs;
import static com.obsalio.x3dgame.ql3733.GameRunner.start;
import static com.obsalio.x3dgame.ql3733.GameRunner.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.widget.Button;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ql.sdk.QILINSDKManager;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.PayParam;
import com.tellerel.sdk2.init.KyzhLib;
import com.telvotec.x3dgame.lib.PlatformHelper;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity's content frame; child 0 is whatever setContentView set last.
     */
    private static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Types a phone number into the Kyzh login dialog that openLogin shows and confirms it.
     */
    static void login(String phone) {
        PlatformHelper.openLogin();
        // Takes the newest alert dialog, so openLogin must already have shown its login dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(phone);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted, so the LoginResult is logged before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void start_showsPermissionLayoutThenUnityPlayerWithSplash_andReadiesTheSdkChain() throws Exception {
        // Permissions are not granted, so the activity stays on the permission layout.
        MainActivity activity = start(false).get();

        assertTrue(content(activity).getChildAt(0) instanceof LinearLayout);
        // The requested permissions must match the activity's array, in the same order.
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Grants first and only then answers, as the system does.
        GameRunner.answerPermissions(activity, PackageManager.PERMISSION_GRANTED);

        View player = content(activity).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        // The single child is the splash view shown over the player.
        assertEquals(1, ((UnityPlayer) player).getChildCount());
        // Each start step must log exactly once, so one start runs the init chain once.
        assertEquals(1, logs("WeltaNia", "WELTANIA.CHANNEL: 星宸竞技").size());
        assertEquals(1, logs("WeltaNia", "onInit...start...").size());
        assertEquals(1, logs("KyzhLib", "pact accepted").size());
        assertEquals(1, logs("KyzhLib", "init appId=ql3733").size());
        // QILINSDK is ready: a login goes to the channel at once instead of waiting for init.
        login("13800000000");
        assertEquals(1, unity("LoginResult").size());
    }

    @Test
    public void login_sendsUsernameAndToken_andRefusesAnEmptyNumber() throws Exception {
        start(true);

        login("");
        // Messages collect within the test, so this empty-number login is entry 0 and the next
        // login is entry 1. A result of -1 marks the refusal.
        assertEquals(-1, new JSONObject(unity("LoginResult").get(0)).getInt("result"));
        assertEquals("星宸竞技: 请输入手机号", ShadowToast.getTextOfLatestToast());

        login("13912345678");
        JSONObject result = new JSONObject(unity("LoginResult").get(1));
        assertEquals(1, result.getInt("result"));
        assertEquals("13912345678", result.getString("username"));
        assertFalse(result.getString("token").isEmpty());
    }

    /**
     * Only server, role, names and level vary between calls; every other argument stays fixed.
     */
    private static void report(int serverId, int roleId, String serverName, String roleName, int level) {
        PlatformHelper.setUserInfo(0, serverId, roleId, "", "", serverName, roleName, level,
                "1700000000_0_3000_0_2_50_0");
    }

    @Test
    public void roleReport_sendsCreateOnceEnterAndLevelUp_onlyAfterLogin() throws Exception {
        start(true);
        report(6, 2002, "S6", "Mage", 1);
        // A role report before any login pushes nothing.
        assertTrue(logs("KyzhLib", "pushRoleInfo").isEmpty());

        // A fresh start drops the SDK singletons but keeps the log, whose pushRoleInfo lines are
        // still empty from above.
        MainActivity activity = start(true).get();
        login("13800000000");
        report(5, 1001, "S5", "Hero", 1);
        // A new role's first report pushes twice and logs one create event and one online event.
        assertEquals(Arrays.asList("pushRoleInfo roleName=Hero roleId=1001 roleLevel=1 power=0 serverId=5 serverName=S5",
                        "pushRoleInfo roleName=Hero roleId=1001 roleLevel=1 power=0 serverId=5 serverName=S5"),
                logs("KyzhLib", "pushRoleInfo"));
        assertEquals(1, logs("WeltaNia", "\"roleEvent\":\"create\"").size());
        assertEquals(1, logs("WeltaNia", "\"roleEvent\":\"online\"").size());

        report(5, 1001, "S5", "Hero", 1);
        report(5, 1001, "S5", "Hero", 3);
        // Worked count: 2 from before, 0 for the repeated level 1 and 1 for level 3, giving 3.
        assertEquals(3, logs("KyzhLib", "pushRoleInfo").size());
        assertEquals(1, logs("WeltaNia", "\"roleEvent\":\"levelUp\"").size());
        assertEquals(1, logs("KyzhLib", "roleLevel=3").size());
        // Empty trailing fields of the extra info still count: here the party name is empty.
        PlatformHelper.setUserInfo(0, 5, 1001, "", "", "S5", "Hero", 4, "1700000000_0_3000_0_2_50_");
        assertEquals(1, logs("KyzhLib", "roleLevel=4").size());

        // The same server and role in a new game session enters again but is not created again.
        activity.finish();
        start(true);
        login("13800000000");
        report(5, 1001, "S5", "Hero", 1);
        // Counted over the whole test: 1 online event from the first session and 1 from this one.
        assertEquals(2, logs("WeltaNia", "\"roleEvent\":\"online\"").size());
        assertEquals(1, logs("WeltaNia", "\"roleEvent\":\"create\"").size());
    }

    @Test
    public void roleReport_dropsRolesWithMissingOrZeroKeyFields() throws Exception {
        // Each bad report gets its own fresh start and login, so one dropped role cannot hide the
        // next. None of the three pushes anything.
        start(true);
        login("13800000000");
        report(5, 1001, "", "Hero", 1);
        start(true);
        login("13800000000");
        report(0, 1001, "S5", "Hero", 1);
        start(true);
        login("13800000000");
        report(5, 1001, "S5", "", 2);
        assertTrue(logs("KyzhLib", "pushRoleInfo").isEmpty());
    }

    @Test
    public void pay_reachesKyzhInYuan_andUnpaidOrdersGiveAPayError() throws Exception {
        start(true);
        login("13800000000");
        // The startPay line checked below carries 6 as price 6.0, 5 as serverId and 1001 as
        // roleId.
        PlatformHelper.openPay("svc", 1, 6, 10, 5, 1001, "no1", "t", "S5", "Gem", 1f, "Hero",
                "attach", "ext", "", "");

        String order = logs("KyzhLib", "startPay").get(0);
        assertTrue(order, order.matches("startPay orderNum=BR\\d+ serverId=5 price=6\\.0 roleId=1001 notifyUrl=BR\\d+"));
        // start left sPaid false, so the order ends as a pay failure logged under the
        // GamePlatformSdk class name.
        assertEquals(1, logs(GamePlatformSdk.class.getName(), "pay: code:msg:支付失败").size());
    }

    @Test
    public void pay_whenKyzhAnswersPaid_reportsPaySuccess_withFenBackInYuan() throws Exception {
        MainActivity activity = start(true).get();
        // Set after start, because start resets it to false.
        GameRunner.setStatic(KyzhLib.class, "sPaid", true);
        PayParam payParam = new PayParam();
        payParam.setMoney("0.99");
        payParam.setRoleId("1001");
        payParam.setServerid("5");
        List<String> results = new ArrayList<>();
        QILINSDKManager.getInstance().pay(activity, payParam, new OnPayCallback() {
            @Override
            public void payError(int code, String msg) {
                results.add("error " + code);
            }

            @Override
            public void paySuccess(int code, String msg) {
                results.add("success " + code);
            }
        });

        // Exactly one callback arrives: success with code 1, and no error.
        assertEquals(Arrays.asList("success 1"), results);
        // The trailing space makes the match stop after 0.99, so a value such as 0.990 or
        // 0.9900001 would fail it.
        assertEquals(1, logs("KyzhLib", "price=0.99 ").size());
    }

    @Test
    public void logoutAndSwitchAccount_logOffKyzh_andAskTheGameToLogInAgain() throws Exception {
        MainActivity activity = start(true).get();
        login("13800000000");
        PlatformHelper.logout("13800000000");
        // Runs posted work so the logout message is logged before the check.
        ShadowLooper.idleMainLooper();
        // The game is asked to log in again through a logout callback with empty data.
        assertEquals(Arrays.asList("{\"callback\":\"logout\",\"data\":\"\"}"), unity("CallScriptFunc"));

        login("13900000000");
        // After the second login, the switch-account button sits at child 1, next to the player.
        Button switchAccount = (Button) content(activity).getChildAt(1);
        switchAccount.performClick();
        assertEquals(2, unity("CallScriptFunc").size());
        // The click sends a second CallScriptFunc and removes the button, leaving only child 0.
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void exit_confirmRunsTheGamesRunnable_andBackOpensTheChannelsExitDialog() throws Exception {
        MainActivity activity = start(true).get();
        assertTrue(PlatformHelper.isSdkExit());

        activity.onBackPressed();
        AlertDialog channelExit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(channelExit).getMessage().toString());
        channelExit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());

        boolean[] ran = {false};
        // The game's quit action goes in as a runnable and runs only once the second dialog is
        // confirmed.
        PlatformHelper.doSdkQuit(() -> ran[0] = true);
        AlertDialog qilinExit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏？", shadowOf(qilinExit).getMessage().toString());
        qilinExit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void lifecycleAndResults_reachTheChannelsHooks() throws Exception {
        ActivityController<MainActivity> controller = start(true);
        MainActivity activity = controller.get();
        controller.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        // RESULT_OK is -1, hence the expected "...7...-1" hook text.
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(9, new String[]{"p"}, new int[]{0});
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(config);
        // The application is told of the change too, so a hook that listens there also fires.
        RuntimeEnvironment.getApplication().onConfigurationChanged(config);
        controller.destroy();

        for (String hook : new String[]{"onActivityCreated", "onActivityStarted", "onActivityResumed",
                "onActivityPaused", "onActivityStopped", "onActivityDestroyed",
                "onActivityResult...start...7...-1", "onRequestPermissionsResult...start...9", "onConfiguration"}) {
            // Each hook must appear at least once under the WeltaNia tag; onActivityDestroyed
            // comes from the destroy call above.
            assertFalse(hook, logs("WeltaNia", hook).isEmpty());
        }
        // Exactly one onNewIntent, from the single newIntent call above.
        assertEquals(1, logs(PlatformHelper.class.getName(), "onNewIntent").size());
    }
}
