/*
 * Receives a login's outcome: a failure code and message, or the result.
 */
package com.ql.sdk.listener;

public interface OnLoginCallback {
    void onLoginFailure(int code, String msg);

    void onLoginSuccess(LoginResultParam param);
}
