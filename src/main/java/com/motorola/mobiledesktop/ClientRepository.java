/*
 * Declares, with no implementation, what a store of remote clients offers: clearing, lookups by
 * int keys, listing pending clients and sending a list through an AppHelper.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.List;

public abstract class ClientRepository {
  public abstract void reset();
  
  public abstract List getClientsFor(int paramInt, RemoteClient paramRemoteClient);
  
  public abstract List getClientsByType(int paramInt);
  
  public abstract ArrayList getPendingClients();
  
  public abstract void sendClients(ArrayList paramArrayList, AppHelper paramAppHelper);
}
