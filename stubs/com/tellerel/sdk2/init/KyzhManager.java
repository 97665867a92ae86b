/*
 * Stand-in for the Kyzh SDK (sign-in and billing, not rebuilt here): the user pact prompt, which
 * counts as accepted.
 */
package com.tellerel.sdk2.init;

import android.util.Log;

import com.tellerel.sdk2.listener.InitListener;

public class KyzhManager {

    private static KyzhManager instance;

    public static synchronized KyzhManager getInstance() {
        if (instance == null) {
            instance = new KyzhManager();
        }
        return instance;
    }

    public void onKyzhShowPact(InitListener listener) {
        Log.i(KyzhLib.TAG, "pact accepted");
        listener.success();
    }
}
