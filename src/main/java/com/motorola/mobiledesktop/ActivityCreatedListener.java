package com.motorola.mobiledesktop;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedListener extends ActivityLifecycleAdapter {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ev4.o(activity, "activity");

        int flags = ActivityFlags.flags;
        ByteUtil.applyTo(activity);
    }
}
