/*
 * Carries a notification event with a key, a version and untyped data, with cmd defaulting to 0.
 * The nested ActionData holds an action id, and ReplyData adds the reply text and a smart-reply
 * flag.
 */
package com.motorola.readyforassist.connectivity.bean;

import com.motorola.mobiledesktop.MiscUtils;

public class NotificationTransferData {
  public Object data;
  public int cmd = 0;

  public int event;
  public String key;
  public String version;

  public static class ActionData {
    public int action_id;

    @Override
    public String toString() {
      return MiscUtils.appendIntAndString(
          new StringBuilder("data:{action_id:"), this.action_id, "}");
    }
  }

  public static class ReplyData {
    public int action_id;
    public String reply_content;
    public boolean smart_reply;
  }
}
