package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModelStore;

/**
 * Plain mutable pair holding a ViewModelStore provider and a value. Neither field is checked.
 */
public final class ValueHolder6 {
    public ViewModelStore provider;
    public Object value;
}
