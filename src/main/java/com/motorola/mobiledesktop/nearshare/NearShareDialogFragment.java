package com.motorola.mobiledesktop.nearshare;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.microsoft.connecteddevices.remotesystems.RemoteSystem;
import com.motorola.mobiledesktop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The send-link-to-PC dialog: lists the PCs near share finds nearby and sends the Ready For
 * download link to the one picked. Opening it starts the near share watcher, which the manager's
 * timeout task stops again after WATCH_TIMEOUT_MS.
 */
public class NearShareDialogFragment extends DialogFragment implements NearShareManager.NearShareDiscoveryListener {
    public static final long WATCH_TIMEOUT_MS = 30000;
    public final ArrayList<RemoteSystem> systems = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        NearShareManager manager = NearShareManager.getInstance(requireContext());
        manager.discoveryListener = this;
        if (!manager.watching) {
            manager.watcher.start();
            manager.watching = true;
            manager.mainHandler.postDelayed(manager.timeoutTask, WATCH_TIMEOUT_MS);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.install_on_pc)
                .setAdapter(adapter, (dialog, which) -> {
                    manager.sendUri(systems.get(which), getString(R.string.ready_for_link), getString(R.string.done));
                    dismiss();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onRemoteSystemChanged(List<RemoteSystem> result) {
        systems.clear();
        systems.addAll(result);
        if (adapter != null) {
            adapter.clear();
            for (RemoteSystem system : result) {
                adapter.add(system.getDisplayName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NearShareManager manager = NearShareManager.getInstance(requireContext());
        if (manager.discoveryListener == this) {
            manager.discoveryListener = null;
        }
    }
}
