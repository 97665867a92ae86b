/*
 * Receives the outcome of an exit request: success or fail.
 */
package com.ql.sdk.listener;

public interface OnExitCallback {
    void fail();

    void success();
}
