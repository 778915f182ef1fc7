/*
 * Produces a saved-state Bundle by dispatching on kind to one of three kinds of source.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

public final class BundleSaver implements BundleStateProvider {
    public final int kind;
    public final Object source;

    public BundleSaver(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Bundle saveState() {
        // Kind 0 expects a ComponentActivity, kind 1 an androidx.fragment.app.q, and any other
        // value a StateBundleOwner; a source of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ComponentActivity.i((ComponentActivity) this.source);
            case 1:
                return ((androidx.fragment.app.q) this.source).Q();
            default:
                return StateBundleOwner.toBundle((StateBundleOwner) this.source);
        }
    }
}
