package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.search.SearchView;

import org.apache.commons.io.function.IOSupplier;
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream;

/**
 * Shared callback: used either as a window insets listener over margin layout params
 * or as a supplier over a byte array slice, depending on what target holds.
 */
public final class MarginInsetsListener implements WindowInsetsListener, IOSupplier
{
    public final Object target;
    public final int first;
    public final int second;

    public MarginInsetsListener(Object target, int first, int second) {
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        // Valid only when target holds a byte[]; any other target makes this cast throw
        // ClassCastException.
        return UnsynchronizedByteArrayOutputStream.o(first, second, (byte[]) target);
    }

    @Override
    public WindowInsets2 onApplyWindowInsets(View view, WindowInsets2 windowInsets2) {
        // Valid only when target holds MarginLayoutParams; with a byte[] target this cast throws
        // instead.
        return SearchView.b((ViewGroup.MarginLayoutParams) target, first, second, view, windowInsets2);
    }
}
