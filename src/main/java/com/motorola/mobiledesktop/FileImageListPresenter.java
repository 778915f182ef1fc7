/*
 * Turns the data source's search results into the grid layout, spacing and adapter sections for
 * the file and image list. It works in two modes: with no remote client the results are grouped
 * per device, and with a client they are that client's file items as flat rows. A missing data
 * source yields empty lists rather than an error.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.FileSearchBean;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FileImageListPresenter implements DataProvider {
    public AIFileImageAllDevicesFragment fragment;
    public FileSearchDataSource dataSource;

    @Override
    public void destroy() {
    }

    @Override
    public List getItems() {
        // Returns a new empty list when no data source is attached.
        return dataSource != null
                ? dataSource.getPendingClients()
                : new ArrayList<>();
    }

    @Override
    public GridLayoutManager createLayoutManager(Context context, RemoteClient client, boolean hasGrouping) {
        // The client does not change the result: grouping gives 6 columns on a large foldable and
        // 3 elsewhere, and no grouping gives one column.
        if (client == null) {
            return hasGrouping
                    ? new GridLayoutManager(context, DashboardUtils.isOnLargeFoldable2(context) ? 6 : 3)
                    : new GridLayoutManager(context, 1);
        } else {
            return hasGrouping
                    ? new GridLayoutManager(context, DashboardUtils.isOnLargeFoldable2(context) ? 6 : 3)
                    : new GridLayoutManager(context, 1);
        }
    }

    @Override
    public FileSearchAdapter buildSections(int fileType, RemoteClient remoteClient, String query, boolean hasGrouping) {
        FileSearchDataSource dataSource = this.dataSource;
        if (remoteClient == null) {
            List<FileSearchBean> files = new ArrayList<>();
            files.addAll(dataSource != null
                    ? dataSource.getClientsByType(fileType)
                    : new ArrayList<>());
            // Drops the entries matched by FilterPredicate(9) before titles and selection are
            // applied.
            files.removeIf(new FilterPredicate(9));
            String realDeviceId = Utils.getNonceDeviceId(MobileDesktopApplication.instance);
            // Each entry is titled with its device's name and flagged as this device when its real
            // device id equals the one from getNonceDeviceId.
            for (FileSearchBean fileSearchBean : files) {
                fileSearchBean.setTitle(fileSearchBean.getRemoteClient().getDeviceName());
                if (Objects.equals(fileSearchBean.getRemoteClient().getRealDeviceId(), realDeviceId)) {
                    fileSearchBean.setThisDevice(true);
                }
            }
            // Each device's file items take the fragment's current selection.
            for (FileSearchBean fileSearchBean : files) {
                if (fileSearchBean.getFileInfos() != null) {
                    fileSearchBean.getFileInfos().forEach(new SelectionSetter(this));
                }
            }
            ArrayList rows = FileSearchAdapter.buildRows(files, hasGrouping, 6, false);
            FileSearchAdapter section = new FileSearchAdapter();
            // A null query becomes an empty highlight string.
            section.highlightText = query == null ? "" : query;
            section.spanEnabled = hasGrouping;
            section.setRows(rows);
            return section;
        } else {
            List<AIPluginOutputBean.AIPluginOutputFileItem> files = new ArrayList<>();
            files.addAll(dataSource != null
                    ? dataSource.getClientsFor(fileType, remoteClient)
                    : new ArrayList<>());
            // Here the items themselves receive the selection, as there are no per-device beans to
            // walk.
            files.forEach(new SelectionSetter(this));
            FileSearchAdapter section = new FileSearchAdapter();
            section.spanEnabled = hasGrouping;
            int size = files.size();
            ArrayList rows = new ArrayList<>(size);
            for (AIPluginOutputBean.AIPluginOutputFileItem file : files) {
                FileItemWrapper row = new FileItemWrapper();
                // Kind 2 marks a grouped row and 3 an ungrouped one; every row in a section shares
                // the same kind.
                row.kind = hasGrouping ? 2 : 3;
                row.item = file;
                rows.add(row);
            }
            section.items = new ArrayList<>(rows);
            section.highlightText = query == null ? "" : query;
            return section;
        }
    }

    @Override
    public int getItemSpacing(Resources resources, RemoteClient client, boolean hasGrouping) {
        // No gap without grouping; otherwise dp_24 for a single client's list and dp_16 for the
        // all-devices list.
        if (!hasGrouping) return 0;
        return resources.getDimensionPixelSize(client != null ? R.dimen.dp_24 : R.dimen.dp_16);
    }
}
