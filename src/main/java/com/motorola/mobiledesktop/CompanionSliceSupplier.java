/*
 * Builds an androidx Slice for a companion slice URI each time get() is called. It asks the system
 * SliceManager to bind the URI and wraps the platform slice it gets back, tied to the stored
 * context. If binding throws a SecurityException, the provider's companion-app slice is returned
 * instead, built from the same URI, source label and fallback title. The label appears only in log
 * lines and in that fallback.
 */
package com.motorola.mobiledesktop;

import android.app.slice.SliceManager;
import android.app.slice.SliceSpec;
import android.content.Context;
import android.net.Uri;

import androidx.slice.Slice;
import androidx.slice.SliceConvert;

import com.motorola.mobiledesktop.iot.slice.IotHubSliceProvider;

import java.util.Collections;
import java.util.Set;
import java.util.function.Supplier;

public final class CompanionSliceSupplier implements Supplier {
    public final IotHubSliceProvider provider;
    public final Context context;
    public final Uri uri;
    public final String sourceLabel;
    public final String fallbackTitle;

    public CompanionSliceSupplier(IotHubSliceProvider iotHubSliceProvider, Context context, Uri uri, String sourceLabel, String fallbackTitle) {
        this.provider = iotHubSliceProvider;
        this.context = context;
        this.uri = uri;
        this.sourceLabel = sourceLabel;
        this.fallbackTitle = fallbackTitle;
    }

    @Override
    public final Object get() {
        Uri uri = this.uri;
        String label = this.sourceLabel;
        int requestCode = IotHubSliceProvider.REQUEST_CODE;
        this.provider.getClass();
        Context context = this.context;
        SliceManager sliceManager = context.getSystemService(SliceManager.class);
        Slice slice = null;
        // The spec set passed to bindSlice holds a single entry: the androidx list template at
        // revision 1.
        Set singleton = Collections.singleton(new SliceSpec("androidx.slice.LIST", 1));
        try {
            android.app.slice.Slice bindSlice = sliceManager.bindSlice(uri, singleton);
            MotoDesktopLog.info("IotHubSliceProvider", "Get slice from " + label + ", result = " + Boolean.valueOf(bindSlice != null));
            // A null bind result makes get() return null. The fallback slice is used only when
            // binding throws, not when it returns nothing.
            if (bindSlice != null) {
                slice = SliceConvert.wrap(bindSlice, context);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            MotoDesktopLog.warn("IotHubSliceProvider", "bindCompanionSlice: " + e.getMessage());
            // Companion slice cannot be bound; fall back to a slice that opens the companion app
            slice = IotHubSliceProvider.createCompanionAppSlice(context, uri, label, this.fallbackTitle);
        }
        return slice;
    }
}
