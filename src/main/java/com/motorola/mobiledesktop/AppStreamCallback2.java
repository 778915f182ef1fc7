package com.motorola.mobiledesktop;

/**
 * Callback for an app stream starting and for a package being removed.
 */
public interface AppStreamCallback2 {
    void onAppStreamStarted(String str, String str2, String str3, String str4, int i, int i2);

    void onPackageRemoved(String str, String str2);
}
