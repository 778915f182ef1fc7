package com.motorola.mobiledesktop;

import android.os.IInterface;

/**
 * Client side of "com.motorola.mobiledesktop.IRemovePackageCallback", the callback an assistant
 * host registers with MyWidgetsService (IMyWidgetsInterface transaction 3). Its one call,
 * transaction 1 with the token of the card to drop, is written by hand by MyWidgetsService through
 * RemoteServiceProxy, so no method is declared here.
 */
public interface RemovePackageCallback extends IInterface {
}
