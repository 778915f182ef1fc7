package com.motorola.mobiledesktop;

import com.motorola.readyfor.dashboard.SharehubDetailFragment;
import com.syteza.continuity.board.ShareData;

import java.util.List;

/**
 * The share hub detail page's operate-row listener (SharehubOperateView.setOnItemListener): runs
 * the clicked operation on the selected items for its fragment.
 */
public final class SharehubDetailCallback implements EmptyMarker4 {
    public final SharehubDetailFragment fragment;

    public SharehubDetailCallback(SharehubDetailFragment sharehubDetailFragment) {
        this.fragment = sharehubDetailFragment;
    }

    /** Operation 1 opens the single selected item (downloading it first when remote), 2 downloads. */
    public final void onOperate(FileOperateModel model, List<ShareData> items) {
        switch (model.operation) {
            case 1:
                if (items.size() == 1) {
                    SharehubFilesUtils.downloadOrOpenShareFile(items.get(0), this.fragment.mViewModel.downloadCallback);
                }
                return;
            case 2:
                this.fragment.downloadFiles(items);
                return;
            default:
                return;
        }
    }
}
