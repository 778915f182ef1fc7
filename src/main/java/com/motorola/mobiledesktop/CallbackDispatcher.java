/*
 * Reacts to a boolean state change with one of three actions on a stored target, chosen by the
 * kind fixed at construction. Kind 0 posts a DispatchRunnable4 to the main looper, kind 1 starts
 * or cancels a countdown, and any other kind asks the transfer activity to refresh its devices
 * asynchronously. The target must have the class that its kind expects, or the cast fails.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import com.motorola.mobiledesktop.files.phone2pc.Phone2PcFilesTransferActivity;
import com.motorola.readyfor.tile.BaseFileUnionTile;

public final class CallbackDispatcher implements StateListener2
{
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) 
    {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(boolean z)
    {
        Object obj = this.target;
        switch (this.kind) 
        {
            case 0:
                BaseFileUnionTile thisf = (BaseFileUnionTile)obj;
                // getClass() throws NullPointerException when the target is null, before any
                // posting.
                thisf.getClass();
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable4(thisf, 10));
                return;
            case 1:
                ChainedSignatureHelper chainedSignatureHelper = (ChainedSignatureHelper)obj;
                chainedSignatureHelper.getClass();
                MotoDesktopLog.debug("FileUnionSwitchManager", "updateStateForSwitchStateChange() isTurnOn:" + z);
                if (z) 
                {
                    // When the switch turns on, the countdown starts; when it turns off, pending
                    // messages with what 1 are dropped from the secondary handler.
                    chainedSignatureHelper.startCountDown2();
                    return;
                }
                else
                {
                    ((DispatchHandler)chainedSignatureHelper.secondary).removeMessages(1);
                    return;
                }
            default:
                ((Phone2PcFilesTransferActivity)obj).notifyDevicesChangeAsync();
                return;
        }
    }
}
