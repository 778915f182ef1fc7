/*
 * Supplies file and image items to a grid, grouped into one section per day of modification. The
 * public repository field is assigned from outside: getItems and buildSections use it without a
 * check, so it must be set first, while destroy tolerates null. buildSections gathers items from
 * the repository, then filters, transforms and sorts them, groups them by day and hands the groups
 * to FileSearchAdapter.buildRows. createLayoutManager and getItemSpacing shape the grid from the
 * same peek flag.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class AIFileImageGridProvider implements DataProvider {
    public AIFileImageAllDevicesFragment fragment;
    public ClientRepository repository;

    @Override // com.motorola.mobiledesktop.DataProvider
    public final List getItems() {
        return this.repository.getPendingClients();
    }

    @Override // com.motorola.mobiledesktop.DataProvider
    public final GridLayoutManager createLayoutManager(Context ctx, RemoteClient client, boolean peek) {
        if (!peek) {
            return new GridLayoutManager(ctx, 1);
        }
        int spanCount = 3;
        if (DashboardUtils.isOnLargeFoldable2(ctx)) {
            spanCount = 6;
        }
        return new GridLayoutManager(ctx, spanCount);
    }

    @Override // com.motorola.mobiledesktop.DataProvider
    public final int getItemSpacing(Resources res, RemoteClient client, boolean peek) {
        // Matches the layout: peek grids get the dp_16 gap in pixels, and the single-column list
        // gets none.
        return peek ? res.getDimensionPixelSize(R.dimen.dp_16) : 0;
    }

    @Override // com.motorola.mobiledesktop.DataProvider
    public final void destroy() {
        ClientRepository clientRepository = this.repository;
        if (clientRepository != null) {
            clientRepository.reset();
        }
    }

    @Override // com.motorola.mobiledesktop.DataProvider
    public final FileSearchAdapter buildSections(final int deviceType, RemoteClient client, String keyword, boolean peek) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // A null client means all clients of deviceType. Their list is copied first, so removeIf
        // does not alter the list the repository returned.
        if (client == null) {
            ArrayList arrayList3 = new ArrayList(this.repository.getClientsByType(deviceType));
            arrayList3.removeIf(new FilterPredicate(28));
            arrayList3.forEach(new ListAppender(18, arrayList2));
        } else {
            List<AIPluginOutputBean.AIPluginOutputFileItem> clientsFor = this.repository.getClientsFor(deviceType, client);
            if (clientsFor != null) {
                arrayList2.addAll(clientsFor);
            }
        }
        arrayList2.removeIf(new IndexedIntPredicate(deviceType, 4));
        arrayList2.forEach(new TypedConsumer(this, 9));
        // The LinkedHashMap below keeps days in first-seen order, so sorting first makes the
        // sections follow ItemComparator's order.
        arrayList2.sort(new ItemComparator(0));
        // Locale.US fixes the digits of the day key, and the formatter's default time zone decides
        // which day a modifyTime falls on.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            // Items whose modifyTime formats to the same day share one list, which
            // MappingFunction2 creates for the first item of that day.
            AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem = (AIPluginOutputBean.AIPluginOutputFileItem) it.next();
            ((List) linkedHashMap.computeIfAbsent(simpleDateFormat.format(new Date(aIPluginOutputFileItem.getModifyTime())), new MappingFunction2(0))).add(aIPluginOutputFileItem);
        }
        ArrayList arrayList4 = new ArrayList();
        linkedHashMap.forEach(new ResultCollector2(0, arrayList4));
        arrayList.addAll(arrayList4);
        ArrayList rows = FileSearchAdapter.buildRows(arrayList, peek, -1, false);
        FileSearchAdapter fileSearchAdapter = new FileSearchAdapter();
        fileSearchAdapter.highlightText = "";
        fileSearchAdapter.spanEnabled = peek;
        fileSearchAdapter.setRows(rows);
        return fileSearchAdapter;
    }
}
