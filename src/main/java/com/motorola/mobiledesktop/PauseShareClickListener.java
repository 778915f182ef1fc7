/*
 * Click handler for a share detail row. Mode 0 cancels the download of the row's share, and any
 * other mode cancels its caching. Both go from the host adapter's listener to the fragment's view
 * model and its shareHubOpManager. When the adapter has no listener, the click does nothing.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.syteza.continuity.board.ShareData;

import java.util.Arrays;
import java.util.List;

public final class PauseShareClickListener implements View.OnClickListener {
    public final int mode;
    public final BindingHolder host;
    public final DetailItem item;

    public PauseShareClickListener(BindingHolder bindingHolder, DetailItem item, int mode) {
        this.mode = mode;
        this.host = bindingHolder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ShareDetailBinding shareDetailBinding = this.host.adapter.listener;
                if (shareDetailBinding != null) {
                    DetailItem item = this.item;
                    ShareData shareData = item.shareData;
                    ShareHubDetailViewModel viewModel = shareDetailBinding.fragment.mViewModel;
                    // The result of getClass() is unused; the call throws NullPointerException
                    // when mViewModel is null, before anything is logged or cancelled.
                    viewModel.getClass();
                    // A single-element list holding the share id; the log line says pause, while
                    // the manager call cancels.
                    List<String> asList = Arrays.asList(new String[]{shareData.getId()});
                    LogHelper.logWithValue("pauseDownloadFiles() ids ", "SharehubDetailViewModel", asList);
                    // Cancels the download of this one share.
                    viewModel.shareHubOpManager.cancelDownloadShareFiles(asList);
                    return;
                }
                return;
            default:
                ShareDetailBinding shareDetailBinding2 = this.host.adapter.listener;
                if (shareDetailBinding2 != null) {
                    DetailItem item2 = this.item;
                    ShareData shareData2 = item2.shareData;
                    ShareHubDetailViewModel viewModel2 = shareDetailBinding2.fragment.mViewModel;
                    // Same null check as in the download branch.
                    viewModel2.getClass();
                    List<String> asList2 = Arrays.asList(new String[]{shareData2.getId()});
                    LogHelper.logWithValue("pauseSyncFiles() ids ", "SharehubDetailViewModel", asList2);
                    // Cancels the caching of this one share.
                    viewModel2.shareHubOpManager.cancelCacheShareFiles(asList2);
                    return;
                }
                return;
        }
    }
}
