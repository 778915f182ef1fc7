package com.motorola.mobiledesktop;

import android.graphics.BitmapRegionDecoder;
import android.util.Log;

import com.lenovo.hec.vault.window.WindowContainer;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.taskbar.settings.WallpaperFragment;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of several actions chosen by kind; target must be of the type that kind casts to, or
 * the cast throws.
 */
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
         case 0: {
            ScreenShareActivity activity = (ScreenShareActivity) target;
            LogHelper.debug(activity.TAG, "handleStopScreenShareButton");
            ScreenShareViewModel viewModel = activity.screenShareViewModel;
            // The throw after the property check keeps the compiler from treating viewModel as
            // possibly null.
            if (viewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("screenShareViewModel");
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
                  helper.screenShareState = 1;
                  helper.stopScreenShare(true);
               }
            }
            // Disconnecting and closing the dialog happen even when there is no service connection
            // or helper.
            activity.onDisconnect();
            activity.closeAlertDialog();
            return Unit.INSTANCE;
         }
         case 1:
            return target;
         case 2: {
            FlagEntry entry = (FlagEntry) target;
            return FeatureFlags2.evaluate(entry, entry.value);
         }
         case 3:
            return MiscUtils.concat2("Sending resource updated notification for: ", ((ResourceUpdatedNotification) target).params.uri);
         case 4:
            return "Logging level set to: " + ((LoggingLevelNotification) target).params.level;
         case 5:
            return "Skipping event: " + (StreamEvent) target;
         case 6:
            return MiscUtils.concat2("Error while sending message: ", ((MessageSendException) target).getMessage());
         case 7:
            return "EOF reached in " + (InputReader) target;
         case 8: {
            StreamingAsset asset = (StreamingAsset) target;
            InputStream stream = null;
            try {
               stream = asset.openStream();
               // A null stream yields null, and the finally block still runs.
               if (stream == null) {
                  return null;
               }
               return BitmapRegionDecoder.newInstance(stream, true);
            } catch (IOException e) {
               Log.w("StreamingAsset", "Unable to open BitmapRegionDecoder", e);
               return null;
            } finally {
               StreamingAsset.closeQuietly(stream, "Unable to close input stream used to create BitmapRegionDecoder");
            }
         }
         case 9: {
            Int96Value number = (Int96Value) target;
            // Packs three 32-bit parts, high to low: high=1, middle=0, low=2 gives 2^64 + 2.
            return BigInteger.valueOf(number.high).shiftLeft(32).or(BigInteger.valueOf(number.middle)).shiftLeft(32)
                    .or(BigInteger.valueOf(number.low));
         }
         case 10:
            return WallpaperFragment.computeLazyValue((WallpaperFragment) target);
         // Any kind above 10 falls through to this case.
         default:
            return WindowContainer.allWindowsOf((WindowContainer) target);
      }
   }
}
