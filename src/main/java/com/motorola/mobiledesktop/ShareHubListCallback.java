/*
 * Receives share hub list updates, replaces the view model's whole list with the new data and then
 * asks it to refresh, so refreshTasks sees only the latest entries.
 */
package com.motorola.mobiledesktop;

import com.syteza.continuity.board.impl.IShareHubOpManager;

import java.util.List;

public final class ShareHubListCallback implements IShareHubOpManager.ShareHubUpdateCallback {
    public final ShareHubDetailViewModel presenter;

    public ShareHubListCallback(ShareHubDetailViewModel hubDetailViewModel) {
        presenter = hubDetailViewModel;
    }

    @Override
    public final void onShareHubListUpdated(List data) {
        presenter.shareHubList.clear();
        presenter.shareHubList.addAll(data);
        presenter.refreshTasks();
    }
}
