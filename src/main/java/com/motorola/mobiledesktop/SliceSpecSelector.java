package com.motorola.mobiledesktop;

import android.app.slice.SliceManager;
import android.app.slice.SliceSpec;
import android.content.Context;
import android.net.Uri;

import androidx.collection.ArraySet;
import androidx.slice.SliceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Kind 7: picks the template builder for the best slice spec the host has pinned for a uri (primary the pinned
 * specs, secondary the chosen builder). Moved out of ListenerSet, whose R8 merge held it beside the app roles.
 */
public final class SliceSpecSelector {
    public final int kind;
    public Object primary;
    public Object secondary;


    /**
     * Kind 7 collects the pinned specs and creates a builder for the best one it supports. It
     * throws if none of the three choices is supported.
     */
    public SliceSpecSelector(Context context, Uri uri) {
        this.kind = 7;
        CfbParameters parameters = new CfbParameters(uri);
        ArrayList pinnedSpecs;
        // Specs held on SliceProvider take precedence over the platform's pinned specs and are
        // copied into a new list.
        if (SliceProvider.f != null) {
            pinnedSpecs = new ArrayList<>(SliceProvider.f);
        } else {
            Set<SliceSpec> platformSpecs = context.getSystemService(SliceManager.class).getPinnedSpecs(uri);
            ArraySet converted = new ArraySet(0);
            if (platformSpecs != null) {
                for (SliceSpec platformSpec : platformSpecs) {
                    androidx.slice.SliceSpec converted1;
                    if (platformSpec == null) {
                        converted1 = null;
                    } else {
                        // Keeps the type and revision of each platform spec in the androidx form
                        // that supportsSpec compares.
                        converted1 = new androidx.slice.SliceSpec(platformSpec.getType(), platformSpec.getRevision());
                    }
                    converted.add(converted1);
                }
            }
            pinnedSpecs = new ArrayList<>(converted);
        }

        // Must be set before the supportsSpec calls below, which read primary.
        this.primary = pinnedSpecs;

        SpecBuilder builder = null;

        // Picks the first supported spec in order of preference.
        if (supportsSpec(DeviceIdProvider.SPEC_FIRST_CHOICE)) {
            builder = new CfbParameters2(parameters, DeviceIdProvider.SPEC_FIRST_CHOICE, new ConnectionManager(20));
        } else if (supportsSpec(DeviceIdProvider.SPEC_SECOND_CHOICE)) {
            builder = new CfbParameters2(parameters, DeviceIdProvider.SPEC_SECOND_CHOICE, new ConnectionManager(20));
        } else if (supportsSpec(DeviceIdProvider.SPEC_FALLBACK)) {
            builder = new TitleSliceProvider(parameters, DeviceIdProvider.SPEC_FALLBACK, new ConnectionManager(20));
        }

        if (builder == null) {
            throw new IllegalArgumentException("No valid specs found");
        }

        // Stored before onComplete runs, so secondary already refers to the builder during that
        // call.
        this.secondary = builder;
        builder.onComplete();
    }

    /**
     * Matches a pinned spec with an equal field a and a field b at least the requested one.
     * Example: a pinned b of 2 satisfies a request for 1 or 2 but not 3.
     */
    public boolean supportsSpec(androidx.slice.SliceSpec sliceSpec) {
        List list = (ArrayList) this.primary;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            androidx.slice.SliceSpec sliceSpec2 = (androidx.slice.SliceSpec) list.get(i);
            if (sliceSpec2.a.equals(sliceSpec.a) && sliceSpec2.b >= sliceSpec.b) {
                return true;
            }
        }
        return false;
    }
}
