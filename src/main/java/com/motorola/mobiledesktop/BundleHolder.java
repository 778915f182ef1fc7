/*
 * Mutable holder that pairs a fixed int id with navigation options and an argument Bundle, both
 * null until set.
 */
package com.motorola.mobiledesktop;

import androidx.navigation.NavOptions;

import android.os.Bundle;

public final class BundleHolder {
    public NavOptions item;
    public Bundle arguments;
    public final int id;

    public BundleHolder(int id) {
        this.id = id;
        this.item = null;
        this.arguments = null;
    }
}
