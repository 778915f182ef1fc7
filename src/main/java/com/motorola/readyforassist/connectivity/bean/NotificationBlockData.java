/*
 * Names a package to block, with cmd defaulting to 1.
 */
package com.motorola.readyforassist.connectivity.bean;

public class NotificationBlockData {
  public int cmd = 1;
  public String pkg;

  public NotificationBlockData(String pkg) {
    this.pkg = pkg;
  }
}
