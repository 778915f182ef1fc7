package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import java.util.List;

/**
 * Writes one per-app display setting for a user, then reloads every setting into the holder and
 * notifies its listener.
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
      // The branches differ only in the DaoCall operation code (5, 4, 6) and the log text. Any
      // kind other than 0 or 1 takes the prefer-experience path.
      switch(this.kind) {
      case 0: {
         String packageName = this.packageName;
         int userId = this.userId;
         AppInfoBinding holder = this.holder;
         DbManager manager = (DbManager)holder.manager;
         // A failed write is logged and swallowed, so the reload and callback below still run.
         try {
            AppSettingDao dao = ((AppDatabase)manager.database).appSettingDao();
            DaoCall call = new DaoCall(userId, packageName, 5);
            DatabaseCalls.perform((AppDatabase_Impl)dao.db, false, true, call);
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updateForceRotate error!", e);
         }
         // The reload runs even after a failed write, so holder.settings reflects what is stored,
         // not what was requested.
         List list = manager.queryAll();
         holder.settings = list;
         SettingsListener listener = (SettingsListener)holder.listener;
         // Without a listener, holder.settings is still replaced; only the callback is skipped.
         if (listener != null) {
            listener.onSettingsChanged(list);
         }
         return;
      }
      case 1: {
         String packageName = this.packageName;
         int userId = this.userId;
         AppInfoBinding holder = this.holder;
         DbManager manager = (DbManager)holder.manager;
         try {
            AppSettingDao dao = ((AppDatabase)manager.database).appSettingDao();
            DaoCall call = new DaoCall(userId, packageName, 4);
            DatabaseCalls.perform((AppDatabase_Impl)dao.db, false, true, call);
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updateUseCompatibilityMode error!", e);
         }
         List list = manager.queryAll();
         holder.settings = list;
         SettingsListener listener = (SettingsListener)holder.listener;
         if (listener != null) {
            listener.onSettingsChanged(list);
         }
         return;
      }
      default: {
         String packageName = this.packageName;
         int userId = this.userId;
         AppInfoBinding holder = this.holder;
         DbManager manager = (DbManager)holder.manager;
         try {
            AppSettingDao dao = ((AppDatabase)manager.database).appSettingDao();
            DaoCall call = new DaoCall(userId, packageName, 6);
            DatabaseCalls.perform((AppDatabase_Impl)dao.db, false, true, call);
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updatePreferExperience error!", e);
         }
         List list = manager.queryAll();
         holder.settings = list;
         SettingsListener listener = (SettingsListener)holder.listener;
         if (listener != null) {
            listener.onSettingsChanged(list);
         }
         return;
      }
      }
   }
}
