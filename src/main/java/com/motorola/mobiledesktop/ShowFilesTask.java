/*
 * Runnable that shows the file view, sets its adapter's flags from the size of the file list and
 * two constructor switches, then refreshes the adapter.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import com.motorola.readyfor.ai.view.AIOperateFilesView;

import java.util.ArrayList;

public final class ShowFilesTask implements Runnable {
    public final boolean deleteAllowed;
    public final ArrayList files;
    public final boolean selectAllowed;
    public final AIOperateFilesView view;

    public ShowFilesTask(AIOperateFilesView aIOperateFilesView, ArrayList arrayList, boolean z, boolean z2) {
        this.view = aIOperateFilesView;
        this.files = arrayList;
        this.selectAllowed = z;
        this.deleteAllowed = z2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = AIOperateFilesView.DEFAULT_MODE;
        AIOperateFilesView aIOperateFilesView = this.view;
        aIOperateFilesView.setVisibility(View.VISIBLE);
        ArrayList arrayList = this.files;
        // The first flag is set only for exactly one file and the second only for at most 200; for
        // example 1 file sets both, 5 files sets only the second, and 201 sets neither.
        boolean z = arrayList.size() == 1;
        boolean z2 = arrayList.size() <= 200;
        MenuItemAdapter menuItemAdapter = aIOperateFilesView.adapter;
        menuItemAdapter.defaultEnabled = z;
        menuItemAdapter.locked = this.selectAllowed;
        menuItemAdapter.primaryEnabled = this.deleteAllowed;
        menuItemAdapter.secondaryEnabled = z2;
        // Makes the list rebind so the new flags take effect.
        menuItemAdapter.notifyDataSetChanged();
    }
}
