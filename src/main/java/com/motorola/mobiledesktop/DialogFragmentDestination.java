/*
 * Describes a navigation destination shown as a floating dialog, carrying the class name read from
 * the android:name attribute of its navigation XML entry. onInflate fills className from the
 * inflated attributes, and equals and hashCode extend the base destination's identity with that
 * name.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavDestination;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Navigation destination for dialog fragments.
 */
public final class DialogFragmentDestination extends NavDestination implements androidx.navigation.FloatingWindow {

    /**
     * Null until inflation finds an android:name value; when the attribute is absent, any earlier
     * value stays in place.
     */
    public String className;

    /**
     * Constructs a new dialog destination.
     *
     * @param navigator the navigator of this destination
     */
    public DialogFragmentDestination(androidx.navigation.Navigator navigator) {
        super(navigator);
    }

    @Override
    public void onInflate(
            Context context,
            AttributeSet attrs) {
        super.onInflate(context, attrs);

        TypedArray a = context.getResources().obtainAttributes(
                attrs,
                androidx.navigation.fragment.R.styleable.DialogFragmentNavigator);
        // Throws at once if the resource lookup returned null, before any attribute is read.
        Intrinsics.checkNotNullExpressionValue(a,
                "context.resources.obtain…ntNavigator\n            )");
        String className =
                a.getString(
                        androidx.navigation.fragment.R.styleable.DialogFragmentNavigator_android_name);
        if (className != null) {
            this.className = className;
        }
        // Recycled only after the name has been copied out, since the array may not be used
        // afterwards.
        a.recycle();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof DialogFragmentDestination)) {
            return false;
        }
        return super.equals(obj)
                && Intrinsics.areEqual(className, ((DialogFragmentDestination) obj).className);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // A null name adds 0, matching equals, which treats two null names as equal.
        result = 31 * result + (className != null ? className.hashCode() : 0);
        return result;
    }

}
