package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/**
 * Observer of the IoT libraries' listener values, serving four roles for one IotStatusManager2
 * (statusManager), chosen by kind:
 * <ul>
 *   <li>0: CaListListener.newFileInByteArray - new CA list bytes go to every CA list listener and
 *       the outstanding fetch counts as succeeded;</li>
 *   <li>1: CaListListener.onFailed - the outstanding fetch counts as failed and the error is
 *       handled like any client error;</li>
 *   <li>2: account InitializationListener.onInitializationCompleted - handled by TaskRunnable4
 *       case 5 on the manager's executor;</li>
 *   <li>3: device-status InitializationListener.onTokenFailed - handled by TaskRunnable4 case 6
 *       on the manager's executor.</li>
 * </ul>
 */
public final class IotStatusManager implements Observer<Object> {
    public final IotStatusManager2 statusManager;
    public final int kind;

    public IotStatusManager(IotStatusManager2 statusManager, int kind) {
        this.statusManager = statusManager;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        IotStatusManager2 manager = this.statusManager;
        switch (this.kind) {
            case 0: {
                byte[] bytes = (byte[]) value;
                MotoDesktopLog.debug("IotStatusManager", "onNewCaList size:" + (bytes == null ? -1 : bytes.length));
                // The listeners are copied under their lock and called outside it.
                ArrayList listeners;
                synchronized (manager.caListChangeListeners) {
                    listeners = new ArrayList(manager.caListChangeListeners);
                }
                for (Object listener : listeners) {
                    ((ByteArrayCallback) listener).onBytes(bytes);
                }
                IotStatusManager2.decreaseCaListFetchCount(manager, true);
                return;
            }
            case 1: {
                Throwable error = (Throwable) value;
                MotoDesktopLog.debug("IotStatusManager", "onFailed getCaList throwable:" + error);
                IotStatusManager2.decreaseCaListFetchCount(manager, false);
                if (error != null) {
                    IotStatusManager2.onClientError(manager, error);
                }
                return;
            }
            case 2:
                manager.executor.submit(new TaskRunnable4(this, value, 5));
                return;
            default:
                manager.executor.submit(new TaskRunnable4(this, value, 6));
        }
    }
}
