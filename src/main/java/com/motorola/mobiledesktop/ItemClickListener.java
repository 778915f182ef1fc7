/*
 * Routes a click on a list row to one of two owners, chosen by kind, and passes the row position
 * fixed at construction.
 */
package com.motorola.mobiledesktop;

import android.util.Log;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;

    public ItemClickListener(Object obj, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ResolutionMenuAdapter resolutionMenuAdapter = (ResolutionMenuAdapter) this.owner;
                // With no listener attached the click is dropped without logging. Kind 0 expects a
                // ResolutionMenuAdapter owner and any other kind a StatusCallback; an owner of the
                // wrong type fails with ClassCastException.
                if (resolutionMenuAdapter.listener != null) {
                    int i = this.position;
                    Log.d("R4SS CustomAdapter", "****item :" + i + " is clicked.");
                    resolutionMenuAdapter.listener.onResolutionClick(i);
                    return;
                }
                return;
            default:
                ((StatusCallback) this.owner).onStatus(this.position);
                return;
        }
    }
}
