/*
 * Declares the data-binding entry points for the panel bar layout. Each inflate or bind overload
 * ends in the framework's inflateInternal or bind call with R.layout.panel_bar_view, and the
 * object that comes back is the concrete implementation the framework maps to that layout. The
 * binding holds the layout's smallBarView and the current PanelStates. Callers set the state
 * through setState so that the bar can be rebound.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;

import com.lenovo.hec.vault.R;
import com.lenovo.hec.vault.views.BarView.PanelStates;
import com.motorola.mobiledesktop.DataBindingUtil;

public abstract class PanelBarViewBinding extends ViewDataBinding {

    public final View smallBarView;

    /**
     * Holds the last state passed to setState. It stays null until a state is set, and getState
     * returns it as is.
     */
    protected PanelStates mState;

    public PanelBarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  View smallBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.smallBarView = smallBarView;
    }

    /**
     * The shorter overloads pass null as the binding component to the deprecated variants.
     */
    public static PanelBarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Reading the shared mapper makes sure it is initialized before binding
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static PanelBarViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PanelBarViewBinding>inflateInternal(inflater, R.layout.panel_bar_view, root, attachToRoot, component);
    }

    public static PanelBarViewBinding inflate(LayoutInflater inflater) {
        // Reading the shared mapper makes sure it is initialized before binding
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return inflate(inflater, null);
    }

    @Deprecated
    public static PanelBarViewBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<PanelBarViewBinding>inflateInternal(inflater, R.layout.panel_bar_view, null, false, component);
    }

    public static PanelBarViewBinding bind(View view) {
        // Reading the shared mapper makes sure it is initialized before binding
        DataBinderMapperImpl mapper = DataBindingUtil.binderMapper;
        return bind(view, null);
    }

    @Deprecated
    public static PanelBarViewBinding bind(View view, Object component) {
        // Casts the framework's result to this type, so the view must come from the panel_bar_view
        // layout.
        return (PanelBarViewBinding) ViewDataBinding.bind(component, view, R.layout.panel_bar_view);
    }

    /**
     * Implementations store the state in mState and schedule a rebind.
     */
    public abstract void setState(PanelStates state);

    public PanelStates getState() {
        return mState;
    }

}
