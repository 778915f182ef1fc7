/*
 * A Binder action-listener stub that relays success and failure to a target chosen by kind. Kind 0
 * goes to the P2pGroupManager's callback, kind 1 to a DownstreamConfig, kind 2 directly to a
 * ResultCallback4, and any other kind to a GattCallbackRegistration. Failure codes arrive as ints
 * and are passed on as decimal strings.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.core.wifidirect.IActionListener;

public final class P2pGroupCallbackWrapper extends IActionListener.ActionListenerStub {

    /**
     * Target that receives the outcome. Its type must match the kind.
     */
    public final Object req;

    /**
     * Kind code that selects the target type in both callbacks.
     */
    public final int setMarker;

    public P2pGroupCallbackWrapper(Object obj, int i) {
        this.setMarker = i;
        this.req = obj;
    }

    @Override
    public final void onFailure(int i) {
        switch (this.setMarker) {
            case 0:
                P2pGroupManager p2pGroupManager = (P2pGroupManager) this.req;
                // On failure, kind 0 first removes pending message 1 from the manager's timeout
                // handler, so that message is not delivered after the failure has been reported.
                p2pGroupManager.timeoutHandler.removeMessages(1);
                ResultCallback4 callback = p2pGroupManager.channelHolder;
                if (callback != null) {
                    // Concatenating with "" produces the decimal text of the code, for example 2
                    // becomes "2". The default branch gets the same text from Integer.toString.
                    callback.onFailure("" + i);
                    return;
                }
                TraceLog.warn("nm3", "connectP2pGroup:onSuccess(), callback is null.");
                return;
            case 1:
                ((DownstreamConfig) this.req).onFailure("" + i);
                return;
            case 2:
                ResultCallback4 resultCallback2 = (ResultCallback4) this.req;
                // Only kind 2 checks for a null target. In that case it logs a warning and reports
                // nothing.
                if (resultCallback2 != null) {
                    resultCallback2.onFailure("" + i);
                    return;
                }
                TraceLog.warn("nm3", "removeP2pGroup:onFailure(), removeP2pGroupcallback is null.");
                return;
            default:
                GattCallbackRegistration registration = (GattCallbackRegistration) this.req;
                registration.onFailure(Integer.toString(i));
                return;
        }
    }

    @Override
    public final void onSuccess() {
        // The same routing as onFailure, without the timeout cancellation.
        switch (this.setMarker) {
            case 0:
                ResultCallback4 callback = ((P2pGroupManager) this.req).channelHolder;
                if (callback != null) {
                    callback.onSuccess();
                    return;
                }
                TraceLog.warn("nm3", "connectP2pGroup:onSuccess(), callback is null.");
                return;
            case 1:
                ((DownstreamConfig) this.req).onSuccess();
                return;
            case 2:
                ResultCallback4 resultCallback2 = (ResultCallback4) this.req;
                if (resultCallback2 != null) {
                    resultCallback2.onSuccess();
                    return;
                }
                TraceLog.warn("nm3", "removeP2pGroup:onSuccess(), callback is null.");
                return;
            default:
                ((GattCallbackRegistration) this.req).onSuccess();
                return;
        }
    }
}
