/*
 * An abstract callback with one hook for a named message with extras and one for a final result
 * bundle.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

public abstract class ResultCallback6 {
    public abstract void onMessage(String str, Bundle bundle);

    public abstract void onResult(Bundle bundle);
}
