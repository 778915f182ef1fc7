/*
 * Read-only list view that reads SystemPackages.allowedPackages on every get and size call.
 */
package com.motorola.mobiledesktop;

import java.util.AbstractList;

public final class StringListView extends AbstractList<String> {
  @Override
  public String get(int index) {
    return (String) SystemPackages.allowedPackages.get(index);
  }

  @Override
  public int size() {
    return SystemPackages.allowedPackages.size();
  }
}
