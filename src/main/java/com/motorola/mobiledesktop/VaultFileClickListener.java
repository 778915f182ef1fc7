/*
 * Click listener for a vault file row that forwards the file item, the row binding and the clicked
 * view to one of three static FileListAdapter handlers chosen by the variant.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.lenovo.hec.vault.data.FileItemData;
import com.lenovo.hec.vault.databinding.VaultPanelItemViewBinding;
import com.lenovo.hec.vault.views.FileListAdapter;

public final class VaultFileClickListener implements View.OnClickListener {
    // selects which click handler of the adapter is called
    public final int variant;
    public final FileItemData fileItem;
    public final VaultPanelItemViewBinding binding;

    /**
     * Takes the variant explicitly, so callers can pick any of the three handlers.
     */
    public VaultFileClickListener(FileItemData fileItemData, VaultPanelItemViewBinding vaultPanelItemViewBinding, int i) {
        this.variant = i;
        this.fileItem = fileItemData;
        this.binding = vaultPanelItemViewBinding;
    }

    /**
     * The binding comes first in this overload, and the variant is fixed at 2, so listeners built
     * this way always go to the cache-progress handler.
     */
    public VaultFileClickListener(VaultPanelItemViewBinding vaultPanelItemViewBinding, FileItemData fileItemData) {
        this.variant = 2;
        this.binding = vaultPanelItemViewBinding;
        this.fileItem = fileItemData;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                FileListAdapter.onDownloadIconClick(this.fileItem, this.binding, view);
                return;
            case 1:
                FileListAdapter.onCacheFailedClick(this.fileItem, this.binding, view);
                return;
            // Any variant other than 0 or 1 ends up here, including the 2 set by the two-argument
            // constructor.
            default:
                FileListAdapter.onCacheProgressClick(this.fileItem, this.binding, view);
                return;
        }
    }
}
