package com.motorola.mobiledesktop.desktop;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mobiledesktop.CliItem;

import java.util.ArrayList;

/**
 * PcFeatureActivity's state: the service items the cover display (CLI) view lists, posted by each
 * refresh of the main view.
 */
public final class PcFeatureViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<CliItem>> deviceList = new MutableLiveData<>();
}
