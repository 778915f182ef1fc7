package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * Receives a snapshot of the clipboard history records. ClipboardHistoryManager keeps these in
 * pendingIds and hands each one a fresh copy of its records on dispatchPending.
 */
public interface ListConsumer {
    void accept(ArrayList list);
}
