/*
 * Serves file search results from one list of FileSearchBean entries. sendClients replaces the
 * list, and the queries either copy it or build a map from each bean's remote client to its file
 * infos. The queries filter by a type code in which 0 means no filtering.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class FileSearchDataSource extends ClientRepository {
    public ArrayList files;

    /**
     * A later bean with the same remote client replaces the earlier bean's file list in the map.
     */
    public final HashMap buildClientFileMap() {
        HashMap map = new HashMap();
        Iterator it = files.iterator();
        while (it.hasNext()) {
            FileSearchBean next = (FileSearchBean) it.next();
            map.put(next.getRemoteClient(), next.getFileInfos());
        }
        return map;
    }

    @Override
    public final List getClientsByType(int type) {
        if (type == 0) {
            return new ArrayList(files);
        }
        ArrayList filtered = new ArrayList();
        files.forEach(new FileSearchResultFilter(type, filtered));
        return filtered;
    }

    @Override
    public final List getClientsFor(int type, RemoteClient owner) {
        if (type == 0) {
            // Unlike the other types, type 0 returns null when owner has no entry.
            return (List) buildClientFileMap().get(owner);
        }
        ArrayList filtered = new ArrayList();
        List list = (List) buildClientFileMap().get(owner);
        if (list != null) {
            list.forEach(new ClientFileCollector(type, filtered));
        }
        return filtered;
    }

    @Override
    public final ArrayList getPendingClients() {
        // The keys are the distinct remote clients.
        return new ArrayList(buildClientFileMap().keySet());
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void sendClients(ArrayList clients, AppHelper helper) {
        files.clear();
        files.addAll(clients);
    }
}
