/*
 * Mirrors a file item's selected flag into the fragment's shared buffer, adding the item when it
 * is selected and removing it otherwise, and then asks the fragment to refresh its selection.
 */
package com.motorola.mobiledesktop;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;

public final class FileSelectCallback {
  public final AIFileImageAllDevicesFragment fragment;

  public FileSelectCallback(AIFileImageAllDevicesFragment fragment) {
    this.fragment = fragment;
  }

  public final void onFileSelect(AIPluginOutputBean.AIPluginOutputFileItem fileItem) {
    MotoDesktopLog.debug("AIFileImageAllDevicesFragment", "onFileSelect " + fileItem);
    // The buffer is looked up through the fragment on every call rather than held in a field here.
    SessionBuffer state = AIFileImageAllDevicesFragment.getStateOf(fragment);
    if (fileItem.isSelected()) {
      state.seen.add(fileItem);
    } else {
      state.seen.remove(fileItem);
    }
    // The refresh runs after the set changes, so it sees the updated contents.
    fragment.refreshSelection();
  }
}
