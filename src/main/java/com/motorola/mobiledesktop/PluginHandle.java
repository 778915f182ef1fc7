package com.motorola.mobiledesktop;

import android.os.IInterface;

/**
 * A Smart Connect plugin's remote UI api (com.alvonor.smartconnect.plugin.ISmartConnectIotRemoteUIApi): the service's
 * own binder object in the same process, or a SmartConnectRemoteUiProxy around the binder across processes.
 */
public interface PluginHandle extends IInterface {
}
