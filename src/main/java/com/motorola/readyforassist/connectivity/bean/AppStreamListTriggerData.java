/*
 * Wraps only a command number, fixed at construction, with no getter.
 */
package com.motorola.readyforassist.connectivity.bean;

public class AppStreamListTriggerData {
  private int cmd;

  public AppStreamListTriggerData(int cmd) {
    this.cmd = cmd;
  }
}
