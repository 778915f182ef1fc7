/*
 * Exposes the clipboard history records to the UI. On creation it adds its listener to the history
 * manager's pendingIds and publishes a snapshot of the current records to items. onCleared removes
 * that same listener instance, so the manager's collection no longer refers to it.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;
import java.util.ArrayList;

public final class ModeViewModel extends ViewModel {
    public final AppViewModel2 items = new AppViewModel2();
    public final LinkState repository = LinkState.getInstance();
    public final ClipboardListConsumer listener = new ClipboardListConsumer(this, 1);

    public ModeViewModel() {
        repository.clipboardService.clipboardController.pendingIds.add(listener);

        ClipboardHistoryManager manager = repository.clipboardService.clipboardController;
        // Publish a copy of the current records, or an empty list when there are none.
        if (manager.records == null) {
            items.update(new ArrayList<>());
        } else {
            // The records are copied, so later changes to the manager's list do not alter what was
            // published.
            items.update(new ArrayList<>(manager.records));
        }
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        LinkState repository = this.repository;
        ClipboardListConsumer listener = this.listener;
        ClipboardHistoryManager manager = repository.clipboardService.clipboardController;
        if (listener != null) {
            manager.pendingIds.remove(listener);
        } else {
            manager.getClass();
        }
    }
}
