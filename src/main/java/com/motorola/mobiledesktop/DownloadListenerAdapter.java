/*
 * Forwards each ShareHub download event to the owning view model's autoSyncWorker. For each event
 * it wraps the view model in a new DownloadCallback2, whose second argument differs per event: 0
 * progress, 1 failure, 2 complete, 3 started, 4 queued.
 */
package com.motorola.mobiledesktop;

import com.syteza.continuity.board.impl.IShareHubOpManager;

public final class DownloadListenerAdapter implements IShareHubOpManager.DownloadListener {
    public final ShareHubDetailViewModel owner;

    public DownloadListenerAdapter(ShareHubDetailViewModel viewModel) {
        this.owner = viewModel;
    }

    @Override
    public final void onDownloadComplete(String taskId) {
        ShareHubDetailViewModel viewModel = this.owner;
        viewModel.autoSyncWorker.notifyComplete(new DownloadCallback2(viewModel, 2), taskId);
    }

    @Override
    public final void onDownloadFailure(String taskId, int errorCode, String errorMessage) {
        ShareHubDetailViewModel viewModel = this.owner;
        viewModel.autoSyncWorker.notifyFailure(taskId, errorCode, errorMessage, new DownloadCallback2(viewModel, 1));
    }

    @Override
    public final void onDownloadProgress(String taskId, float progress) {
        ShareHubDetailViewModel viewModel = this.owner;
        viewModel.autoSyncWorker.notifyProgress(taskId, progress, new DownloadCallback2(viewModel, 0));
    }

    @Override
    public final void onQueue(String taskId) {
        ShareHubDetailViewModel viewModel = this.owner;
        // Drops the task id from downloadTasks before the worker is notified.
        viewModel.downloadTasks.remove(taskId);
        viewModel.autoSyncWorker.notifyQueued(new DownloadCallback2(viewModel, 4), taskId);
    }

    @Override
    public final void onStarted(String taskId) {
        ShareHubDetailViewModel viewModel = this.owner;
        // A started task leaves both activeIds and downloadTasks before the worker is told. A
        // queued task leaves only downloadTasks.
        viewModel.activeIds.remove(taskId);
        viewModel.downloadTasks.remove(taskId);
        viewModel.autoSyncWorker.notifyStarted(new DownloadCallback2(viewModel, 3), taskId);
    }
}
