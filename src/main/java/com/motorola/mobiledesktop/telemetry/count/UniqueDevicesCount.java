/*
 * Counts distinct device identifiers: repeats added through triggerDevice fall into the same hash
 * set entry, and getCount returns the set size.
 */
package com.motorola.mobiledesktop.telemetry.count;

import java.util.HashSet;
import java.util.Set;

public class UniqueDevicesCount {
  private final Set<String> uniqueDevices = new HashSet<>();

  public int getCount() {
    return uniqueDevices.size();
  }

  public void triggerDevice(String device) {
    uniqueDevices.add(device);
  }
}
