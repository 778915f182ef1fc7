/*
 * Runs a mode chooser overlay on an external display and launches the picked mode ("normal",
 * "video", "game", "videochat", "mirror" or "win365") on that display. updateDesktopSplashScreen
 * builds a window context and window manager for the display reported by hardwareDisplayManager
 * and posts a delayed runnable. Selection moves through cycleMode, focusModeView and selectMode
 * into startDesktopLauncher, which plays an exit animation, stops or starts the win365 session,
 * switches desktop on or off and starts the target activity. notifyDisplayModeSelected reports the
 * outcome to a repository, to the taskbar over binder and to an optional callback. release tears
 * down the window, animators, posted runnables and listeners, and all of this state lives in the
 * singleton returned by getInstance, with delayed work posted to a main-looper handler.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.motorola.mobiledesktop.chooser.ModeChooserFragment;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fields are public, and each helper object built in the constructor receives this instance.
 */
public final class SplashScreenManager {
   /**
    * Order of the chooser's mode buttons; selectedIndex, pendingIndex and cycleMode index into
    * this array, so mode_windows, which is absent here, is never reached by cycling or by
    * focusModeView.
    */
   public int[] modeIds;
   public final Context appContext;
   public AnimatorSet showAnimator;
   public boolean ready;
   public boolean registered;
   public WindowManager windowManager;
   /**
    * When set, a closeLid "normal" launch clears it and rebuilds the chooser through
    * updateDesktopSplashScreen instead of releasing; while it is set, lastMode is not updated.
    */
   public boolean desktopPending;
   public final Handler handler;
   /**
    * Mode from the previous startDesktopLauncher call; a change away from "win365" makes the next
    * launch send the STOP intent first.
    */
   public String lastMode;
   public final HardwareDisplayManager hardwareDisplayManager;
   public final DisplayChangeListener displayChangeListener;
   public ModeChooserCallback modeChooserCallback;
   /**
    * Index into modeIds of the highlighted button, or -1 when none; clearModeSelected treats -1 as
    * a no-op.
    */
   public int selectedIndex;
   public int displayId;
   /**
    * A second highlighted index that cycleMode clears and resets to -1 before moving; -1 means
    * none.
    */
   public int pendingIndex;
   /**
    * Bottom toast view, inflated on first use and reused; release drops the reference so the next
    * window inflates a fresh one.
    */
   public View toastView;
   /**
    * Guards showModes so its clickable-and-selected pass runs only once after being set.
    */
   public boolean modesShown;
   public boolean launching;
   public final DisplayManager displayManager;
   public final HoverListener desktopListener;
   public final DelayedAction delayedLaunch;
   public final MotoDesktopCoreManager motoDesktopHelper;
   public final GattNotifyTarget taskbarServiceHolder;
   public AnimatorSet hideAnimator;
   public boolean hideNow;
   public final ConfigChangeCallbacks configCallbacks;
   public final DelayedAction abortRunnable;
   public ChooserWindow chooserWindow;
   /**
    * Mode string picked by selectMode and read by onModeChooserAnimationStateChanged; "normal" is
    * the desktop mode.
    */
   public String mode;
   /**
    * Window context for the chooser's display, created with getOverlayWindowType; toast views are
    * inflated from it and release unregisters configCallbacks from it.
    */
   public Context overlayContext;
   /**
    * Centered toast used when mirror is picked with the lid closed; inflated once and reused like
    * toastView.
    */
   public View centerToastView;
   public final EventDispatchReceiver focusRunnable;
   /**
    * Mode kept when a non-mirror launch happens before hardwareDisplayManager reports
    * pendingChange; every non-mirror launch clears it first.
    */
   public String pendingMode;
   public static volatile SplashScreenManager instance = null;
   public final KeyEventHandler dismissRunnable;
   public final HardwareDisplayListener touchListener;
   public final DelayedAction hideRunnable;
   public final KeyguardManager keyguardManager;
   public final ClickDispatcher stateRunnable;
   public final DelayedAction launchRunnable;
   public final ConfigRefreshTask wccListener;
   public final DelayedAction tutorialRunnable;
   public final IndexedValue2 stateReceiver;
   public final DelayedAction hideCenterToastRunnable;
   public final DelayedAction hideToastRunnable;

   /**
    * Views that showModes marks selected; release clears the list.
    */
   public final ArrayList modeViews = new ArrayList();
   /**
    * Maps a clicked mode view to the view that gets the circular reveal in startDesktopLauncher; a
    * clicked view with no entry gets only the fade-out.
    */
   public final ArrayMap revealViews = new ArrayMap();
   // Maps text size levels to their dimension resources.
   public final SparseIntArray textSizeDimens;
   public final AnimationListener animationEndListener;
   public final AnimationListener animationListener;

   /**
    * Each runnable and listener is built once and kept in a final field, so
    * handler.removeCallbacks and the listener removals in release match the very instance that was
    * posted or added.
    */
   public SplashScreenManager(Context context) {
      this.windowManager = null;
      this.selectedIndex = -1;
      this.pendingIndex = -1;
      this.modeIds = new int[]{R.id.mode_desktop, R.id.mode_tv, R.id.mode_video_chat, R.id.mode_game, R.id.mode_mirror};
      this.pendingMode = null;
      this.showAnimator = new AnimatorSet();
      this.hideAnimator = new AnimatorSet();
      this.ready = false;
      SparseIntArray textSizes = new SparseIntArray();
      // Text size levels 1 to 4 map to the small, normal, large and xlarge dimensions.
      textSizes.put(1, R.dimen.external_mode_text_size_small);
      textSizes.put(2, R.dimen.external_mode_text_size_normal);
      textSizes.put(3, R.dimen.external_mode_text_size_large);
      textSizes.put(4, R.dimen.external_mode_text_size_xlarge);
      this.textSizeDimens = textSizes;
      this.modesShown = false;
      this.launching = false;
      this.hideNow = false;
      this.launchRunnable = new DelayedAction(this, 5);
      this.dismissRunnable = new KeyEventHandler(this, 0);
      this.focusRunnable = new EventDispatchReceiver(this, 15);
      this.touchListener = new HardwareDisplayListener(this);
      this.stateRunnable = new ClickDispatcher(this, 2);
      this.displayChangeListener = new DisplayChangeListener(this, 1);
      this.configCallbacks = new ConfigChangeCallbacks(this, 1);
      this.hideRunnable = new DelayedAction(this, 6);
      this.delayedLaunch = new DelayedAction(this, 0);
      this.abortRunnable = new DelayedAction(this, 1);
      this.animationListener = new AnimationListener(this, 0);
      new AnimationListener(this, 1);
      this.animationEndListener = new AnimationListener(this, 2);
      this.desktopListener = new HoverListener(this);
      this.tutorialRunnable = new DelayedAction(this, 2);
      this.stateReceiver = new IndexedValue2(this, 1);
      this.hideToastRunnable = new DelayedAction(this, 3);
      this.hideCenterToastRunnable = new DelayedAction(this, 4);
      this.wccListener = new ConfigRefreshTask(this, 1);
      this.appContext = context;
      // Main-looper handler, so every delayed runnable runs on the UI thread.
      this.handler = new Handler(Looper.getMainLooper());
      this.displayManager = (DisplayManager)context.getSystemService("display");
      this.hardwareDisplayManager = HardwareDisplayManager.getInstance(context);
      this.keyguardManager = (KeyguardManager)context.getSystemService("keyguard");
      this.taskbarServiceHolder = GattNotifyTarget.getInstance();
      this.motoDesktopHelper = MotoDesktopCoreManager.getInstance(context);
   }

   /**
    * Drops a pending abortRunnable so it cannot fire after the modes appear, restores full alpha,
    * and only on the first call makes the buttons clickable and marks every view in modeViews
    * selected.
    */
   public static void showModes(SplashScreenManager manager) {
      manager.handler.removeCallbacks(manager.abortRunnable);
      manager.resetModeAlpha();
      if (!manager.modesShown) {
         manager.setModesClickable(true);
         Iterator modesViewIter = manager.modeViews.iterator();

         while(modesViewIter.hasNext()) {
            View modeView = (View)modesViewIter.next();
            modeView.setSelected(true);
         }

         manager.modesShown = true;
      }
   }

   /**
    * Reports the start (ended false) or end (ended true) of the chooser animation to the taskbar
    * proxy, but only while DesktopModeManager.enabled; a null proxy is only logged. For the
    * "normal" mode it also broadcasts a matching start or end action to the package set on the
    * intent, and other modes send no broadcast.
    */
   public static void onModeChooserAnimationStateChanged(SplashScreenManager manager, boolean ended) {
      String mode = manager.mode;
      int displayId = manager.displayId;
      TaskbarProxy ts = (TaskbarProxy) manager.taskbarServiceHolder.value;
      if (ts != null) {
         if (DesktopModeManager.enabled) {
            try {
               // A RemoteException is only printed; the broadcasts below still go out.
               ts.onModeChooserAnimationStateChanged(displayId, mode, ended);
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }
      } else {
         MotoDesktopLog.warnNoDetail("TaskBarProxy", "onModeChooserAnimationStateChanged, mIReadyForTaskbarProxy is null");
      }

      Context context = manager.appContext;
      if (!ended && "normal".equals(manager.mode)) {
         MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "ACTION_ENTER_DESKTOP_ANIMATION_START: ");
         Intent intent = new Intent("com.motorola.taskbar.ACTION_ENTER_DESKTOP_ANIMATION_START");
         // setPackage limits delivery of the broadcast to that one package.
         intent.setPackage("com.motorola.launcher3");
         context.sendBroadcast(intent);
      }

      if (ended && "normal".equals(manager.mode)) {
         MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "ENTER_DESKTOP_ANIMATION_END: ");
         Intent intent = new Intent("com.motorola.taskbar.ACTION_ENTER_DESKTOP_ANIMATION_END");
         intent.setPackage("com.motorola.launcher3");
         context.sendBroadcast(intent);
      }
   }

   /**
    * Moves the highlight one step through modeIds with wraparound, skipping unavailable modes by
    * recursion. In a left-to-right layout forward steps the index down by one, and in a
    * right-to-left layout (direction 1) it steps up. Example, left-to-right and forward from index
    * 0: next is -1 and wraps to 4; if mode 4 is unavailable, the recursive call steps on to 3.
    */
   public final void cycleMode(boolean forward) {

      int i = 0;

      // Returns early when no mode is available, which also means the recursion below always finds
      // an available mode and ends.
      while(true) {
         if (i >= modeIds.length) {
            return;
         }

         if ((this.isModeAvailable(this.modeIds[i]))) {
            break;
         }

         ++i;
      }
      boolean isRTL = ((View) this.chooserWindow.handle).getLayoutDirection() == 1;

      int d = forward ? -1 : 1;
      if (isRTL) {
         d *= -1;
      }

      int next = this.selectedIndex + d;
      // With nothing selected (-1) the first step lands on index 0 whatever the direction.
      if (this.selectedIndex != -1) {
         if (next < 0) {
            next = this.modeIds.length - 1;
         } else if (next >= this.modeIds.length) {
            next = 0;
         }
      } else {
         next = 0;
      }

      // Any pending highlight is cleared first so only one button ends up highlighted.
      if (this.pendingIndex != -1) {
         this.clearModeSelected(this.pendingIndex);
         this.pendingIndex = -1;
      }

      this.clearModeSelected(this.selectedIndex);
      this.selectedIndex = next;
      // The recursive call starts from selectedIndex, which has just been set to the unavailable
      // index.
      if (!this.isModeAvailable(this.modeIds[next])) {
         this.cycleMode(forward);
      } else {
         // Passing false makes setModeSelected mark the view selected, because it inverts the
         // flag.
         this.setModeSelected(next, false);
      }

   }

   /**
    * Maps a chooser button id to its mode string and passes it to startDesktopLauncher for the
    * current displayId. The call is ignored while a launch is in progress, an unavailable mode
    * shows the bottom toast instead, and an id outside the six known buttons returns with no
    * change.
    */
   public final void selectMode(int modeId) {
      if (launching) {
         MotoDesktopLog.info("ExternalDisplaySplashScreenManager", "Entering mode");
         return;
      }
      if (!isModeAvailable(modeId)) {
         MotoDesktopLog.info("ExternalDisplaySplashScreenManager", "Disabled by IT admin");
         showToastView();
         return;
      }
      if (modeId == R.id.mode_desktop && isModeAvailable(R.id.mode_desktop)) {
         this.mode = "normal";
      } else if (modeId == R.id.mode_tv && isModeAvailable(R.id.mode_tv)) {
         this.mode = "video";
      } else if (modeId == R.id.mode_game && isModeAvailable(R.id.mode_game)) {
         this.mode = "game";
      } else if (modeId == R.id.mode_video_chat && isModeAvailable(R.id.mode_video_chat)) {
         this.mode = "videochat";
      } else if (modeId == R.id.mode_mirror && isModeAvailable(R.id.mode_mirror)) {
         this.mode = "mirror";
      } else if (modeId == R.id.mode_windows && isModeAvailable(R.id.mode_windows)) {
         this.mode = "win365";
      } else {
         return;
      }

      // The clicked button is passed on for the exit animation; if it is null, no animation runs.
      View clickedView = ((View) this.chooserWindow.handle).findViewById(modeId);
      "mirror".equals(this.mode);
      // True only on a device that supports a lid and reports it closed; startDesktopLauncher then
      // skips the animation and, on most paths, releases right after launching.
      boolean launchOnClose = CliManagerHelper.isLidSupported()
            && CliManagerHelper.getCliState(this.appContext) == CliManagerHelper.lidClosed;

      this.startDesktopLauncher(this.mode, this.displayId, launchOnClose, clickedView);
   }

   /**
    * Reads window type constants by name through reflection, first the chooser type and then the
    * second candidate, treating 0 as not found.
    */
   public final int getOverlayWindowType() {
      int overlayWindowType;
      overlayWindowType = this.motoDesktopHelper.getFieldValueByReflect("android.view.WindowManager$LayoutParams", "TYPE_MOTO_DESKTOP_CHOOSER");

      if(overlayWindowType == 0) {
         overlayWindowType = this.motoDesktopHelper.getFieldValueByReflect("android.view.WindowManager$LayoutParams", "TYPE_AOD_DREAM");
      }

      // Fall back to a plain application window type when neither system type exists.
      if(overlayWindowType == 0) {
         overlayWindowType = 2;
      }

      return overlayWindowType;
   }

   /**
    * Undoes updateDesktopSplashScreen and the chooser UI. It cancels the posted runnables listed
    * here, removes the wcc listener, removes the window, unregisters config callbacks, clears the
    * view caches, cancels and drops both animators, clears launching and tells the taskbar the
    * chooser is hidden. The window, context and animator fields are nulled as it goes, so a second
    * call skips those steps.
    */
   public final void release() {
      Handler handler = this.handler;
      handler.removeCallbacks(this.launchRunnable);
      handler.removeCallbacks(this.hideRunnable);
      handler.removeCallbacks(this.delayedLaunch);
      handler.removeCallbacks(this.abortRunnable);
      handler.removeCallbacks(this.tutorialRunnable);
      handler.removeCallbacks(this.hideToastRunnable);
      handler.removeCallbacks(this.hideCenterToastRunnable);
      // The removal is done only when the feature is supported, which matches the add in
      // updateDesktopSplashScreen.
      if (DeviceFeatures2.getInstance(this.appContext).supported) {

         DeviceFeatures2.getInstance(this.appContext).listeners.remove(this.wccListener);
      }

      this.toastView = null;
      this.centerToastView = null;
      ChooserWindow view = this.chooserWindow;
      if (view != null && view.initialized) {
         this.chooserWindow.removeView();
         this.chooserWindow = null;
      }

      Context windowManager = this.overlayContext;
      if (windowManager != null) {
         windowManager.unregisterComponentCallbacks(this.configCallbacks);
         this.overlayContext = null;
      }

      this.revealViews.clear();
      this.modeViews.clear();
      AnimatorSet animatorSet = this.showAnimator;
      if (animatorSet != null) {
         // Cancelling before removeAllListeners lets the listeners still receive their cancel and
         // end callbacks before they are detached.
         if (animatorSet.isRunning()) {
            this.showAnimator.cancel();
         }

         this.showAnimator.removeAllListeners();
         this.showAnimator = null;
      }

      animatorSet = this.hideAnimator;
      if (animatorSet != null) {
         if (animatorSet.isRunning()) {
            this.hideAnimator.cancel();
         }

         this.hideAnimator.removeAllListeners();
         this.hideAnimator = null;
      }

      // Clearing launching lets selectMode accept picks again.
      this.launching = false;
      this.taskbarServiceHolder.notifyModeChooserShowing(this.displayId, false);
      ((CopyOnWriteArrayList) ModeChooserCapabilityManager.getInstance(this.appContext).mListeners).remove(this.stateReceiver);
   }

   /**
    * True only when the chooser window exists, is initialized and belongs to targetDisplayId.
    */
   public final boolean isModeShowing(int targetDisplayId) {
      boolean showing = false;
      if (this.displayId == targetDisplayId) {
         ChooserWindow window = this.chooserWindow;
         if (window != null && window.initialized) {
            showing = true;
         }
      }

      return showing;
   }

   /**
    * Each of the five modeIds buttons counts as available when its global setting reads 1, and 1
    * is also the default when the setting is absent, so any other stored value disables it.
    * mode_windows instead follows MotoSettingsUtils.isW365ModeEnabled, and an unknown id returns
    * false.
    */
   public final boolean isModeAvailable(int modeId) {
      if (modeId == R.id.mode_desktop && MotorolaSettingsCompat.getGlobalInt(this.appContext.getContentResolver(), "ready_for_desktop_mode", 1) == 1) {
         return true;
      } else if (modeId == R.id.mode_tv && MotorolaSettingsCompat.getGlobalInt(this.appContext.getContentResolver(), "ready_for_tv_mode", 1) == 1) {
         return true;
      } else if (modeId == R.id.mode_game && MotorolaSettingsCompat.getGlobalInt(this.appContext.getContentResolver(), "ready_for_game_mode", 1) == 1) {
         return true;
      } else if (modeId == R.id.mode_video_chat && MotorolaSettingsCompat.getGlobalInt(this.appContext.getContentResolver(), "ready_for_video_chat_mode", 1) == 1) {
         return true;
      } else if (modeId == R.id.mode_mirror && MotorolaSettingsCompat.getGlobalInt(this.appContext.getContentResolver(), "ready_for_mirror_mode", 1) == 1) {
         return true;
      } else {
         return modeId == R.id.mode_windows && MotoSettingsUtils.isW365ModeEnabled(this.appContext);
      }
   }

   /**
    * Publishes a chosen mode. It records the mode as the repository's last used mode when the mode
    * is non-empty and a nearby display is in use, sends it to the taskbar proxy over binder when
    * DesktopModeManager.enabled, and then calls modeChooserCallback if one is set. An empty mode
    * skips only the repository step.
    */
   public final void notifyDisplayModeSelected(int displayId, String mode) {
      if (!TextUtils.isEmpty(mode)) {
         MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "notifyDisplayModeSelected onLastUsedModeChanged displayId=" + displayId + ", mode=" + mode);
         NearbyDisplaysRepository repository = NearbyDisplaysRepository.getInstance();
         if (TextUtils.isEmpty(mode)) {
            MotoDesktopLog.warnNoDetail("NearbyDisplaysRepository", "onLastUsedModeChanged skipped: mode is empty");
         } else if (repository.usingDisplay == null) {
            MotoDesktopLog.warnNoDetail("NearbyDisplaysRepository", "onLastUsedModeChanged skipped: mUsingNearbyDisplay is null, mode=" + mode);
         } else {
            repository.lastUsedMode = mode;
         }

      }
      TaskbarProxy ts = (TaskbarProxy) this.taskbarServiceHolder.value;
      if (ts != null) {
         if (DesktopModeManager.enabled) {
            // Reports the selected mode to the taskbar over binder.
            try {
               // Transaction code 2 carries the interface token, then the mode string, then the
               // display id, and the receiving side must read them in that order. Both parcels are
               // recycled in the finally block even when transact or readException throws.
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();
               try {
                  data.writeInterfaceToken("com.motorola.taskbar.IReadyForTaskbarProxy");
                  data.writeString(mode);
                  data.writeInt(displayId);
                  ts.remote.transact(2, data, reply, 0);
                  // readException rethrows any exception the remote side wrote into the reply, and
                  // the catch below prints it.
                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         }
      } else {
         MotoDesktopLog.warnNoDetail( "TaskBarProxy", "startDesktopStateChanged, mIReadyForTaskbarProxy is null");
      }

      if (this.modeChooserCallback != null) {
         this.modeChooserCallback.onModeSelected(mode);
      }

   }

   /**
    * Looks the view id up in modeIds, and an id not found there, such as mode_windows, is ignored
    * even when launch is set. A change of index clears the old highlight and calls setModeSelected
    * with true, which leaves the new view unselected; launch then goes through selectMode.
    */
   public final void focusModeView(View view, boolean launch) {
      int index = -1;

      int idx;
      for(idx = 0; idx < this.modeIds.length; ++idx) {
         if (this.modeIds[idx] == view.getId()) {
            index = idx;
            break;
         }
      }

      if (index >= 0) {
         if (this.selectedIndex != index) {
            this.clearModeSelected(this.selectedIndex);
            this.setModeSelected(index, true);
            this.selectedIndex = index;
         }

         if (launch) {
            this.selectMode(view.getId());
         }

      }
   }

   /**
    * Brings the chooser in line with hardwareDisplayManager. It does nothing unless
    * DesktopModeManager.enabled, releases when pendingChange is false, releases and rebuilds for a
    * new display id, and returns early when an initialized window is already on the same display.
    * Setup makes a display context for the window manager and an overlay window context, registers
    * config callbacks, posts launchRunnable after 400 ms and adds the wcc listener when supported.
    */
   public final void updateDesktopSplashScreen() {
      HardwareDisplayManager hs = this.hardwareDisplayManager;
      int displayId = hs.displayId;
      boolean isDesktopMode = hs.pendingChange;
      Context context = this.appContext;
      DebugLog.logPair("updateDesktopSplashScreen: ", displayId, " isDesktopMode: ", isDesktopMode, "ExternalDisplaySplashScreenManager");
      if (DesktopModeManager.enabled) {
         if (!isDesktopMode) {
            this.release();
         } else {
            // The old display's window and posted work are torn down before displayId is switched.
            if (this.displayId != displayId) {
               this.release();
            } else {
               ChooserWindow view = this.chooserWindow;
               if (view != null && view.initialized) {
                  return;
               }
            }

            this.displayId = displayId;

            try {
               Display display = this.displayManager.getDisplay(displayId);
               // The window manager comes from a display context, so windows added through it land
               // on the external display.
               context = context.createDisplayContext(display);
               this.overlayContext = this.appContext.createWindowContext(display, this.getOverlayWindowType(), null);
               this.overlayContext.registerComponentCallbacks(this.configCallbacks);
               this.windowManager = (WindowManager)context.getSystemService("window");

              this.handler.postDelayed(this.launchRunnable, 400L);
               if (DeviceFeatures2.getInstance(this.appContext).supported) {
                  DeviceFeatures2.getInstance(this.appContext).listeners.add(this.wccListener);

               }

            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Out-of-range indexes, missing views and unavailable modes are ignored. The flag is inverted:
    * false marks the view selected and true clears it.
    */
   public final void setModeSelected(int i, boolean view) {
      if (i >= 0 && i < modeIds.length) {
         View v = ((View) chooserWindow.handle).findViewById(modeIds[i]);
         if (v == null) {
            return;
         }

         if(!isModeAvailable(modeIds[i]))
         {
            return;
         }

         v.setSelected(!view);
      }
   }

   /**
    * Sets clickability on the modeIds buttons from index 1 on, so mode_desktop at index 0 keeps
    * its current state, and then on the close button.
    */
   public final void setModesClickable(boolean state) {
      if (this.chooserWindow == null) {
         return;
      }

      for(int i = 1; i < this.modeIds.length; ++i) {
         View v = ((View) chooserWindow.handle).findViewById(modeIds[i]);
         if (v != null) {
            v.setClickable(state);
         }
      }

      ((View) chooserWindow.handle).findViewById(R.id.close).setClickable(state);
   }

   /**
    * Restores full opacity on the mode buttons, the logo and the close button, all of which the
    * exit animation fades to 0; does nothing without a chooser window.
    */
   public final void resetModeAlpha() {
      if (this.chooserWindow == null) {
         return;
      }

      for(int i = 0; i < modeIds.length; ++i) {
         View v = ((View) chooserWindow.handle).findViewById(modeIds[i]);
         if (v != null) {
            v.setAlpha(1.0F);
         }
      }

      View v = ((View) chooserWindow.handle).findViewById(R.id.logo);
      if (v != null) {
         v.setAlpha(1.0F);
      }

      v = ((View) chooserWindow.handle).findViewById(R.id.close);
      if (v != null) {
         v.setAlpha(1.0F);
      }

   }

   /**
    * Shows the bottom toast inside the chooser window and hides it 3 seconds later through
    * hideToastRunnable; does nothing if there is no window or no root view.
    */
   public final void showToastView() {
      ChooserWindow serviceHub = this.chooserWindow;
      if (serviceHub != null && serviceHub.handle != null) {
         MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "showToastView");
         ViewGroup viewGroup = (ViewGroup)this.chooserWindow.handle;
         View toastLayer = this.toastView;
         if (toastLayer == null) {
            toastLayer = ((LayoutInflater)this.overlayContext.getSystemService("layout_inflater")).inflate(R.layout.text_toast, null);
            this.toastView = toastLayer;
         }

         // The toast is attached to the window's root only when detached, so repeated calls never
         // add it twice.
         if (toastLayer.getParent() == null) {
            // -2 is WRAP_CONTENT, and gravity 81 is BOTTOM (80) combined with CENTER_HORIZONTAL
            // (1), lifted by toast_margin_bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            params.gravity = 81;
            params.bottomMargin = this.overlayContext.getResources().getDimensionPixelOffset(R.dimen.toast_margin_bottom);
            viewGroup.addView(this.toastView, params);
         }

         this.toastView.setVisibility(View.VISIBLE);
         Handler handler = this.handler;
         DelayedAction runnable = this.hideToastRunnable;
         // Removing then posting restarts the timer; two toasts 2 s apart stay up until 3 s after
         // the second one.
         handler.removeCallbacks(runnable);
         handler.postDelayed(runnable, 3000L);
      }

   }

   /**
    * A launch with no chooser click: closeLid is true and there is no view, so no exit animation
    * runs and, on the non-mirror paths, the chooser is released and the mode reported right after
    * launch.
    */
   public final void launchDesktopOnDisplay(int displayId, String mode) {

      this.startDesktopLauncher(mode, displayId, true, null);
   }

   /**
    * Sets launching first so selectMode ignores further clicks until release, or the lid-closed
    * mirror toast, clears it. The exit
    * animation runs only when closeLid is false and a clicked view is given; with closeLid true
    * the chooser is released right after the launch instead, so there is nothing left to animate.
    */
   public final void startDesktopLauncher(String mode, int displayId, boolean closeLid, final View view) {
      LogUtil.appendIntAndLog("startDesktopLauncher:", mode, "ExternalDisplaySplashScreenManager");
      DeviceFeatures2 wccManger;
      this.launching = true;
      Context context = this.appContext;
      if (!closeLid) {
         if (view != null && this.chooserWindow != null) {
            View desktopView = ((View) this.chooserWindow.handle).findViewById(R.id.mode_desktop);
            View tvView = ((View) this.chooserWindow.handle).findViewById(R.id.mode_tv);
            View videoChatView = ((View) this.chooserWindow.handle).findViewById(R.id.mode_video_chat);
            View gameView = ((View) this.chooserWindow.handle).findViewById(R.id.mode_game);
            View logoView = ((View) this.chooserWindow.handle).findViewById(R.id.logo);
            View closeView = ((View) this.chooserWindow.handle).findViewById(R.id.close);
            View mirrorView = ((View) this.chooserWindow.handle).findViewById(R.id.mode_mirror);
            // A new hideAnimator is made for each launch. Its listener list is null while it is
            // new, so animationListener is attached every time, and showAnimator is cancelled so
            // the show animation stops before the fade starts.
            this.hideAnimator = new AnimatorSet();
            this.showAnimator.cancel();
            if (this.hideAnimator.getListeners() == null) {
               this.hideAnimator.addListener(this.animationListener);
            }

            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.5F);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.5F);
            ObjectAnimator wccAnimator = null;
            // The windows button joins the sequence only when isWccReady reports true.
            if(DeviceFeatures2.getInstance(context).isWccReady()) {
               View wccView = ((View) this.chooserWindow.handle).findViewById(R.id.mode_windows);
               wccAnimator = ObjectAnimator.ofPropertyValuesHolder(wccView, alphaHolder, scaleXHolder, scaleYHolder);
               wccAnimator.setDuration(125L);
            }

            ObjectAnimator desktopAnimator = ObjectAnimator.ofPropertyValuesHolder(desktopView, alphaHolder, scaleXHolder, scaleYHolder);
            desktopAnimator.setDuration(125L);
            ObjectAnimator tvAnimator = ObjectAnimator.ofPropertyValuesHolder(tvView, alphaHolder, scaleXHolder, scaleYHolder);
            tvAnimator.setDuration(125L);
            ObjectAnimator videoAnimator = ObjectAnimator.ofPropertyValuesHolder(videoChatView, alphaHolder, scaleXHolder, scaleYHolder);
            videoAnimator.setDuration(125L);
            ObjectAnimator gameAnimator = ObjectAnimator.ofPropertyValuesHolder(gameView, alphaHolder, scaleXHolder, scaleYHolder);
            gameAnimator.setDuration(125L);
            ObjectAnimator logoAnimator = ObjectAnimator.ofPropertyValuesHolder(logoView, alphaHolder);
            logoAnimator.setDuration(500L);
            ObjectAnimator closeAnimator = ObjectAnimator.ofPropertyValuesHolder(closeView, alphaHolder);
            closeAnimator.setDuration(500L);
            ObjectAnimator mirrorAnimator = ObjectAnimator.ofPropertyValuesHolder(mirrorView, alphaHolder);
            mirrorAnimator.setDuration(500L);
            // Mode buttons fade to 0 and shrink to half size one after another at 125 ms each, so
            // 4 steps take 500 ms, or 625 ms with the windows button. Logo, close and mirror only
            // fade, each over 500 ms, in parallel with that sequence.
            AnimatorSet modesAnimator = new AnimatorSet();
            if(wccAnimator != null) {
               modesAnimator.playSequentially(wccAnimator, desktopAnimator, tvAnimator, videoAnimator, gameAnimator);
            } else {
               modesAnimator.playSequentially(desktopAnimator, tvAnimator, videoAnimator, gameAnimator);
            }

            AnimatorSet allAnimators = new AnimatorSet();
            allAnimators.playTogether(logoAnimator, closeAnimator, mirrorAnimator, modesAnimator);
            // The whole fade group starts 250 ms after hideAnimator starts.
            allAnimators.setStartDelay(250L);
            AnimatorSet set = null;
            if (this.revealViews.get(view) != null) {
               View revealView = (View)this.revealViews.get(view);
               if (revealView != null) {
                  // Example: a reveal view 200 px tall gets corner radius 50 and reveals from
                  // radius 30 to 200 around its center while its alpha drops from 0.38 to 0.
                  // setDuration on the set makes both last 250 ms, and the background must be a
                  // GradientDrawable or the cast throws.
                  float dimCorner = (float)revealView.getMeasuredHeight();
                  GradientDrawable drawable = (GradientDrawable)revealView.getBackground();
                  drawable.setCornerRadius(0.25F * dimCorner);
                  Animator revealAnimator = ViewAnimationUtils.createCircularReveal(revealView, revealView.getWidth() / 2, revealView.getHeight() / 2, dimCorner * 0.15F, dimCorner);
                  PropertyValuesHolder fadeHolder = PropertyValuesHolder.ofFloat("alpha", 0.38F, 0.0F);
                  ObjectAnimator fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(revealView, fadeHolder);
                  set = new AnimatorSet();
                  set.playTogether(fadeAnimator, revealAnimator);
                  set.setDuration(250L);
               }
            }

            if (set != null) {
               // The reveal plays from time 0, and because of the start delay the fade group
               // begins as it finishes.
               this.hideAnimator.play(set).with(allAnimators);
            } else {
               this.hideAnimator.play(allAnimators);
            }

            this.hideAnimator.start();
         }
      }

      // Switching from "win365" to another mode first sends the cloud-connect STOP intent for this
      // display, with a new Messenger for the reply. Nothing is sent if the display is gone or no
      // activity resolves the intent; otherwise the quit receiver is unregistered before the stop
      // is launched.
      if ("win365".equals(this.lastMode) && !"win365".equals(mode)) {
         wccManger = DeviceFeatures2.getInstance(context);
         MotoDesktopLog.debug("WCCManager", "stopWcc displayId: " + displayId);
         Display display = wccManger.displayManager.getDisplay(displayId);
         if (display == null) {
            LogUtil.logWithDisplayId(displayId, "start win365 failed, getDisplay failed", "WCCManager");
         } else {
            Messenger messenger = new Messenger(new WccMessageHandler(Looper.getMainLooper(), 4));
            Intent stopIntent = new Intent("com.microsoft.deviceexperiences.cloudconnect.STOP")
                  .setPackage("com.microsoft.deviceexperiencesservice").putExtra("displayID", displayId)
                  .putExtra("displayType", display.getType()).putExtra("replyTo", messenger);
            if (stopIntent.resolveActivity(wccManger.packageManager) == null) {
               LogUtil.logWithDisplayId(displayId, "stop win365 failed, seem 'microsoft deviceexperience Client did not installed': ",
                     "WCCManager");
            } else {
               wccManger.unregisterReceiver();
               stopIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               ActivityOptions options = ActivityOptions.makeBasic();
               options.setLaunchDisplayId(displayId);
               Bundle bundle = options.toBundle();
               wccManger.desktopManager.startWin365(stopIntent, bundle);
            }
         }
      }

      // lastMode stays frozen while desktopPending is set.
      if (!this.desktopPending) {
         this.lastMode = mode;
      }

      if("mirror".equals(mode)) {
         // Mirror picked from the chooser with the lid closed shows the centered toast for 3 s,
         // launches nothing, and clears launching so another mode can be picked.
         if (view != null && CliManagerHelper.isLidSupported()
               && CliManagerHelper.getCliState(this.appContext) == CliManagerHelper.lidClosed) {
            ChooserWindow serviceHub = this.chooserWindow;
            if (serviceHub != null && serviceHub.handle != null) {
               MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "showCenterToast");
               ViewGroup viewGroup = (ViewGroup)this.chooserWindow.handle;
               View toastLayer = this.centerToastView;
               if (toastLayer == null) {
                  toastLayer = ((LayoutInflater)this.overlayContext.getSystemService("layout_inflater")).inflate(R.layout.hub_center_toast, null);
                  this.centerToastView = toastLayer;
               }

               if (toastLayer.getParent() == null) {
                  FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                  // Gravity 17 is CENTER, vertical (16) combined with horizontal (1).
                  params.gravity = 17;
                  viewGroup.addView(this.centerToastView, params);
               }

               this.centerToastView.setVisibility(View.VISIBLE);
               Handler handler = this.handler;
               DelayedAction runnable = this.hideCenterToastRunnable;
               handler.removeCallbacks(runnable);
               handler.postDelayed(runnable, 3000L);
            }
            this.launching = false;
         } else {
            // Otherwise mirror turns desktop off, logs usage and reports the mode; the chooser is
            // not released on this path.
            this.hardwareDisplayManager.setDesktopEnabled(false);
            SplashScreenManager.logModeUsage(this.appContext, "mirror");

            this.notifyDisplayModeSelected(displayId, mode);
         }
      } else {
         // Each non-mirror mode turns desktop on first.
         this.hardwareDisplayManager.setDesktopEnabled(true);
         this.pendingMode = null;
         // Before hardwareDisplayManager reports pendingChange, the mode and display are only
         // stored in pendingMode and displayId, and nothing is launched here.
         if (!this.hardwareDisplayManager.pendingChange) {
            this.pendingMode = mode;
            this.displayId = displayId;
         } else if ("normal".equals(mode)) {

            // For "normal", DisplayEmptyEvent runs on a new thread off the UI thread.
            Runnable displayTask = new DisplayEmptyEvent(this, displayId, 3);
            (new Thread(displayTask)).start();
            boolean showed = com.motorola.controller.trackpad.Prefs.getPreferences(this.appContext).getBoolean("HdmiTutorialShowed", false);
            MiscUtils.logConcatBool("startTutorialActivityIfNeed: ", "ExternalDisplaySplashScreenManager", showed);
            // The preference is written before the tutorial is posted, so tutorialRunnable is
            // posted at most once per stored flag.
            if (!showed) {
               com.motorola.controller.trackpad.Prefs.putBoolean(this.appContext, "HdmiTutorialShowed", true);
               this.handler.postDelayed(this.tutorialRunnable, 500L);
            }

            SplashScreenManager.logModeUsage(this.appContext, mode);
            if (closeLid) {
               // With closeLid, a pending desktop request rebuilds the chooser instead of
               // releasing it and reporting the mode.
               if (this.desktopPending) {
                  this.desktopPending = false;
                  this.updateDesktopSplashScreen();
               } else {
                  this.release();
                  this.notifyDisplayModeSelected(displayId, mode);
               }
            }
         } else {
            // "win365" starts the cloud-connect session on this display, with its reply going to
            // the manager's messenger; started is false if the display is gone or no activity
            // resolves the intent.
            if ("win365".equals(mode)) {
               wccManger = DeviceFeatures2.getInstance(context);
               MotoDesktopLog.debug("WCCManager", "startWCC displayId: " + displayId);
               Display display = wccManger.displayManager.getDisplay(displayId);
               boolean started;
               if (display == null) {
                  LogUtil.logWithDisplayId(displayId, "start win365 failed, getDisplay failed", "WCCManager");
                  started = false;
               } else {
                  Intent startIntent = new Intent("com.microsoft.deviceexperiences.cloudconnect.START")
                        .setPackage("com.microsoft.deviceexperiencesservice").putExtra("displayID", displayId)
                        .putExtra("displayType", display.getType()).putExtra("replyTo", wccManger.messenger);
                  if (startIntent.resolveActivity(wccManger.packageManager) != null) {
                     startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     ActivityOptions options = ActivityOptions.makeBasic();
                     options.setLaunchDisplayId(displayId);
                     Bundle bundle = options.toBundle();
                     MotoDesktopCoreManager coreManager = wccManger.desktopManager;
                     coreManager.startWin365(startIntent, bundle);
                     // Listen once for the session quitting.
                     if (!wccManger.receiverRegistered) {
                        IntentFilter filter = new IntentFilter("com.microsoft.deviceexperiences.cloudconnect.QUIT");
                        ReceiverCallbackStub quitReceiver = wccManger.displayCallback;
                        int receiverId;
                        // receiverId is -1 when the core receiver flag is off, the desktop manager
                        // is null or registration throws, and receiverRegistered is still set
                        // afterwards.
                        if (FeatureFlags2.useCoreReceiver) {
                           IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
                           if (desktopManager != null) {
                              try {
                                 receiverId = desktopManager.registerReceiver(filter, quitReceiver);
                              } catch (Exception e) {
                                 MotoDesktopLog.error("MotoDesktopCoreManager", "registerReceiver", e);
                                 receiverId = -1;
                              }
                           } else {
                              MotoDesktopLog.warnNoDetail("MotoDesktopCoreManager", "registerReceiver mMotoDesktopManager is null");
                              receiverId = -1;
                           }
                        } else {
                           receiverId = -1;
                        }
                        wccManger.receiverId = receiverId;
                        DebugLog.appendAndLog(new StringBuilder("registerWccReceiver: "), wccManger.receiverId, "WCCManager");
                        wccManger.receiverRegistered = true;
                     }
                     LinkedHashMap params = new LinkedHashMap();
                     // Usage of this mode is reported as su_mo_mirca with fun "1"; logModeUsage
                     // has no case for it.
                     params.put("fun", String.valueOf(1));
                     Analytics2.getInstance(wccManger.context).logEvent("su_mo_mirca", params);
                     started = true;
                  } else {
                     LogUtil.logWithDisplayId(displayId, "start win365 failed, seem 'microsoft deviceexperience Client did not installed': ",
                           "WCCManager");
                     started = false;
                  }
               }
               MiscUtils.logConcatBool("startWin365 result: ", "ExternalDisplaySplashScreenManager", started);
               if (closeLid) {
                  this.release();
                  this.notifyDisplayModeSelected(displayId, mode);
               }
            } else {
               // Usage is logged before the launch, so it is recorded even if the launch then
               // fails.
               SplashScreenManager.logModeUsage(this.appContext, mode);

               boolean launched;
               try {
                  // An exception escaping startGameModeLauncher counts as launched, so no toast is
                  // shown for it.
                  launched = this.startGameModeLauncher(context, displayId, mode);
               } catch (Exception e) {
                  e.printStackTrace();
                  launched = true;
               }

               // On failure a short toast appears on the target display, or through the app
               // context if the display is gone, and "normal" is reported instead of the requested
               // mode.
               if (!launched) {
                  String message = "normal";
                  Context displayContext = context;
                  Display display = this.displayManager.getDisplay(displayId);
                  if (display != null) {
                     displayContext = context.createDisplayContext(display);
                  }

                  Toast.makeText(displayContext, R.string.game_mode_start_failed_toast, Toast.LENGTH_SHORT).show();
                  mode = message;
               }

               if (closeLid) {
                  this.release();
                  this.notifyDisplayModeSelected(displayId, mode);
               }
            }
         }
      }

   }

   /**
    * Starts the dashboard activity for mode on displayId as a new task. The leanbacklauncher
    * component is used when its package is installed, and that package is this app's own when
    * FeatureFlags2.useOwnPackageName is set; a NameNotFoundException from getPackageInfo switches
    * to the gamemode component. Returns false only when the launch step throws.
    */
   public final boolean startGameModeLauncher(Context context, int displayId, String mode) {
      PackageManager pm = null;
      String pkg;
      Intent launchIntent;
      try {
         pm = context.getPackageManager();
          if (FeatureFlags2.useOwnPackageName) {
              pkg = this.appContext.getPackageName();
          } else {
              pkg = "com.motorola.leanbacklauncher";
          }
         // getPackageInfo serves only as an installed check, and its result is unused.
         pm.getPackageInfo(pkg, 0);
         launchIntent = new Intent("com.motorola.leanbacklauncher.desktop.LAUNCH_DASHBOARD");
         launchIntent.setComponent(new ComponentName(pkg, "com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity"));
         // Each target package reads the mode from its own extra key.
         launchIntent.putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", mode);
         MotoDesktopLog.debug("ExternalDisplaySplashScreenManager", "pkg:" + pkg + " startGameModeLauncher leanbacklauncher: " + displayId);
      } catch (PackageManager.NameNotFoundException e) {
         // Fall back to the game mode app when the leanback launcher is missing.
         launchIntent = new Intent("com.motorola.gamemode.desktop.LAUNCH_DASHBOARD");
         launchIntent.setComponent(new ComponentName("com.motorola.gamemode", "com.motorola.gamemode.ui.desktopmode.DesktopModeLauncherActivity"));
         launchIntent.putExtra("com.motorola.gamemode.desktopLaunchMode", mode);
         LogUtil.logWithDisplayId(displayId, "startGameModeLauncher gamemode: ", "ExternalDisplaySplashScreenManager");
      }

      try {
         launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         ActivityOptions options = ActivityOptions.makeBasic();
         // setLaunchDisplayId puts the new activity on the external display rather than the
         // default one.
         options.setLaunchDisplayId(displayId);
         Bundle optionsBundle = options.toBundle();
         // The flag picks between launching through the core manager and a plain startActivity on
         // the given context.
         if (FeatureFlags2.useCoreActivityLaunch) {
             this.motoDesktopHelper.startWin365(launchIntent, optionsBundle);
         } else {
             context.startActivity(launchIntent, optionsBundle);
         }
         return true;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Unselects the view at index; -1, out-of-range indexes and missing views do nothing, so
    * callers can pass selectedIndex or pendingIndex unchecked.
    */
   public final void clearModeSelected(int index) {
      if (index >= 0) {
         int[] ids = this.modeIds;
         if (index < ids.length) {
            View modeView = ((View) this.chooserWindow.handle).findViewById(ids[index]);
            if (modeView == null) {
               return;
            }

            modeView.setSelected(false);
         }
      }
   }

   /**
    * Enables each button according to isModeAvailable. On API 31 and above
    * setAllowClickWhenDisabled(true) keeps disabled buttons clickable, so taps on an unavailable
    * mode still produce clicks, which selectMode answers with the toast.
    */
   public final void updateModeButtons() {
      if(this.chooserWindow != null && this.chooserWindow.handle != null) {
         View v = ((View) this.chooserWindow.handle).findViewById(R.id.mode_desktop);
         if (v != null) {
            if (Build.VERSION.SDK_INT >= 31) {
               v.setAllowClickWhenDisabled(true);
            }
            v.setEnabled(this.isModeAvailable(R.id.mode_desktop));

         }
         v = ((View) this.chooserWindow.handle).findViewById(R.id.mode_tv);
         if (v != null) {
            if (Build.VERSION.SDK_INT >= 31)
            {
               v.setAllowClickWhenDisabled(true);
            }

            v.setEnabled(this.isModeAvailable(R.id.mode_tv));
         }
         v = ((View) this.chooserWindow.handle).findViewById(R.id.mode_video_chat);
         if (v != null) {
            if (Build.VERSION.SDK_INT >= 31) {
               v.setAllowClickWhenDisabled(true);
            }
            v.setEnabled(this.isModeAvailable(R.id.mode_video_chat));
         }

         v = ((View) this.chooserWindow.handle).findViewById(R.id.mode_game);
         if (v != null) {
            if (Build.VERSION.SDK_INT >= 31) {
               v.setAllowClickWhenDisabled(true);
            }
            v.setEnabled(this.isModeAvailable(R.id.mode_game));
         }
         v = ((View) this.chooserWindow.handle).findViewById(R.id.mode_windows);
         if (v != null) {
            if (Build.VERSION.SDK_INT >= 31) {
               v.setAllowClickWhenDisabled(true);
            }
            v.setEnabled(this.isModeAvailable(R.id.mode_windows));
         }
         v = ((View) this.chooserWindow.handle).findViewById(R.id.mode_mirror);
         if (v != null) {
            if (Build.VERSION.SDK_INT >= 31) {
               v.setAllowClickWhenDisabled(true);
            }
            v.setEnabled(this.isModeAvailable(R.id.mode_mirror));
         }

         v = ((View) this.chooserWindow.handle).findViewById(R.id.close);
         if (v != null) {
            if (Build.VERSION.SDK_INT >= 31) {
               v.setAllowClickWhenDisabled(true);
            }
            // The close button is enabled only when the capability value equals 63.
            v.setEnabled(ModeChooserCapabilityManager.getInstance(this.appContext).mCapability == 63);
         }

      }
   }

   /**
    * Double-checked locking on the volatile field creates a single instance even under concurrent
    * first calls.
    */
   public static SplashScreenManager getInstance(Context context) {
      if (instance == null) {
         synchronized(SplashScreenManager.class) {
            if (instance == null) {
               // The application context is stored, so the singleton keeps no shorter-lived
               // context alive.
               instance = new SplashScreenManager(context.getApplicationContext());
            }
         }
      }

      return instance;
   }

   /**
    * Logs two analytics events for a mode: a per-mode event name, then su_mo_mirca with a numeric
    * fun code. Example: "game" gives eh_gm and then fun "4". Modes without a case, such as
    * "win365", log nothing, and mode must be non-null because a switch on a null String throws
    * NullPointerException.
    */
   public static void logModeUsage(Context context, String mode) {
      String eventName = switch(mode) {
         case "mirror" -> "eh_mm";
         case "normal" -> "eh_md";
         case "game" -> "eh_gm";
         case "video" -> "eh_tv";
         case "videochat" -> "eh_vc";
         default -> null;
      };
      if (eventName == null) {
         return;
      }
      Analytics2.getInstance(context).logEvent(eventName);
      final LinkedHashMap params = new LinkedHashMap();
      // Function code reported with the mode usage event.
      final int value = switch(eventName) {
         case "eh_md" -> 6;
         case "eh_tv" -> 2;
         case "eh_vc" -> 3;
         case "eh_gm" -> 4;
         case "eh_mm" -> 5;
         default -> -1;
      };

      if (value != -1) {
         params.put("fun", String.valueOf(value));
         Analytics2.getInstance(context).logEvent("su_mo_mirca", params);
      }
   }

}
