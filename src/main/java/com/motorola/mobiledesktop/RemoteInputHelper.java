/*
 * Static pass-throughs to Android's RemoteInput for attaching reply results to an Intent and
 * reading them back as a Bundle.
 */
package com.motorola.mobiledesktop;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

public abstract class RemoteInputHelper {
    public static void addResultsToIntent(Object obj, Intent intent, Bundle bundle) {
        // obj must be a RemoteInput array, or the cast throws ClassCastException.
        RemoteInput.addResultsToIntent((RemoteInput[]) obj, intent, bundle);
    }

    public static Bundle getResultsFromIntent(Intent intent) {
        return RemoteInput.getResultsFromIntent(intent);
    }
}
