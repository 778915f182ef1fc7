/*
 * Holds a view together with a map of captured values and a list of target ids.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class TransitionValues {
    public View view;
    public final HashMap values = new HashMap();
    public final ArrayList targetIds = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality needs the same view instance and equal value maps; targetIds is ignored, which
        // keeps equals consistent with hashCode.
        if ((obj instanceof TransitionValues) && this.view == ((TransitionValues) obj).view && this.values.equals(((TransitionValues) obj).values)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // view must be non-null here; otherwise hashCode throws, and so does toString, which calls
        // it.
        return this.values.hashCode() + (this.view.hashCode() * 31);
    }

    @Override
    public String toString() {
        String builderTwoString = StringUtils4.concat(StringConcat.builderOf("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ").append(this.view).append("\n").toString(), "    values:");
        // Each key adds its own line. Example: key alpha with value 1 adds four spaces, "alpha: 1"
        // and a newline.
        for (String str : (Set<String>) this.values.keySet()) {
            builderTwoString = builderTwoString + "    " + str + ": " + this.values.get(str) + "\n";
        }
        return builderTwoString;
    }
}
