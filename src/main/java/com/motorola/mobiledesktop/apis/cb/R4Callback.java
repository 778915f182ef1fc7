package com.motorola.mobiledesktop.apis.cb;

/**
 * Reports that an R4 start began, or that it failed with an R4 error code.
 */
public interface R4Callback {
    public void onStarted();

    /**
     * @param code R4 error code
     */
    public void onFailure(int code);
}
