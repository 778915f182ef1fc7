/*
 * Resolves three non-public selection methods of AbsListView and AdapterView once, when the class
 * loads, makes them callable with setAccessible, and publishes them as static finals for other
 * code to invoke. Callers must check reflectionAvailable first, because a failed lookup leaves
 * later fields null.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class AbsListViewReflection {
    public static final Method positionSelectorMethod;
    public static final Method setSelectedPositionIntMethod;
    public static final Method setNextSelectedPositionIntMethod;
    public static final boolean reflectionAvailable;

    // Looks up hidden list selection methods; reflectionAvailable is true only if all were found
    static {
        Method positionSelector = null;
        Method setSelectedPositionInt = null;
        Method setNextSelectedPositionInt = null;
        boolean available = false;
        try {
            // The parameter types (int, View, boolean, float, float) must match the declared
            // signature exactly, or getDeclaredMethod throws NoSuchMethodException.
            Class[] clsArr = new Class[5];
            Class cls = Integer.TYPE;
            clsArr[0] = cls;
            clsArr[1] = View.class;
            Class cls2 = Boolean.TYPE;
            Class cls3 = Float.TYPE;
            clsArr[2] = cls2;
            clsArr[3] = cls3;
            clsArr[4] = cls3;
            positionSelector = AbsListView.class.getDeclaredMethod("positionSelector", clsArr);
            positionSelector.setAccessible(true);
            setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", cls);
            setSelectedPositionInt.setAccessible(true);
            setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", cls);
            setNextSelectedPositionInt.setAccessible(true);
            available = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // The finals are assigned once, here, from locals, because assigning them inside the try
        // would break definite assignment. If a later lookup fails, positionSelectorMethod can
        // still be set while the other two stay null.
        positionSelectorMethod = positionSelector;
        setSelectedPositionIntMethod = setSelectedPositionInt;
        setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
        reflectionAvailable = available;
    }
}
