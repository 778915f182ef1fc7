/*
 * Holds auto-size text settings for one TextView and cleans up lists of preset text sizes. The
 * constructor records the view and its context and sets both size bounds to -1, the same value the
 * step granularity starts at. cleanupAutoSizePresets is static and works on any int array.
 * supportsAutoSize looks only at the view's class.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.RectF;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class AutoSizeTextHelper {
    public float autoSizeMaxTextSize;
    public float autoSizeMinTextSize;
    public boolean autoSizeEnabled = false;
    public int[] autoSizeTextSizes = new int[0];
    public int autoSizeTextType = 0;
    public float autoSizeStepGranularity = -1.0f;
    public final TextView textView;
    public final Context context;

    static {
        new RectF();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
    }

    public AutoSizeTextHelper(TextView textView) {
        this.autoSizeMinTextSize = -1.0f;
        this.autoSizeMaxTextSize = -1.0f;
        this.textView = textView;
        this.context = textView.getContext();
        new AutoSizeStrategy();
    }

    /**
     * Returns the positive sizes in ascending order with duplicates dropped, and sorts the input
     * array in place. For example, {12, 0, 8, 12} sorts to {0, 8, 12, 12}, keeps [8, 12] and
     * returns a new array {8, 12}. An empty array is returned as is.
     */
    public static int[] cleanupAutoSizePresets(int[] iArr) {
        int length = iArr.length;
        if (length == 0) {
            return iArr;
        }
        Arrays.sort(iArr);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < length; i++) {
            int i2 = iArr[i];
            // The list stays sorted because the input was sorted first, so binarySearch is a valid
            // duplicate check here.
            if (i2 > 0 && Collections.binarySearch(arrayList, Integer.valueOf(i2)) < 0) {
                arrayList.add(Integer.valueOf(i2));
            }
        }
        // When nothing was dropped, the sorted input array itself is returned rather than a copy.
        if (length != arrayList.size()) {
            int size = arrayList.size();
            int[] iArr2 = new int[size];
            for (int i3 = 0; i3 < size; i3++) {
                iArr2[i3] = ((Integer) arrayList.get(i3)).intValue();
            }
            return iArr2;
        }
        return iArr;
    }

    public final boolean supportsAutoSize() {
        // Only AppCompatEditText views and their subclasses get false.
        return !(this.textView instanceof AppCompatEditText);
    }
}
