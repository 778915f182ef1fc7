/*
 * Reports, by device id, whether sending text to that device succeeded or failed.
 */
package com.motorola.mobiledesktop.files.phone2pc;

public interface TextSendStatusCallback {
  void success(String deviceId);
  void fail(String deviceId);
}
