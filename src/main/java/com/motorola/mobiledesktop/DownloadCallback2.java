package com.motorola.mobiledesktop;

/**
 * Run by TaskWorker after it recorded a share hub task event: refreshes the view model's item list.
 * The kind tags the event: 0 progress, 1 failure, 2 complete, 3 started, 4 queued of auto sync;
 * 5 started, 6 progress, 7 queued, 8 failure, 9 complete of download.
 */
public final class DownloadCallback2 implements Runnable {
    public final ShareHubDetailViewModel viewModel;
    public final int kind;

    public DownloadCallback2(ShareHubDetailViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.viewModel.refreshTasks();
    }
}
