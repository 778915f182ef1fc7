package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.GridLayoutManager;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.List;

/**
 * Supplies the file grid of the AI file screen for one kind of content: the item list, the grid
 * layout and spacing for the selected device, and the adapter for a device's files of one type.
 */
public interface DataProvider {
    List getItems();

    GridLayoutManager createLayoutManager(Context context, RemoteClient client, boolean hasGrouping);

    int getItemSpacing(Resources resources, RemoteClient client, boolean hasGrouping);

    FileSearchAdapter buildSections(int fileType, RemoteClient client, String query, boolean hasGrouping);

    void destroy();
}
