/*
 * Runs one of two actions on its owner, chosen by kind when execute is called. Kind 0 treats the
 * owner as an AIDispatcher and hands each of its active callbacks to an ActionConsumer3. Any other
 * kind treats the owner as an AllFilesCategoryProvider. It collects the device ids of the AI
 * plugin keys for plugin 313, then drops every remote client whose id is not in that set, together
 * with its cache entry. When anything was dropped, it posts a DispatchRunnable6 to the provider's
 * handler.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.PluginAIController;
import com.alvonor.smartconnect.plugin.bean.AIUniqueKeyBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class AICapabilityListener implements VoidAction {
    public final int kind;
    public final Object owner;

    public AICapabilityListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                // The callbacks are copied into a new list first, so callbacks added or removed
                // while the consumer runs do not change this pass.
                new ArrayList(((AIDispatcher) this.owner).activeCallbacks).forEach(new ActionConsumer3(1));
                return;
            default:
                MotoDesktopLog.debug("CategoryAllFiles", "onAICapabilityChanged()");
                ArrayList aIPluginKeysByPluginId = PluginAIController.getInstance().getAIPluginKeysByPluginId(313, "");
                // Ids go through emptyIfNull here and in the loop below, so a null id on either
                // side is compared in the same form.
                HashSet hashSet = new HashSet();
                Iterator it = aIPluginKeysByPluginId.iterator();
                while (it.hasNext()) {
                    hashSet.add(AllFilesCategoryProvider.emptyIfNull(((AIUniqueKeyBean) it.next()).getRealDeviceId()));
                }
                AllFilesCategoryProvider allFilesCategoryProvider = (AllFilesCategoryProvider) this.owner;
                it = allFilesCategoryProvider.remoteClients.iterator();
                boolean removed = false;
                while (it.hasNext()) {
                    RemoteClient remoteClient = (RemoteClient) it.next();
                    if (!hashSet.contains(AllFilesCategoryProvider.emptyIfNull(remoteClient.getRealDeviceId()))) {
                        // Removing through the iterator keeps the walk over remoteClients valid;
                        // the cache entry under the same id goes too, so list and cache stay in
                        // step.
                        it.remove();
                        allFilesCategoryProvider.cache.remove(AllFilesCategoryProvider.emptyIfNull(remoteClient.getRealDeviceId()));
                        removed = true;
                    }
                }
                // At most one runnable is posted per call, however many clients were dropped, and
                // none when the list is unchanged.
                if (removed) {
                    allFilesCategoryProvider.handler.post(new DispatchRunnable6(this, 16));
                    return;
                }
                return;
        }
    }
}
