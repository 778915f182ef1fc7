package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.db.AppDatabase;

import java.util.List;

/**
 * Writes one setting of a saved display (userId carries the value, packageName the device address,
 * as in DbStatementTask), then reloads every saved display into the holder and notifies its listener.
 */
public final class DeviceSettingUpdateTask implements Runnable {
   // 0: force rotate, 1: compatibility mode, otherwise: prefer experience
   public final int kind;
   public final int userId;
   public final AppInfoBinding holder;
   public final String packageName;

   public DeviceSettingUpdateTask(AppInfoBinding holder, String packageName, int userId, int kind) {
      this.kind = kind;
      this.holder = holder;
      this.packageName = packageName;
      this.userId = userId;
   }

   @Override
   public final void run() {
      // The branches differ only in the DbStatementTask operation code (5, 4, 6) and the log text. Any
      // kind other than 0 or 1 takes the prefer-experience path.
      switch(this.kind) {
      case 0: {
         String packageName = this.packageName;
         int userId = this.userId;
         AppInfoBinding holder = this.holder;
         DatabaseManager manager = (DatabaseManager)holder.database;
         // A failed write is logged and swallowed, so the reload and callback below still run.
         try {
            DbStatementTask call = new DbStatementTask(userId, packageName, 5);
            RoomQueryHelper.performBlocking((AppDatabase)manager.database, false, true, call);
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updateForceRotate error!", e);
         }
         // The reload runs even after a failed write, so holder.items reflects what is stored,
         // not what was requested.
         List list = manager.getAll();
         holder.items = list;
         AppHelper listener = (AppHelper)holder.listener;
         // Without a listener, holder.items is still replaced; only the callback is skipped.
         if (listener != null) {
            listener.updateDisplays(list);
         }
         return;
      }
      case 1: {
         String packageName = this.packageName;
         int userId = this.userId;
         AppInfoBinding holder = this.holder;
         DatabaseManager manager = (DatabaseManager)holder.database;
         try {
            DbStatementTask call = new DbStatementTask(userId, packageName, 4);
            RoomQueryHelper.performBlocking((AppDatabase)manager.database, false, true, call);
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updateUseCompatibilityMode error!", e);
         }
         List list = manager.getAll();
         holder.items = list;
         AppHelper listener = (AppHelper)holder.listener;
         if (listener != null) {
            listener.updateDisplays(list);
         }
         return;
      }
      default: {
         String packageName = this.packageName;
         int userId = this.userId;
         AppInfoBinding holder = this.holder;
         DatabaseManager manager = (DatabaseManager)holder.database;
         try {
            DbStatementTask call = new DbStatementTask(userId, packageName, 6);
            RoomQueryHelper.performBlocking((AppDatabase)manager.database, false, true, call);
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updatePreferExperience error!", e);
         }
         List list = manager.getAll();
         holder.items = list;
         AppHelper listener = (AppHelper)holder.listener;
         if (listener != null) {
            listener.updateDisplays(list);
         }
         return;
      }
      }
   }
}
