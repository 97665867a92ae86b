/*
 * Stand-in for the WeltaNia aggregation SDK (sign-in and billing, not rebuilt here): the API the
 * game's adapter calls. Each call goes to the channel that BRApplication created; the channel
 * reports results to the event listener set here.
 */
package com.weltania.android.core;

import android.content.Intent;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BREventListener;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.platform.WeltaNiaChannel;

public class WeltaNiaApi {

    private static final WeltaNiaState SUCCESS = new WeltaNiaState(WeltaNiaState.Code.success);
    private static WeltaNiaApi instance;
    private WeltaNiaChannel mChannel;
    private BREventListener mEventListener;
    private WeltaNiaPay mPay;
    private WeltaNiaRole mRole;
    private int mOrderCount = 0;

    private WeltaNiaApi() {
    }

    public static synchronized WeltaNiaApi getInstance() {
        if (instance == null) {
            instance = new WeltaNiaApi();
        }
        return instance;
    }

    public void setChannel(WeltaNiaChannel channel) {
        mChannel = channel;
    }

    public void setEventListener(BREventListener listener) {
        mEventListener = listener;
    }

    public BREventListener getEventListener() {
        return mEventListener;
    }

    public WeltaNiaPay getPay() {
        return mPay;
    }

    public WeltaNiaRole getRole() {
        return mRole;
    }

    /**
     * The user agreement counts as accepted.
     */
    public void showProtocol() {
        mEventListener.onProtocolEnd(SUCCESS);
    }

    public void onInit() {
        mChannel.onInit(SUCCESS);
    }

    public void onLogin() {
        mChannel.onLogin(false);
    }

    /**
     * Gives the order its number before the channel bills it.
     */
    public void onPay(WeltaNiaPay pay) {
        mPay = pay.setOrderNum("BR" + System.currentTimeMillis() + (++mOrderCount));
        mChannel.onPayment(SUCCESS, pay);
    }

    public void onUpRole(WeltaNiaRole role) {
        mRole = role;
        mChannel.onUpRole(SUCCESS, role);
    }

    public void onLogout() {
        mChannel.onLogout(SUCCESS);
    }

    public void onExit() {
        mChannel.onExit();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BRLifecycleListener listener : mChannel.getLifecycleListeners()) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BRLifecycleListener listener : mChannel.getLifecycleListeners()) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
