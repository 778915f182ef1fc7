/*
 * Mutable holder that groups a vault panel item binding, a data binding, a root view, and a view
 * stub with its inflate listener; it has no behaviour of its own.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.view.ViewStub;

import com.lenovo.hec.vault.databinding.VaultPanelItemViewBindingImpl;

public final class ViewHolder {
    public VaultPanelItemViewBindingImpl binding;
    public androidx.databinding.ViewDataBinding dataBinding;
    public View rootView;
    public ViewStub viewStub;
    public ViewStub.OnInflateListener inflateListener;
}
