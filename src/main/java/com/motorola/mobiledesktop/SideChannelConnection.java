/*
 * Mutable record for one notification side-channel service: its ComponentName, whether it is
 * bound, the INotificationSideChannel once obtained, a FIFO deque of pending items, and a retry
 * count that starts at zero.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.support.v4.app.INotificationSideChannel;

import java.util.ArrayDeque;

public final class SideChannelConnection {
   public final ComponentName componentName;
   public boolean bound = false;
   public INotificationSideChannel sideChannel;
   public final ArrayDeque pending = new ArrayDeque();
   public int retries = 0;

   public SideChannelConnection(ComponentName componentName) {
      this.componentName = componentName;
   }
}
