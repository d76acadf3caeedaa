package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error (the ad service can't be had here).
 */
public class AdError {
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
