/*
 * Stand-in for the WeltaNia aggregation SDK: the outcome of a step.
 */
package com.weltania.android.bean;

public class WeltaNiaState {

    public enum Code {
        success, cancel, fail
    }

    private final Code code;

    public WeltaNiaState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
