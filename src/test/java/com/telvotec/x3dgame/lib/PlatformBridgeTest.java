/*
 * Tests the bridge between the game scripts and the platform code, along with the splash overlay
 * and looking up resources by name. PlatformHelper.init installs an SDK object that later calls go
 * through. PlatformInterfaceManager runs a registered function directly and hands unknown names to
 * that SDK. Messages for the scripts reach Unity as JSON and are read back with GameRunner.unity.
 */
package com.telvotec.x3dgame.lib;

import static com.obsalio.x3dgame.ql3733.GameRunner.start;
import static com.obsalio.x3dgame.ql3733.GameRunner.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obsalio.x3dgame.ql3733.GamePlatformSdk;
import com.telvotec.x3dgame.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformBridgeTest {

    @Test
    public void platformFuncs_goToTheirHandlerOrTheBridge_andScriptCallsReachGameMain() throws Exception {
        Activity activity = start(true).get();
        List<String> sdkCalls = new ArrayList<>();
        // Records each call that reaches _QdCallSdkFuncFromLua as name|sub|param.
        PlatformHelper.init(new GamePlatformSdk(activity) {
            @Override
            public void _QdCallSdkFuncFromLua(String funcName, String subFunName, String strParam) {
                sdkCalls.add(funcName + "|" + subFunName + "|" + strParam);
            }
        }, activity);
        PlatformInterfaceManager manager = PlatformInterfaceManager.Instance();

        // A registered function answers by itself, and the SDK sees nothing. Once it is
        // unregistered, the same call answers an empty string and goes to the SDK with the name,
        // the params and the args.
        manager.RegistPlatformFunc("echo", (params, args) -> params + args);
        assertEquals("ab", manager.CallPlatformFunc("echo", "a", "b"));
        assertTrue(sdkCalls.isEmpty());
        manager.UnregistPlatformFunc("echo");
        assertEquals("", manager.CallPlatformFunc("echo", "a", "b"));
        assertEquals(Arrays.asList("echo|a|b"), sdkCalls);

        // Each script call is sent as JSON: with a callback and data when a callback name is
        // known, with data alone otherwise, as in the first exit dialog before SetLuaCallback sets
        // onExit.
        manager.CallScriptFunc("onPay", "ok");
        PlatformHelper.showExitDialog("bye");
        PlatformHelper.SetLuaCallback("showExitDialog", "onExit");
        PlatformHelper.showExitDialog("bye");
        assertEquals(Arrays.asList("{\"callback\":\"onPay\",\"data\":\"ok\"}", "{\"data\":\"bye\"}",
                "{\"callback\":\"onExit\",\"data\":\"bye\"}"), unity("CallScriptFunc"));
    }

    @Test
    public void splash_isAddedThenRemovedOnce_withItsListeners() throws Exception {
        Activity activity = start(true).get();
        UnityPlayer player = new UnityPlayer(activity);
        List<String> calls = new ArrayList<>();
        SplashHelper splash = SplashHelper.getInstance();
        splash.setOnShowSplashListener(() -> calls.add("show"));
        splash.setonHideSplashListener(() -> calls.add("hide"));

        // show adds one child view to the player and hide removes it. The second hide finds
        // nothing and does not fire the hide listener again.
        splash.show(player, activity);
        assertEquals(1, player.getChildCount());
        splash.hide(player, activity);
        splash.hide(player, activity);
        assertEquals(0, player.getChildCount());
        assertEquals(Arrays.asList("show", "hide"), calls);
    }

    @Test
    public void resourceUtils_findsShippedResourcesByName_andGivesZeroForMissingOnes() throws Exception {
        Activity activity = start(true).get();
        // Ids are looked up by name and resource type, so a drawable name asked for as a color
        // gives 0, and so does an unknown string.
        assertEquals(R.string.app_name, ResourceUtils.getStringId(activity, "app_name"));
        assertEquals(R.style.dialog, ResourceUtils.getStyleId(activity, "dialog"));
        assertEquals(R.layout.permission_dialog, ResourceUtils.getLayoutId(activity, "permission_dialog"));
        assertEquals(R.drawable.splash2, ResourceUtils.getDrawableId(activity, "splash2"));
        assertEquals(R.id.permission_icon, ResourceUtils.getId(activity, "permission_icon"));
        assertEquals(0, ResourceUtils.getColorId(activity, "splash2"));
        assertEquals(0, ResourceUtils.getStringId(activity, "no_such_string"));
    }

    @Test
    public void templateBridge_runsItsHooks_andHasNoSdkExit() throws Exception {
        Activity activity = start(true).get();
        // With the template SDK, the calls below have no visible effect: no SDK exit, the quit
        // callback never runs, the channel id is 0, the error is empty and no login result is
        // sent.
        PlatformHelper.init(new com.obsalio.x3dgame.template.GamePlatformSdk(activity), activity);
        boolean[] ran = {false};

        PlatformHelper.openLogin();
        PlatformHelper.setUserInfo(1, 5, 1001, "", "", "S5", "Hero", 1, "");
        PlatformHelper.doSdkQuit(() -> ran[0] = true);
        PlatformHelper.onActivityResult(1, Activity.RESULT_OK, null);
        assertFalse(PlatformHelper.isSdkExit());
        assertFalse(ran[0]);
        assertEquals("0", PlatformHelper.getChannelId());
        assertEquals("", PlatformHelper.getError(""));
        assertTrue(unity("LoginResult").isEmpty());
    }
}
