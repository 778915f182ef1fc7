package com.motorola.mobiledesktop.nearshare;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.microsoft.connecteddevices.remotesystems.RemoteSystem;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.desktop.ExternalSetupViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares the PC assistant's download link (ExternalSetupViewModel.downloadUrl of the activity
 * showing it) with a nearby PC over Near Share: while shown, NearShareManager's watcher runs and
 * the discovered PCs are listed by name; the PC picked gets the link (sendUri) and the dialog
 * closes. Discovery ends when the dialog goes or after DISCOVERY_TIMEOUT_MS (the manager's
 * TimeoutTask).
 */
public class NearShareFragment extends DialogFragment implements NearShareManager.NearShareDiscoveryListener {
    public static final long DISCOVERY_TIMEOUT_MS = 60000L;

    public final ArrayList<RemoteSystem> systems = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public NearShareManager manager;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        manager = NearShareManager.getInstance(requireContext());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.near_share_title)
                .setAdapter(adapter, (dialog, which) -> send(which))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        manager.discoveryListener = this;
        if (!manager.watching) {
            manager.watcher.start();
            manager.watching = true;
        }
        manager.mainHandler.removeCallbacks(manager.timeoutTask);
        manager.mainHandler.postDelayed(manager.timeoutTask, DISCOVERY_TIMEOUT_MS);
        manager.notifyRemoteSystemsChanged(manager.discoveredSystems);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (manager.discoveryListener == this) {
            manager.discoveryListener = null;
        }
        manager.mainHandler.removeCallbacks(manager.timeoutTask);
        manager.timeoutTask.run();
    }

    @Override
    public void onRemoteSystemChanged(List<RemoteSystem> result) {
        systems.clear();
        systems.addAll(result);
        adapter.clear();
        for (RemoteSystem system : result) {
            adapter.add(system.getDisplayName());
        }
    }

    public final void send(int position) {
        if (position < 0 || position >= systems.size()) {
            return;
        }
        String url = new ViewModelProvider(requireActivity()).get(ExternalSetupViewModel.class).downloadUrl.getValue();
        if (url != null) {
            manager.sendUri(systems.get(position), url, getString(R.string.near_share_sent));
        }
        dismiss();
    }
}
