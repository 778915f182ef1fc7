package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.AICapabilityData;

import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Map entry callback chosen by kind. Kind 24 (AllFilesCategoryProvider.sendClients) takes one
 * entry of the remote AI capability map (real device id to capability items) and adds the
 * connected client of a device offering the file search plugin (id 313) to the provider, with an
 * empty cache entry under its real device id.
 */
public final class MapEntryHandler implements BiConsumer {
    public final int kind;
    public final Object target;

    public MapEntryHandler(Object obj, int i) {
        this.target = obj;
        this.kind = i;
    }

    @Override
    public final void accept(Object key, Object value) {
        switch (this.kind) {
            default: {
                AllFilesCategoryProvider provider = (AllFilesCategoryProvider) this.target;
                String realDeviceId = (String) key;
                boolean hasFileSearch = false;
                if (value != null) {
                    for (AICapabilityData.AICapabilityItemData itemData : (List<AICapabilityData.AICapabilityItemData>) value) {
                        if (itemData.getPluginId() == 313) {
                            hasFileSearch = true;
                            break;
                        }
                    }
                }
                if (!hasFileSearch) {
                    return;
                }
                RemoteClient remoteClient = RemoteClientManager.getInstance().getRemoteClient2(realDeviceId);
                if (remoteClient == null) {
                    return;
                }
                provider.remoteClients.add(remoteClient);
                provider.cache.put(AllFilesCategoryProvider.emptyIfNull(remoteClient.getRealDeviceId()), new HashMap());
                return;
            }
        }
    }
}
