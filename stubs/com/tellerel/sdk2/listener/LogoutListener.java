/*
 * Stand-in for the Kyzh SDK (sign-in and billing, not rebuilt here): a result listener.
 */
package com.tellerel.sdk2.listener;

public interface LogoutListener {
    void success();

    void error(String msg);
}
