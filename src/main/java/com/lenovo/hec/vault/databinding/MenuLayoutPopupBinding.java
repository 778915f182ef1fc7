/*
 * Binds the popup menu layout, a LinearLayout root containing the RecyclerView menuList. bind
 * resolves the list by id, then casts the root, so a returned binding always carries a non-null
 * list.
 */
package com.lenovo.hec.vault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.hec.vault.R;
import androidx.viewbinding.ViewBindings;

public final class MenuLayoutPopupBinding {
    public final RecyclerView menuList;
    private final LinearLayout rootView;

    public static MenuLayoutPopupBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public View getRoot() {
        return getRootView();
    }

    /**
     * viewGroup is used only for layout params and, when z is true, as the parent to add to. With
     * z true and a null viewGroup, the call fails.
     */
    public static MenuLayoutPopupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.menu_layout_popup, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public LinearLayout getRootView() {
        return this.rootView;
    }

    private MenuLayoutPopupBinding(LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.menuList = recyclerView;
    }

    public static MenuLayoutPopupBinding bind(View view) {
        int i = R.id.menu_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            return new MenuLayoutPopupBinding((LinearLayout) view, recyclerView);
        }
        // Only a failed list lookup can lead here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
