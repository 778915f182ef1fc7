/*
 * Captures owner, worker, item and list at construction and replays them as one call when run,
 * with no other behaviour.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * Defers worker.onRoutesChanged(owner, item, list) to whichever thread runs it. The list is passed by
 * reference.
 */
public final class DispatchRunnable3 implements Runnable {

    /**
     * Both switch branches make the same call, so kind does not change what run does.
     */
    public final int kind;

    public final TransferHost owner;

    public final TransferWorker worker;

    public final TransferItem item;

    public final ArrayList list;

    /**
     * Changes made to list after construction and before run are seen by the worker.
     */
    public DispatchRunnable3(TransferHost owner, TransferWorker worker,
                             TransferItem item, ArrayList list, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.worker = worker;
        this.item = item;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                worker.onRoutesChanged(owner, item, list);
                break;
            default:
                worker.onRoutesChanged(owner, item, list);
                break;
        }

    }
}
