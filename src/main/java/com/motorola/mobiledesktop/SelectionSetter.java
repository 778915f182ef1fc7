/*
 * Each AI plugin output file item handed to accept is marked selected exactly when the owner's
 * fragment reports it selected.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.function.Consumer;

public final class SelectionSetter implements Consumer {
    public final FileImageListPresenter owner;

    public SelectionSetter(final FileImageListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object value) {
        // Any value that is not an AIPluginOutputFileItem fails here with ClassCastException.
        final AIPluginOutputBean.AIPluginOutputFileItem item = (AIPluginOutputBean.AIPluginOutputFileItem) value;
        item.setSelected(owner.fragment.isSelected(item));
    }
}
