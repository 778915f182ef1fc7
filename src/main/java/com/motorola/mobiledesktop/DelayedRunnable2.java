package com.motorola.mobiledesktop;

/**
 * Main-thread jobs that NearbyDisplaysRepository posts to its handler, chosen by kind:
 * <ul>
 *   <li>0, 2, 3: a connect attempt has ended (failed, cancelled, connected). The scan that a
 *       background connect started under the repository's own class name is released; scans
 *       other callers own keep running.</li>
 *   <li>1: TOKEN_RESTART_SCAN. While some caller is scanning, the media scan is stopped and started
 *       again so discovery begins afresh.</li>
 *   <li>4: TOKEN_CONNECT_BACKGROUND. The scan window of a background connect is over: the display
 *       is tried with the results found so far.</li>
 * </ul>
 */
public final class DelayedRunnable2 implements Runnable {
    public final NearbyDisplaysRepository repository;
    public final int kind;

    public DelayedRunnable2(NearbyDisplaysRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NearbyDisplaysRepository repository = this.repository;
        switch (this.kind) {
            case 1:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "restartScan isScanning:" + repository.isScanning());
                if (repository.isScanning()) {
                    repository.stopMediaScan();
                    repository.startMediaScan();
                }
                return;
            case 4:
                MotoDesktopLog.debug("NearbyDisplaysRepository", "connect background timeout, connectingInBackground:" + repository.connectingInBackground);
                if (repository.connectingInBackground) {
                    repository.connectDiscoveredUsingDisplay();
                }
                return;
            default:
                repository.stopScanByClass("NearbyDisplaysRepository");
                return;
        }
    }
}
