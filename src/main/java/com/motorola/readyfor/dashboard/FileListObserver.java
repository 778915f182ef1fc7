/*
 * Observes the device list and keeps the fragment's device adapter in step with it. Once the view
 * model reports an empty selection, it stops observing and leaves the screen instead of
 * refreshing.
 */
package com.motorola.readyfor.dashboard;

import androidx.navigation.fragment.NavHostFragment;

import com.motorola.mobiledesktop.DeviceNameAdapter;
import com.motorola.mobiledesktop.QuickSettingsNavigator;
import androidx.lifecycle.Observer;

import java.util.List;

public final class FileListObserver implements Observer {
  public final SharehubFilesUIListFragment fragment;

  public FileListObserver(SharehubFilesUIListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object data) {
    List list = (List) data;
    SharehubFilesUIListFragment fragment = this.fragment;
    if (fragment.mFileVM.isSelectionEmpty()) {
      // Unsubscribing before popping keeps further device updates from reaching a fragment that is
      // leaving.
      fragment.mFileVM.deviceState.removeObserver(this);
      QuickSettingsNavigator.getForceEduInstance().popBackStack2(NavHostFragment.findNavController(fragment));
    } else {
      DeviceNameAdapter adapter = fragment.mDeviceNameAdapter;
      // The adapter's list reference is replaced wholesale, not merged.
      adapter.items = list;
      adapter.notifyDataSetChanged();
      fragment.mDeviceNameAdapter.selectedDeviceId = fragment.mFileVM.deviceId;
    }
  }
}
