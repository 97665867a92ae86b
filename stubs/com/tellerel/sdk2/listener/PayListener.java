/*
 * Stand-in for the Kyzh SDK (sign-in and billing, not rebuilt here): a result listener.
 */
package com.tellerel.sdk2.listener;

public interface PayListener {
    void success(String msg);

    void error(String msg);
}
