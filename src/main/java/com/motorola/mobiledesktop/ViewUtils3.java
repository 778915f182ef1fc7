/*
 * Creates two FragmentTransitionImpl instances reflectively once, at class load, and offers a bulk
 * visibility setter. A failed creation is swallowed and leaves its field null, so callers must
 * null-check helper and factory.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.fragment.app.FragmentTransitionImpl;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public abstract class ViewUtils3 {
    public static final FragmentTransitionImpl helper;
    public static final FragmentTransitionImpl factory;

    static {
        // The framework implementation is androidx.fragment's own FragmentTransitionCompat21,
        // which the library keeps package-private, so it is created through its constructor
        // the same way the support one is.
        FragmentTransitionImpl mHelper = null;
        try {
            Constructor constructor = Class.forName("androidx.fragment.app.FragmentTransitionCompat21").getDeclaredConstructor((Class[])null);
            // Needed to call the non-public constructor; if newInstance still fails, the catch
            // leaves helper null.
            constructor.setAccessible(true);
            mHelper = (FragmentTransitionImpl) constructor.newInstance((Object[])null);
        } catch (Exception e) {}
        helper = mHelper;

        FragmentTransitionImpl mFactory = null;
        try {
            mFactory = (FragmentTransitionImpl) androidx.transition.FragmentTransitionSupport.class.getDeclaredConstructor((Class[])null).newInstance((Object[])null);
        } catch (Exception e) {}
        factory = mFactory;
    }

    public static void setAllVisibility(int i, ArrayList arrayList) {
        // Walks from the last element to the first; an empty list does nothing, and a non-View
        // element throws ClassCastException.
        for(int size = arrayList.size() - 1; size >= 0; --size) {
            View view = (View)arrayList.get(size);
            view.setVisibility(i);
        }
    }
}
