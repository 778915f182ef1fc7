package com.motorola.mobiledesktop;

import androidx.lifecycle.ViewModel;

/**
 * State of the PC-to-phone receive sheet (FileReceiveProgressActivity): dataList holds the
 * received-file entries (DeviceBeans, sorted) and stateFiveFound whether any of them reached
 * state 5, which shows the sheet's open-folder row. FileReceiveObserver2 kind 0 fills both from
 * the transfer map.
 */
public final class FileReceiveProgressViewModel extends ViewModel {
    public final AppViewModel2 dataList = new AppViewModel2();
    public final AppViewModel2 stateFiveFound = new AppViewModel2();
}
