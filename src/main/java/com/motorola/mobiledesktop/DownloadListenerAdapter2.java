/*
 * Relays each download event to the view model's downloadWorker. Each event is wrapped in a
 * DownloadCallback2 for the same view model, with a code of its own per event: 5 for started, 6
 * for progress, 7 for queued, 8 for failure and 9 for complete.
 */
package com.motorola.mobiledesktop;

import com.syteza.continuity.board.impl.IShareHubOpManager;

public final class DownloadListenerAdapter2 implements IShareHubOpManager.DownloadListener {
    public final ShareHubDetailViewModel model;

    public DownloadListenerAdapter2(ShareHubDetailViewModel shareHubDetailViewModel) {
        this.model = shareHubDetailViewModel;
    }

    @Override
    public final void onDownloadComplete(String contentId) {
        ShareHubDetailViewModel viewModel = this.model;
        String id = contentId;
        // The id and its new CacheEntry3 are stored before the worker is notified, so both are
        // already in place when the callback is handed over.
        viewModel.activeIds.add(id);
        viewModel.autoSyncTasks.put(id, new CacheEntry3(0, 0.0f));
        viewModel.downloadWorker.notifyComplete(new DownloadCallback2(viewModel, 9), id);
    }

    @Override
    public final void onDownloadFailure(String contentId, int reason, String errorMsg) {
        this.model.downloadWorker.notifyFailure(contentId, reason, errorMsg, new DownloadCallback2(this.model, 8));
    }

    @Override
    public final void onDownloadProgress(String contentId, float progress) {
        this.model.downloadWorker.notifyProgress(contentId, progress, new DownloadCallback2(this.model, 6));
    }

    @Override
    public final void onQueue(String contentId) {
        this.model.downloadWorker.notifyQueued(new DownloadCallback2(this.model, 7), contentId);
    }

    @Override
    public final void onStarted(String contentId) {
        this.model.downloadWorker.notifyStarted(new DownloadCallback2(this.model, 5), contentId);
    }
}
