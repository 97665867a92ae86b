package com.telvotec.x3dgame.lib;

/**
 * A handler registered with PlatformInterfaceManager under a function name.
 */
public interface PlatformInterface {
    String PlatformFunc(String params, String args);
}
