/*
 * Binds to an app-action service and, once connected, asks it to perform the one action named by
 * the stored name and id, handing over the stored callback; a disconnect is only logged.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class ActionServiceConnection implements ServiceConnection {
   public final ActionCallback2 callback;
   public final String actionId;
   public final String actionName;

   public ActionServiceConnection(String actionName, String actionId, ActionCallback2 callback) {
      this.actionName = actionName;
      this.actionId = actionId;
      this.callback = callback;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      MotoDesktopLog.debug("ActionsFragment", "onServiceConnected");
      AppActionServiceInterface actionService;
      if(service == null) {
         actionService = null;
      } else {
         // A service in the same process answers with its own implementation; otherwise the raw
         // binder is wrapped in a proxy that forwards calls across processes.
         IInterface localInterface = service.queryLocalInterface("com.motorola.actioncore.appaction.IAppActionService");
         if(localInterface != null && localInterface instanceof AppActionServiceInterface) {
            actionService = (AppActionServiceInterface)localInterface;
         } else {
            AppActionServiceProxy proxy = new AppActionServiceProxy();
            actionService = proxy;
            proxy.remote = service;
         }
      }

      try {
         actionService.performAction(this.actionName, this.actionId, this.callback);
      } catch (RemoteException e) {
         MotoDesktopLog.debugWithThrowable("ActionsFragment", "onAppActionInvoked", e);
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      MotoDesktopLog.debug("ActionsFragment", "onServiceDisconnected");
   }
}
