/*
 * Keeps the given FragmentActivity as both activity and context, plus a Handler made at
 * construction, bound to the constructing thread's Looper, and a new DesktopFragmentManager for
 * subclasses to share.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragmentHost extends HostContainer {
    public final FragmentActivity activity;
    public final Handler handler;
    public final DesktopFragmentManager fragmentManager = new DesktopFragmentManager();
    public final FragmentActivity context;

    public BaseFragmentHost(FragmentActivity activity) {
        super();
        Handler handler = new Handler();
        this.activity = activity;
        ByteOps.requireNonNull(activity, "context == null");
        this.context = activity;
        this.handler = handler;
    }
}
