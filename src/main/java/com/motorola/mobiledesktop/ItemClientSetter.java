/*
 * Consumer that sets the stored RemoteClient on each AIPluginOutputFileItem it receives.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.function.Consumer;

public final class ItemClientSetter implements Consumer {
    public final int kind;
    public final RemoteClient client;

    public ItemClientSetter(RemoteClient remoteClient, int i) {
        this.kind = i;
        this.client = remoteClient;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
        // Kinds 0 and 1 and any other value all do the same thing: each sets the same client on
        // the item, so the result is the same whatever kind is passed.
        switch (kind) {
            case 0:
                aIPluginOutputFileItem.setRemoteClient(this.client);
                return;
            case 1:
                aIPluginOutputFileItem.setRemoteClient(this.client);
                return;
            default:
                aIPluginOutputFileItem.setRemoteClient(this.client);
                return;
        }
    }
}
