/*
 * Runnable that passes the stored name to each listener in the hub's list, using StringConsumer
 * kind 3 for kind 0 and kind 2 otherwise.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;

public final class ListenerNotifier2 implements Runnable {

    public final int kind;
    public final HubOwner owner;
    public final String name;

    public ListenerNotifier2(HubOwner owner, String func, int watermark) {
        this.kind = watermark;
        this.owner = owner;
        this.name = func;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HubOwner owner = this.owner;
                owner.getClass();
                // Iterating a copy lets listeners add or remove entries during the pass without a
                // ConcurrentModificationException on the original list.
                new ArrayList((ArrayList) ((ChooserWindow) owner.hub).owner).forEach(new StringConsumer(this.name, 3));
                return;
            }
            default: {
                HubOwner owner = this.owner;
                owner.getClass();
                new ArrayList((ArrayList) ((ChooserWindow) owner.hub).owner).forEach(new StringConsumer(this.name, 2));
                return;
            }
        }
    }
}
