/*
 * Listener for a single fragment's view creation that ignores every other fragment, compared by
 * identity. When its own fragment's view is created, it passes itself to fm.Z and passes the new
 * view with the stored container to the adapter class's static a.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public final class FragmentViewAttachCallback extends ByteUtils2 {
    public final androidx.viewpager2.adapter.a adapter;
    public final Fragment fragment;
    public final FrameLayout container;

    public FragmentViewAttachCallback(androidx.viewpager2.adapter.a adapter, Fragment fragment, FrameLayout frameLayout) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.container = frameLayout;
    }

    @Override
    public final void onFragmentViewCreated(androidx.fragment.app.q fm, Fragment f, View v) {
        if (f == this.fragment) {
            fm.Z(this);
            androidx.viewpager2.adapter.a.a(v, this.container);
        }
    }
}
