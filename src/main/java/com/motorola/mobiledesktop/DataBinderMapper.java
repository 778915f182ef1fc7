/*
 * Abstract lookup for data bindings: subclasses map a view, or an array of views, plus a layout id
 * to a ViewDataBinding, and map a tag string to a layout id. Dependencies default to an empty
 * list.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List collectDependencies() {
        return Collections.emptyList();
    }

    public abstract androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);
}
