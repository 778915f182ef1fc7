/*
 * Bookkeeping record that pairs a BroadcastReceiver with its IntentFilter and carries mutable
 * registered and dead flags that other code sets. toString shows the receiver, the filter and a
 * DEAD marker.
 */
package com.motorola.mobiledesktop;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
    public boolean dead;
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean registered;

    public ReceiverRecord(BroadcastReceiver receiver, IntentFilter filter) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        StringBuilder sb = StringBuilders.withCapacity(128, "Receiver{");
        sb.append(this.receiver);
        sb.append(" filter=");
        sb.append(this.filter);
        // The DEAD suffix appears only when the dead flag is set. The registered flag is never
        // printed.
        if (this.dead) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }
}
