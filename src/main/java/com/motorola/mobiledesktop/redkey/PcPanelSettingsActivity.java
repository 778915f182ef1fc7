/*
 * Shows the panel settings list in a RecyclerView fed with the item list held by
 * PcPanelSettingsManager. While the activity exists, from onCreate until onDestroy,
 * settingsListener sits in the manager's dataChangeListeners. The toolbar home button closes the
 * screen.
 */
package com.motorola.mobiledesktop.redkey;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.ItemSelectionListener;
import com.motorola.mobiledesktop.PcPanelActivityHolder;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RecyclerViewBinder;
import com.motorola.mobiledesktop.redkey.adapter.PcPanelSettingsAdapter;
import androidx.viewbinding.ViewBindings;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;

public class PcPanelSettingsActivity extends BaseAppCompatActivity {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

    public RecyclerViewBinder binding;
    public PcPanelSettingsAdapter adapter;
    public final PcPanelActivityHolder settingsListener = new PcPanelActivityHolder(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_pc_panel_settings, null, false);
        int itemRv = R.id.itemRv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, itemRv);
        // Fails fast with the resource name of the missing view, rather than crashing later on a
        // null RecyclerView.
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(itemRv);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout root = (LinearLayout) view;
        this.binding = new RecyclerViewBinder(root, recyclerView);
        setContentView(root);
        setLabel(getString(R.string.launch_ready_for));

        PcPanelSettingsManager manager = PcPanelSettingsManager.getInstance();
        PcPanelActivityHolder listener = this.settingsListener;
        if (listener != null) {
            ArrayList listeners = manager.dataChangeListeners;
            // The contains check keeps a second copy of this listener out of the manager's list.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        this.binding.recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.adapter = new PcPanelSettingsAdapter();
        this.adapter.itemClickListener = new ItemSelectionListener();
        // The adapter holds a reference to the manager's own items list, not a copy.
        this.adapter.items = PcPanelSettingsManager.getInstance().items;
        this.adapter.notifyDataSetChanged();
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onDestroy() {
        PcPanelSettingsManager manager = PcPanelSettingsManager.getInstance();
        PcPanelActivityHolder listener = this.settingsListener;
        if (listener != null) {
            ArrayList listeners = manager.dataChangeListeners;
            // Removing the listener here keeps it, built with this activity, out of the manager's
            // list once the activity is destroyed.
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity, but the event still goes to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
