/*
 * Binder callbacks for an association request: created with its AssociationInfo, pending with an
 * IntentSender, or failed with a message; each may throw RemoteException.
 */
package com.motorola.mobiledesktop;

import android.companion.AssociationInfo;
import android.content.IntentSender;
import android.os.IInterface;
import android.os.RemoteException;

public interface AssociationCallback extends IInterface {
    public void onAssociationCreated(AssociationInfo associationInfo) throws RemoteException;

    public void onAssociationPending(IntentSender intentSender) throws RemoteException;

    public void onFailure(CharSequence message) throws RemoteException;
}
