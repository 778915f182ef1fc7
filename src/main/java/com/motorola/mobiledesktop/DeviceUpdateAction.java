/*
 * Serves as a one-argument callback in two modes chosen by the constructor. Type 0 takes a string
 * argument and tears down a pipe session of an McpProvider. Type 1 writes a device's alias and
 * location to the wfd_connected_device table through the DbConnection it receives.
 */
package com.motorola.mobiledesktop;

import com.motorola.smartconnect.mcp.McpProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceUpdateAction implements Function1 {
   public final int type;
   public final String key;
   public final Object target;
   public final Object extra;

   /**
    * In this mode key holds the alias, target the location and extra the device address, matching
    * SQL parameters 1, 2 and 3.
    */
   public DeviceUpdateAction(String alias, String location, String deviceAddr) {
    this.type = 1;
    this.key = alias;
    this.target = location;
    this.extra = deviceAddr;
   }

   public DeviceUpdateAction(McpProvider provider, PipeSession session, String key) {
      this.type = 0;
      this.target = provider;
      this.extra = session;
      this.key = key;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.type) {
         case 0: {
            String it = (String) arg;
            String[] columns = McpProvider.allowedSignatures;
            Intrinsics.checkNotNullParameter(it, "it");
            PipeSession session = (PipeSession) this.extra;
            McpProvider provider = (McpProvider) this.target;
            // The session's pipes are closed before its entry under key is removed from
            // pipeSessions; the string argument is only null-checked.
            McpProvider.closePipes(session);
            provider.pipeSessions.remove(this.key);
            return Unit.INSTANCE;
         }
         default: {
            DbStatement statement = ((DbConnection) arg).prepare("UPDATE wfd_connected_device SET alias = ?, location = ? WHERE deviceAddr = ?");
            try {
               // Each parameter binds SQL NULL when its value is null, so a null deviceAddr
               // updates no rows, since deviceAddr = NULL is never true in SQL.
               if (this.key == null) {
                  statement.bindNull(1);
               } else {
                  statement.bindText(1, this.key);
               }

               String location = (String) this.target;
               if (location == null) {
                  statement.bindNull(2);
               } else {
                  statement.bindText(2, location);
               }

               String deviceAddr = (String) this.extra;
               if (deviceAddr == null) {
                  statement.bindNull(3);
               } else {
                  statement.bindText(3, deviceAddr);
               }

               statement.step();
            } finally {
               statement.close();
            }
            return null;
         }
      }
   }
}
