/*
 * Declares a single callback that reports whether a task succeeded.
 */
package com.motorola.mobiledesktop.core;

import android.os.IInterface;

public interface INcmCallback extends IInterface {

    void onNcmResult(boolean taskResult);
}
