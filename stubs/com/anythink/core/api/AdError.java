/*
 * Stand-in for the ad SDK's error (com.anythink, an ad service not served here).
 */
package com.anythink.core.api;

public class AdError {
    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getFullErrorInfo() {
        return "code[ " + mCode + " ],desc[ " + mDesc + " ]";
    }
}
