/*
 * Packs several parameterless actions into one Function0, chosen by the kind passed with the
 * target. Each kind casts the target to the type it expects, so a mismatched pair fails with a
 * ClassCastException only when invoked.
 */
package com.motorola.mobiledesktop;

import com.lenovo.hec.vault.window.WindowContainer;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.taskbar.settings.WallpaperFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchedInvoker implements Function0 {
   public final int kind;
   public final Object target;

   public SwitchedInvoker(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object target = this.target;
      switch (this.kind) {
         // Stops screen sharing from the UI. An uninitialized view model throws, while a missing
         // connection or helper only skips the stop request. Disconnecting and closing the dialog
         // happen in every case that gets past the view model check.
         case 0: {
            ScreenShareActivity activity = (ScreenShareActivity) target;
            LogHelper.debug(activity.TAG, "handleStopScreenShareButton");
            ScreenShareViewModel viewModel = activity.screenShareViewModel;
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
               // throwUninitializedPropertyAccessException always throws, so this statement only
               // ends the path for Java's flow analysis.
               throw null;
            }
            ScreenShareConnection2 connection = viewModel.connection;
            if (connection != null) {
               LogHelper.debug("R4SS Connection", "screenShareSwitcher");
               ScreenShareServiceHelper helper = connection.getScreenShareHelper();
               if (helper != null) {
                  LogHelper.info("R4SS ServiceHelper", "====screenShareSwitcher, enable=false");
                  LogHelper.info("R4SS ServiceHelper", "mnSSState=" + helper.screenShareState);
                  LogHelper.info("R4SS ServiceHelper", "To stop  screen share via UI");
                  // The log line above shows the previous state before it is overwritten and the
                  // stop is requested.
                  helper.screenShareState = 1;
                  helper.stopScreenShare(true);
               }
            }
            activity.onDisconnect();
            activity.closeAlertDialog();
            return Unit.INSTANCE;
         }
         // Kind 1 acts as a constant supplier of the target itself.
         case 1:
            return target;
         // Kinds 3 and 5 return message text built from the target.
         case 3:
            return MiscUtils.concat2("Sending resource updated notification for: ", ((ResourceUpdatedNotification) target).params.uri);
         case 5:
            return "Skipping event: " + (StreamEvent) target;
         case 10:
            return WallpaperFragment.computeLazyValue((WallpaperFragment) target);
         // Any other kind falls through to this case.
         default:
            return ((WindowContainer) target).getAllWindows();
      }
   }
}
