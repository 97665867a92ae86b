/*
 * Receives a pay order's outcome, each side with a code and message.
 */
package com.ql.sdk.listener;

public interface OnPayCallback {
    void payError(int code, String msg);

    void paySuccess(int code, String msg);
}
