/*
 * On every activity creation callback, rejects a null activity with Kotlin's parameter check and
 * then hands the activity to ByteUtil.applyTo.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityCreatedListener extends ActivityLifecycleAdapter {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        int flags = ActivityFlags.flags;
        ByteUtil.applyTo(activity);
    }
}
