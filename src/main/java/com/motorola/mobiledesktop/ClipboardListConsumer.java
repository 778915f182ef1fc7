/*
 * Hands a received list to one of two targets chosen by kind: kind 0 updates a
 * ClipboardOpManagerImpl's clipboard cache, and any other kind updates a ModeViewModel's items.
 */
package com.motorola.mobiledesktop;

import com.motorola.filestation.ClipboardOpManagerImpl;

import java.util.ArrayList;

public final class ClipboardListConsumer implements ListConsumer {
    public final Object target;
    public final int kind;

    public ClipboardListConsumer(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void accept(ArrayList arrayList) {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            default: {
                ((ModeViewModel)object).items.update(arrayList);
                return;
            }
            // Case 0 has no body and leaves the switch to reach the clipboard call below; target
            // must then be a ClipboardOpManagerImpl, or the cast throws ClassCastException.
            case 0: 
        }
        ((ClipboardOpManagerImpl)object).updateClipboardCache(arrayList);
    }
}
