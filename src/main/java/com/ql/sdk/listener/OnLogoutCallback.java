/*
 * Registered through setUserLogoutCallback; told when a logout succeeded.
 */
package com.ql.sdk.listener;

public interface OnLogoutCallback {
    void onSuccess();
}
