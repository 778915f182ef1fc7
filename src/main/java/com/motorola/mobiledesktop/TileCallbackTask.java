package com.motorola.mobiledesktop;

/**
 * Runs on DashboardRepository's executor: op 1 registers listener for tile updates, op 0
 * unregisters it. Queued on that single thread, a removal runs after a registration still waiting
 * there.
 */
public final class TileCallbackTask implements Runnable {
    public final DashboardRepository repository;
    public final DashboardUpdateListener listener;
    public final int op;

    public TileCallbackTask(DashboardRepository repository, DashboardUpdateListener listener, int op) {
        this.repository = repository;
        this.listener = listener;
        this.op = op;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.op == 1) {
            if (!this.repository.listeners.contains(this.listener)) {
                this.repository.listeners.add(this.listener);
            }
        } else {
            this.repository.listeners.remove(this.listener);
        }
    }
}
