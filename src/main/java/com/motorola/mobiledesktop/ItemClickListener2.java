package com.motorola.mobiledesktop;

import android.view.View;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;

import java.util.ArrayList;

/**
 * Touch and drag handling of the AI file search rows (FileSearchAdapter.itemClickListener, reached
 * through OutlineTouchListener). The selection is the fragment state's seen set; selecting goes
 * through the fragment's FileSelectCallback, as a tap in select mode does (ActionClickListener3 0).
 */
public final class ItemClickListener2 extends ItemSelectionHandler {
    public final AIFileImageAllDevicesFragment fragment;

    public ItemClickListener2(AIFileImageAllDevicesFragment fragment, FileDragBase dragHelper) {
        super(dragHelper);
        this.fragment = fragment;
    }

    @Override
    public final ArrayList getSelectedItems() {
        return new ArrayList(AIFileImageAllDevicesFragment.getStateOf(this.fragment).seen);
    }

    /** Only adds: outside select mode, or for a file already selected, nothing changes. */
    @Override
    public final void bindSelection(View view, Object item) {
        AIPluginOutputBean.AIPluginOutputFileItem fileItem = (AIPluginOutputBean.AIPluginOutputFileItem) item;
        if (fileItem == null || !AIFileImageAllDevicesFragment.getStateOf(this.fragment).closed || fileItem.isSelected()) {
            return;
        }
        fileItem.setSelected(true);
        this.fragment.selectionListener.onFileSelect(fileItem);
    }

    /** Already selecting: not consumed. Otherwise select mode starts with the pressed file. */
    @Override
    public final boolean onItemLongClick(Object item) {
        if (AIFileImageAllDevicesFragment.getStateOf(this.fragment).closed) {
            return false;
        }
        this.fragment.setSelectMode(true);
        bindSelection(null, item);
        return true;
    }
}
