/*
 * Runnable that passes a RemoteClient to AppStreamListServiceHelper.inviteConnect2, with an int
 * kind fixed at construction choosing whether the helper's needRefresh flag is set first.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.AppStreamListServiceHelper;

public final class ClientTask implements Runnable {
    public final int kind;
    public final AppStreamListServiceHelper service;
    public final RemoteClient client;

   public ClientTask(AppStreamListServiceHelper service, RemoteClient client, int kind) {
      this.kind = kind;
      this.service = service;
      this.client = client;
   }

    @Override
    public final void run() {
      switch(this.kind) {
         case 0:
            service.inviteConnect2(this.client);
            break;
         case 1:
            service.inviteConnect2(this.client);
            break;
         // Kinds 0 and 1 call inviteConnect2 alone; any other kind sets needRefresh to true before
         // the call, so the flag is already set while inviteConnect2 runs.
         default:
            AppStreamListServiceHelper helper = this.service;
            RemoteClient client = this.client;
            helper.needRefresh = true;
            helper.inviteConnect2(client);
            break;
      }
   }
}
