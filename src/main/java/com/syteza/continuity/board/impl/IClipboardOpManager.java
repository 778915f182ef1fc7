/*
 * Declares operations on a list of clipboard items held as ShareData. It covers loading and
 * reading the list, adding a text item, and marking items read or removing them by file id. It
 * also covers enabling the clipboard, querying and cancelling downtime, and opening related pages.
 * One ClipboardCallback, passed to setClipboardCallback, receives list updates, open-status
 * changes and downtime changes.
 */
package com.syteza.continuity.board.impl;

import com.syteza.continuity.board.ShareData;

import java.util.List;

public interface IClipboardOpManager {

    interface ClipboardCallback {
        void onClipboardUpdated(List<ShareData> shareDataList);

        void onClipboardStatusUpdate(boolean isOpen);

        void onClipboardDowntimeStatusChange(boolean offDowntime);
    }

    boolean isInClipboardDowntime();

    void cancelClipboardDowntime();

    long getClipboardDowntime();

    List<ShareData> getClipboardData();

    void loadClipboardData();

    void turnOnClipboard();

    boolean isClipboardEnabled();

    void openClipboardEducationPage();

    boolean addClipboardItem(String text);

    void showClipboardInfo(String deviceName);

    List<String> getUntrustedDevices();

    void markItemsAsRead(List<String> fileIds);

    boolean removeClipboardItems(List<String> fileIds);

    void openFilesPage();

    void setClipboardCallback(ClipboardCallback callback);

    void onClipboardSwitchStatusUpdate(boolean statusBit);

    boolean isGuidClipboardTurnOn();
}
