package com.ql.sdk.listener;

/**
 * Passed to getVerifiedInfo; the adapters here report no real-name information through it.
 */
public interface OnVerifiedInfoCallback {
}
