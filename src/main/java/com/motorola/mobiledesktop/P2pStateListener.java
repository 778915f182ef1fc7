/*
 * Receives P2P state-availability callbacks through the binder stub and routes each one by kind:
 * the state is either relayed to the core manager's listeners or turned into a message for the
 * Wi-Fi Direct controller.
 */
package com.motorola.mobiledesktop;

import android.os.RemoteException;

import java.util.HashSet;
import java.util.Iterator;
import com.motorola.mobiledesktop.core.wifidirect.IStateListener;

public final class P2pStateListener extends IStateListener.StateListenerStub {
    public final int kind;
    public final Object target;

    /**
     * Kind 0 expects a MotoDesktopCoreManager target; any other kind expects a
     * WifiDirectController.
     */
    public P2pStateListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onP2pStateAvailable(int i) throws RemoteException {
        switch (this.kind) {
            case 0:
                HashSet hashSet;
                MotoDesktopCoreManager motoDesktopCoreManager = (MotoDesktopCoreManager) this.target;
                synchronized (motoDesktopCoreManager.p2pStateListeners) {
                    // The set is copied under its lock and iterated outside it, so listeners can
                    // be added or removed during delivery and callbacks never run while the lock
                    // is held.
                    hashSet = new HashSet(motoDesktopCoreManager.p2pStateListeners);
                }
                Iterator<IStateListener> it = hashSet.iterator();
                while (it.hasNext()) {
                    // A RemoteException from one listener propagates and skips the remaining
                    // listeners.
                    it.next().onP2pStateAvailable(i);
                }
                return;
            default:
                WifiDirectController wifiDirectStateMachine = (WifiDirectController) this.target;
                // State 1 sends message 2; any other value, 0 included, sends message 3.
                if (i == 1) {
                    wifiDirectStateMachine.sendMessage(2);
                } else {
                    wifiDirectStateMachine.sendMessage(3);
                }
                return;
        }
    }
}
