/*
 * Receives a role upload's outcome: a failure code and message, or success.
 */
package com.ql.sdk.listener;

public interface OnUploadCallback {
    void upLoadFail(int code, String msg);

    void upLoadSucced();
}
