/*
 * Routes a single click to one of many screens: the constructor fixes a target object, an index
 * and a type, and onClick picks the branch by type, casts the target to the class that branch
 * expects, and reads index as that branch's action code, list position or option id. Type 0
 * handles the buttons of a notice dialog activity. Types 1 to 11 mostly forward the index to
 * adapters, listeners or settings stores. Every other type runs the overlay toolkit, which may
 * first resolve a block-notification or block-call toggle and then runs the action for the chosen
 * tile.
 */
package com.motorola.mobiledesktop

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RadioGroup
import com.lenovo.hec.lenovoextend.nfsclientlib.mounted.MountedListAdapter
import com.motorola.leanbacklauncher.R as LauncherR
import com.motorola.leanbacklauncher.overlay.OverlayService
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity
import com.motorola.leanbacklauncher.ui.PermissionActivity
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.core.IMotoDesktopManager
import com.motorola.mobiledesktop.dbg.ui.ActionsFragment
import com.motorola.mobiledesktop.redkey.PcPanelSettingsManager
import com.motorola.mobiledesktop.redkey.StreamAppInfo
import com.motorola.mobiledesktop.service.DeviceStatusServiceHelper
import com.motorola.mobiledesktop.smartshare.bean.AnimationEvent
import com.motorola.moto_features_library.R as FeaturesR
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity
import com.motorola.readyfor.display.ui.MotoConnectDisplaysFragment
import com.motorola.readyfor.display.ui.SettingsBehaviorActivity
import com.motorola.readyfor.permissionAndSwitch.SyncDeviceWallpaperActivity
import com.motorola.readyfor.settings.GlobalSettingsActivity
import com.motorola.readyfor.settings.SettingsWfdPowerSavingActivity
import java.util.concurrent.ExecutorService
import motorola.core_services.window.MotoWindowManager
import org.greenrobot.eventbus.EventBus

/**
 * One instance is bound to one view, so a cast that fails shows up only when that view is clicked;
 * a target whose class does not match its type throws ClassCastException inside onClick.
 */
public class ClickDispatcher2(
  val target: Any,
  val index: Int,
  val type: Int,
) : View.OnClickListener {
  /**
   * The clicked view is used only by type 1; every other branch relies on the stored target and
   * index.
   */
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        val activity = target as ActionNoticeCommonDialogActivity
        when (index) {
          // Index 8 reports the WFD power-saving notice as handled for the client in the intent,
          // then replaces this dialog with the power-saving settings screen.
          8 -> {
            // The cast is to a nullable type, so a missing remote_client extra passes null on to
            // the service helper rather than failing here.
            val remoteClient = activity.intent.getSerializableExtra("remote_client")
                as RemoteClient<*>?
            DeviceStatusServiceHelper.getInstance(
                activity.applicationContext)!!.notifyHandledWfdPowerSaving(remoteClient)
            val intent = Intent()
            intent.setClassName(activity, SettingsWfdPowerSavingActivity::class.java.name)
            activity.startActivity(intent)
            activity.finish()
          }
          26 -> {
            // Cancelling sets RESULT_CANCELED before finish so the calling activity receives an
            // explicit cancel.
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
          }
          11, 15 -> {
            // When the extra is absent the default is true, so the permission-required dialog
            // shows unless the caller opted out.
            val showConnectionDialog: Boolean = activity.intent.getBooleanExtra(
                "extra_show_required_dialog_after_reject", true)
            if (showConnectionDialog) {
              ActionNoticeCommonDialogActivity.showPermissionRequiredDialog()
            }
            activity.finish()
          }
          10 -> {
            // Drops every pending callback and message on the activity handler before the
            // connection task is posted and the activity finishes.
            activity.handler.removeCallbacksAndMessages(null)
            val remoteClient = activity.intent.getSerializableExtra("remote_client")
                as RemoteClient<*>?
            val castSessionManager: ConnectivityManager2 =
                ConnectivityManager2.getInstance(activity.applicationContext)
            // The connection work runs on the connectivity manager's own handler, so this click
            // returns at once and the activity can finish without waiting for it.
            castSessionManager.executeHandler.post(ConnectionTask(1, remoteClient, castSessionManager,
                true))
            activity.finish()
          }
          20 -> activity.finish()
          // Index 16 does not call finish on this activity alone; it asks the application to
          // finish all of its tracked activities.
          16 -> MobileDesktopApplication.finishAllActivities()
          19 -> {
            // Posts an animation event on the default bus before closing, so subscribers can react
            // after the dialog is gone.
            EventBus.getDefault().post(AnimationEvent(4))
            activity.finish()
          }
          else -> activity.finish()
        }
      }
      1 -> {
        val adapter = target as ActionsFragment.NextActionAdapter
        // Only branch that passes the clicked view on, together with the position, to the
        // adapter's static item-click handler.
        ActionsFragment.NextActionAdapter.onItemClick(adapter, index, view)
      }
      2 -> {
        // The adapter's item listener may be null, in which case the click is silently ignored.
        val dispatcher = (target as ItemViewHolder7).adapter.itemListener
        if (dispatcher != null) {
          dispatcher.onProgress(index)
        }
      }
      3 -> {
        val holder = target as ItemViewHolder15
        // The callback is held as an untyped extra and cast to DispatchingCallback only once it is
        // known to be non-null.
        val listener = holder.callbacks.extra
        if (listener != null) {
          (listener as DispatchingCallback).onProgress(index)
        }
      }
      4 -> {
        val adapter = target as DisplaysAdapter
        // The index is logged before the holder check, so clicks are logged even when no fragment
        // is attached.
        LogUtil.appendAndLog(StringBuilder("onClick type:"), index,
            "MotoConnectDisplaysAdapter")
        val displays: DisplaysAdapter = adapter
        val extraHolder = displays.extraHolder
        // Without an attached holder the header state is left unchanged; indices other than 0 and
        // 2 are only logged.
        if (extraHolder != null) {
          val fragment = extraHolder.target as MotoConnectDisplaysFragment
          when (index) {
            0 -> {
              // Each header flag is flipped on the adapter, then copied to the fragment before
              // updateUI, so both hold the same expanded state when the list is rebuilt. Example:
              // if my displays is collapsed, a click on index 0 sets both flags to true.
              displays.myDisplaysHeaderShown = !displays.myDisplaysHeaderShown
              fragment.mMyDisplayExpanded = displays.myDisplaysHeaderShown
              fragment.updateUI()
            }
            2 -> {
              displays.nearbyDisplaysHeaderShown = !displays.nearbyDisplaysHeaderShown
              fragment.mNearbyDisplayExpanded = displays.nearbyDisplaysHeaderShown
              fragment.updateUI()
            }
          }
        }
      }
      5 -> {
        val adapter = target as MountedListAdapter
        // Index is the row position whose delete action was pressed.
        adapter.onDeleteClick(index)
      }
      6 -> {
        val selectionListener = (target as PcSettingsViewHolder).presenter.listener
            as ItemSelectionListener?
        if (selectionListener != null) {
          // `index` is a position in `items`. The selection listener only gates the toggle
          // and is never called.
          val status =
              PcPanelSettingsManager.getInstance().items[index] as StreamAppInfo
          val manager = PcPanelSettingsManager.getInstance()
          val label = status.key
          // The stored value is the inverse of the current one: if isEnabled returns true for this
          // key, false is written. reloadItems runs afterwards so the list reflects the new value.
          val enabled: Boolean = !manager.isEnabled(label)
          manager.prefs.putBoolean(label, enabled)
          manager.reloadItems()
        }
      }
      7 -> {
        val dispatcher = target as QuickSettingAdapter
        // Quick-setting clicks reach the listener only when one is registered; otherwise nothing
        // happens.
        val callback = dispatcher.onItemClickListener
        if (callback != null) {
          callback.onProgress(index)
        }
      }
      8 -> {
        val holder = target as AppStreamViewHolder
        val streamListener = holder.adapter.listener
        if (streamListener != null) {
          (streamListener as ProgressCallback).onProgress(index)
        }
      }
      9 -> {
        val activity = target as SettingsBehaviorActivity
        LogUtil.appendAndLog(
            StringBuilder("onClick experience:").append(index).append(", mLastCheckedId:"),
            activity.selectedOption, "SettingsBehaviorActivity")
        // A click on the option already selected only logs; no radio change or repository write
        // follows.
        if (activity.selectedOption != index) {
          activity.selectedOption = index
          (activity.behaviorBinding.quaternary as RadioGroup).clearCheck()
          (activity.behaviorBinding.quaternary as RadioGroup).check(activity.selectedOption)
          val viewModel = activity.behaviorViewModel
          val display = activity.display
          val repository = viewModel.repository
          MotoDesktopLog.debug("NearbyDisplaysRepository",
              "updatePreferExperience deviceAddr:" + display.mDeviceAddress + ", experience:" +
                  index)
          val deviceAddress = display.mDeviceAddress
          val store = repository.displayDataManager
          (store.executor as ExecutorService).execute(
              DeviceSettingUpdateTask(store, deviceAddress, index, 2))
        }
      }
      10 -> {
        // The adapter's activity may be null, for example once it is detached, and then the click
        // does nothing.
        val context: Activity? = (target as ItemViewHolder10).adapter.activity
        if (context != null) {
          val extras = Bundle()
          // Index 0 fills the app-stream prompts, 1 the phone-mirror prompts and 2 the
          // connect-display prompts. Any other index leaves the bundle empty, and the intent is
          // still sent without extras.
          if (index != 0) {
            if (index != 1) {
              if (index == 2) {
                // Each prompt is sent twice: as resolved text in the activity's language and as
                // its resource name, so the receiver gets both the string and its resource key.
                extras.putString("key_pre_populate_ask_prompt",
                    context.getString(R.string.pre_populate_ask_connect_display))
                extras.putString("key_pre_populate_answer_prompt",
                    context.getString(R.string.pre_populate_answer_connect_display))
                extras.putString("key_pre_populate_example_prompt",
                    context.getString(R.string.pre_populate_example_connect_display))
                extras.putString("key_pre_populate_ask_prompt_res_name",
                    "pre_populate_ask_connect_display")
                extras.putString("key_pre_populate_answer_prompt_res_name",
                    "pre_populate_answer_connect_display")
                extras.putString("key_pre_populate_example_prompt_res_name",
                    "pre_populate_example_connect_display")
              }
            } else {
              extras.putString("key_pre_populate_ask_prompt",
                  context.getString(R.string.pre_populate_ask_phone_mirror))
              extras.putString("key_pre_populate_answer_prompt",
                  context.getString(R.string.pre_populate_answer_phone_mirror))
              extras.putString("key_pre_populate_example_prompt",
                  context.getString(R.string.pre_populate_example_phone_mirror))
              extras.putString("key_pre_populate_ask_prompt_res_name",
                  "pre_populate_ask_phone_mirror")
              extras.putString("key_pre_populate_answer_prompt_res_name",
                  "pre_populate_answer_phone_mirror")
              extras.putString("key_pre_populate_example_prompt_res_name",
                  "pre_populate_example_phone_mirror")
            }
          } else {
            extras.putString("key_pre_populate_ask_prompt",
                context.getString(R.string.pre_populate_ask_app_stream))
            extras.putString("key_pre_populate_answer_prompt",
                context.getString(R.string.pre_populate_answer_app_stream))
            extras.putString("key_pre_populate_example_prompt",
                context.getString(R.string.pre_populate_example_app_stream))
            extras.putString("key_pre_populate_ask_prompt_res_name",
                "pre_populate_ask_app_stream")
            extras.putString("key_pre_populate_answer_prompt_res_name",
                "pre_populate_answer_app_stream")
            extras.putString("key_pre_populate_example_prompt_res_name",
                "pre_populate_example_app_stream")
          }
          val tryItOutIntent =
              Intent("com.motorola.smartconnect.ACTION_TRY_IT_OUT_ON_ELDIN")
          tryItOutIntent.putExtras(extras)
          // Without a handler for the action, the exception is caught and logged as a warning, and
          // the click ends silently.
          try {
            context.startActivity(tryItOutIntent)
          } catch (e: ActivityNotFoundException) {
            MotoDesktopLog.warn("SmartActionsTryOutActivity",
                "start eldin pre-polulate prompt failed: ".plus(e))
          }
        }
      }
      11 -> {
        val activity = target as SyncDeviceWallpaperActivity
        val intent = Intent(activity, GlobalSettingsActivity::class.java)
        // AdapterView.INVALID_POSITION, which is -1, selects the default wallpaper-sync row id;
        // any other index is passed as a view id for the settings screen to use as blink_id.
        if (index == AdapterView.INVALID_POSITION) {
          intent.putExtra("blink_id", R.id.syncDeviceWallpaperTv)
        } else {
          intent.putExtra("blink_id", index)
        }
        activity.startActivity(intent)
        activity.finish()
      }
      else -> {
        // Any type not matched above lands here, so the target must be a ToolIconAdapter with a
        // non-null overlay service or this line throws.
        val overlayService = (target as ToolIconAdapter).overlayService!!
        if (BuildFlags.isDevBuild) {
          Log.d(OverlayService.TAG, "item clicked amp "
              + overlayService.mOptionsListTitle[index])
        }
        val settingsManager = overlayService.overlaySettingsManager
        // Tiles are identified by comparing the title at index with localized strings, so the
        // labels in mOptionsListTitle must match the resources exactly, and index must be a valid
        // position in that list.
        val optionsListTitle = overlayService.mOptionsListTitle[index] as String
        val displayId: Int = overlayService.displayId
        val mode: DeviceMode = overlayService.mMode
        if (BuildFlags.isDevBuild) {
          Log.d(OverlaySettingsManager.TAG, "handleOnSettingsClick: " + optionsListTitle)
        }
        val application = settingsManager.application
        // resolveToast tells whether the tile action below should run. Tiles other than block
        // notification and block call set it to true directly.
        val resolveToast: Boolean
        if (optionsListTitle == application.getString(
                LauncherR.string.overlay_toolkit_block_notif)) {
          if (BuildFlags.isDevBuild) {
            Log.d(OverlaySettingsManager.TAG, "toggleNotificationDND")
          }
          val featureManager = FeatureController.cache.getSharedInstance(application)
          Log.d(FeatureController.TAG, "putDisablePopupNotification")
          val featureContext = featureManager.context
          val settingsProxy = CheckBoxItemBinding.getInstance(featureContext)
          featureContext.contentResolver
          // Writes 1 when block-notification is currently off and 0 when it is on, flipping the
          // popup-notification setting; the result of the write becomes resolveToast.
          resolveToast = settingsProxy.putInt(2,
              if (!featureManager.isBlockNotifEnabled()) 1 else 0,
              "settings_disable_popup_notification")
        } else if (optionsListTitle == application.getString(
                LauncherR.string.overlay_toolkit_block_call)) {
          val displayContext: Context? =
              DisplayContextCache.getDisplayContext(displayId, application)
          // A result of 0 is PackageManager.PERMISSION_GRANTED. Without READ_PHONE_STATE the code
          // asks for the permission instead of toggling.
          if (application.checkCallingOrSelfPermission(
                  "android.permission.READ_PHONE_STATE") == 0) {
            val notificationManager =
                application.getSystemService("notification") as NotificationManager
            // DND can be toggled only with notification policy access; without it a permission
            // dialog is shown and the toggle is skipped.
            if (notificationManager.isNotificationPolicyAccessGranted) {
              if (BuildFlags.isDevBuild) {
                Log.d(OverlaySettingsManager.TAG, "toggleCallDND")
              }
              val featureManager = FeatureController.cache.getSharedInstance(application)
              val componentName =
                  ComponentName(application, DesktopModeLauncherActivity::class.java)
              val appName = application.resources.getString(LauncherR.string.app_name)
              val extras = Bundle()
              // The extras tell the DND feature that this is a call toggle and name the launcher
              // component and app label; toggleState's result decides whether the tile action
              // continues.
              extras.putBoolean("toggle_call", true)
              extras.putParcelable("component", componentName)
              extras.putString("name", appName)
              resolveToast =
                  featureManager.toggleState(FeaturesR.integer.dnd_feature_id, extras, mode)
            } else {
              // The dialog needs the per-display context; when none is cached for this display no
              // dialog is shown and the click still resolves to false.
              if (displayContext != null) {
                val overlayType =
                    MotoWindowManager.LayoutParams.getConstantInt_TYPE_MOTO_TRUSTED_APPS_OVERLAY()
                if (BuildFlags.isDevBuild) {
                  Log.d(OverlaySettingsManager.TAG, "showOverlayPermissionDialog")
                }
                val currentDialog = settingsManager.permissionDialog
                // A new dialog is built only when none exists or the stored one is hidden, so
                // repeated clicks do not stack dialogs.
                if (currentDialog == null || !currentDialog.isShowing) {
                  val builder = AlertDialog.Builder(displayContext)
                  builder.setTitle(LauncherR.string.overlay_perm_alert_dialog_title)
                  builder.setMessage(LauncherR.string.dnd_access_perm_dialog_message)
                  builder.setPositiveButton(
                      LauncherR.string.overlay_perm_alert_dialog_positive_button,
                      DialogClickListener7(displayContext, 3))
                  val dialog = builder.create()
                  settingsManager.permissionDialog = dialog
                  if (dialog != null) {
                    val window: Window? = dialog.window
                    if (window != null) {
                      // The window type is set before show so the dialog can appear above the
                      // overlay on the target display.
                      window.setType(overlayType)
                    }
                  }
                  val shownDialog = settingsManager.permissionDialog
                  if (shownDialog != null) {
                    shownDialog.show()
                  }
                }
              }
              // A false result skips the tile action and goes straight to hiding the toolkit.
              resolveToast = false
            }
          } else {
            if (displayContext != null) {
              // The permission screen is started from the application context with the flags and
              // launch options set here; it is launched only when a display context exists for
              // this display.
              val permissionIntent = Intent(application, PermissionActivity::class.java)
              permissionIntent.flags = 337641472
              permissionIntent.putExtra("permission", "android.permission.READ_PHONE_STATE")
              val options = ActivityOptions.makeBasic().toBundle()
              options.putInt("key_moto_flags", 4)
              application.startActivity(permissionIntent, options)
            }
            resolveToast = false
          }
        } else {
          // Tiles other than the two toggles always proceed to their tile action.
          resolveToast = true
        }
        if (BuildFlags.isDevBuild) {
          MiscUtils.logDebugBool("success message ", OverlayService.TAG, resolveToast)
        }
        // When resolveToast is true, the screenshot, block-call, block-notification and
        // screen-record tiles each get their action; any other title does nothing more. When it is
        // false, the toolkit is only hidden.
        if (resolveToast) {
          val selectedItem = overlayService.mOptionsListTitle[index] as String
          if (selectedItem == overlayService.getString(
                  LauncherR.string.overlay_toolkit_screenshot)) {
            val layout: View = overlayService.toolkitView!!
            val screenShotBorder: ImageView? =
                layout.findViewById(LauncherR.id.screenshot_border)
            val containerLayout: View = overlayService.mContainer
            // The toolkit container is hidden before the border animation and capture request
            // start.
            containerLayout.visibility = View.GONE
            val featureManager = overlayService.featureManager
            val screenshotDisplayId = overlayService.displayId
            if (BuildFlags.isDevBuild) {
              Log.d(FeatureController.TAG, "takeScreenShot")
            }
            val featureRegistry: FeatureRegistry = featureManager.featureRegistry
            val featureDebug = DebugFlags.debuggable
            if (featureDebug) {
              Log.d(FeatureRegistry.TAG, "takeScreenShot")
            }
            val controller = featureRegistry.getFeature(
                FeaturesR.integer.screenshot_feature_id) as ScreenshotHandler
            if (featureDebug) {
              LogUtil.logWithPrefix(controller.hashCode(), "takeScreenShot:",
                  ScreenshotHandler.TAG)
            }
            if (controller.bound && featureDebug) {
              Log.d(ScreenshotHandler.TAG, "screenshotActive")
            }
            // By default the border fades in; it fades out instead only when the controller flags
            // are non-zero and a non-zero task_id is stored in preferences.
            var animator: ValueAnimator =
                controller.createFadeIn(0.0f, 1.0f, screenShotBorder!!)
            if (controller.flags != 0 &&
                controller.helper.preferences.getInt("task_id", 0) != 0) {
              animator = controller.createFadeOut(0.0f, 1.0f, screenShotBorder)
            }
            // Both listeners are attached before start so they observe the whole animation.
            animator.addListener(IndexedAnimatorListener(controller, 4))
            animator.addListener(FadeOutAnimationListener(controller, screenShotBorder))
            animator.start()
            if (featureDebug) {
              Log.d(ScreenshotHandler.TAG, "takeScreenShotInternal")
            }
            val componentName = ComponentName("com.android.systemui",
                "com.android.systemui.screenshot.ScreenshotInputService")
            val existingConnection = controller.listener
            val controllerContext = controller.context
            // With a connection already held, the capture request is sent straight away; otherwise
            // a connection stub is created for this display and the bind below is attempted.
            if (existingConnection != null) {
              controller.sendScreenshotMessage(screenshotDisplayId, controllerContext)
            } else {
              if (featureDebug) {
                Log.d(ScreenshotHandler.TAG, "getServiceConnection: displayId: " +
                    screenshotDisplayId + ", fullScreen: true")
              }
              controller.listener =
                  PlatformServiceConnectionStub(controller, controllerContext, screenshotDisplayId)
            }
            val serviceConnection = controller.listener
            if (serviceConnection != null) {
              val platformBinder = CheckBoxItemBinding.getInstance(controllerContext)
                  .secondary as TaggedHolder?
              val bindPlatformService: Boolean
              if (platformBinder != null) {
                MotoDesktopLog.debug("NearbyDisplaysRepository",
                    "onBindPlatformService targetComponentName:" + componentName)
                val coreManager =
                    (platformBinder.payload as NearbyDisplaysRepository).coreManager
                // Binding yields false when the platform binder is absent, the core feature is
                // off, the desktop manager is null, or the call throws. Only a true result marks
                // the controller as bound.
                bindPlatformService = try {
                  if (FeatureFlags.motoDesktopCoreEnabled) {
                    val motoDesktopManager: IMotoDesktopManager? =
                        coreManager.motoDesktopManager
                    if (motoDesktopManager != null) {
                      motoDesktopManager.bindPlatformService(componentName, serviceConnection)
                    } else {
                      MotoDesktopLog.debug("MotoDesktopCoreManager",
                          "bindPlatformService mMotoDesktopManager is null")
                      false
                    }
                  } else {
                    false
                  }
                } catch (e: Exception) {
                  LogFormatter.logError(e, StringBuilder("bindPlatformService error:"),
                      "MotoDesktopCoreManager")
                  false
                }
              } else {
                bindPlatformService = false
              }
              if (bindPlatformService) {
                controller.bound = true
              }
            }
            // The event key depends on the mode ordinal: 0, 1 and 2 each map to their own key, for
            // example ordinal 1 gives co_ss_vc, and any other ordinal throws
            // IllegalArgumentException before the count is incremented.
            val screenshotValue = when (overlayService.mMode.ordinal) {
              0 -> "co_ss_gm"
              1 -> "co_ss_vc"
              2 -> "co_ss_tv"
              else -> throw IllegalArgumentException("instrumentScreenshot -> MODE_DEFAULT")
            }
            AppModeUtils.incrementCheckinEventCount(overlayService, screenshotValue)
            // The toolkit is hidden only after the capture request and the event count.
            OverlayService.hideDesktopToolkit(overlayService)
          } else {
            val isBlockCall = selectedItem == overlayService.getString(
                LauncherR.string.overlay_toolkit_block_call)
            val toggleStates = overlayService.toolkitToggleStates
            if (isBlockCall) {
              val featureRegistry: FeatureRegistry =
                  overlayService.featureManager.featureRegistry
              val dndModeController: DndModeController = featureRegistry.getFeature(
                  FeaturesR.integer.dnd_feature_id) as DndModeController
              // When game DND is disabled, only the system DND toast is shown and no toggle state
              // or icon changes.
              if (!dndModeController.gameDndDisabled) {
                if (overlayService.toolkitItemsGrid != null) {
                  overlayService.toolkitItemsGrid!!.clearFocus()
                }
                val optionsListImages = overlayService.mOptionsListImages
                // The image map is read by position, so index picks the entry at that place in the
                // map's iteration order; that order has to match the grid order and index must be
                // in range.
                val currentItem = optionsListImages.entries.toTypedArray()[index]
                val callValue = optionsListImages[currentItem.key] as Boolean
                if (callValue) {
                  overlayService.showToast(LauncherR.string.block_call_on_toast)
                } else {
                  overlayService.showToast(LauncherR.string.block_call_off_toast)
                }
                // The stored flag takes the map's value while the icon is set to its inverse.
                // Example: a stored true shows the on toast, saves true under bl_call and sets the
                // icon state to false.
                toggleStates.put("bl_call", callValue)
                overlayService.toolkitGridAdapter!!.setIconState(index,
                    !callValue)
                val holder =
                    overlayService.toolkitItemsGrid!!.findViewHolderForAdapterPosition(index)
                // After clearFocus, focus goes back to the clicked tile if its view holder is
                // still bound.
                holder?.itemView?.requestFocus()
              } else {
                overlayService.showToast(LauncherR.string.sys_dnd_toast)
              }
            } else if (selectedItem == overlayService.getString(
                    LauncherR.string.overlay_toolkit_block_notif)) {
              if (overlayService.toolkitItemsGrid != null) {
                overlayService.toolkitItemsGrid!!.clearFocus()
              }
              val optionsListImages = overlayService.mOptionsListImages
              val currentItem = optionsListImages.entries.toTypedArray()[index]
              val notifValue = optionsListImages[currentItem.key] as Boolean
              if (notifValue) {
                overlayService.showToast(LauncherR.string.block_notif_on_toast)
              } else {
                overlayService.showToast(LauncherR.string.block_notif_off_toast)
              }
              // Same flow as block call under the bl_nf key, except that no game DND check is made
              // first.
              toggleStates.put("bl_nf", notifValue)
              overlayService.toolkitGridAdapter!!.setIconState(index,
                  !notifValue)
              val holder =
                  overlayService.toolkitItemsGrid!!.findViewHolderForAdapterPosition(index)
              holder?.itemView?.requestFocus()
            } else if (selectedItem == overlayService.getString(
                    LauncherR.string.overlay_toolkit_screenrecord)) {
              if (BuildFlags.isDevBuild) {
                Log.d(OverlayService.TAG, "Toggle Screen Recording")
              }
              val displayContext = overlayService.displayContext
              // The toolkit is hidden here only when the recording status is 0 (idle). For other states it
              // stays open while recording starts.
              if (ActivityHelper.getRecordingStatus(displayContext!!) == 0) {
                OverlayService.hideDesktopToolkit(overlayService)
              }
              // Screen recording starts with the camera preview off, for the current toolkit mode.
              val extras = Bundle()
              extras.putBoolean("extra_showCamera", false)
              val featureManager = overlayService.featureManager
              featureManager.toggleState(FeaturesR.integer.screenrecording_feature_id, extras,
                  overlayService.mMode)
              // Same mode mapping as the screenshot count: ordinals 0 to 2 pick a key and any
              // other ordinal throws, after the recording toggle has already been sent.
              val screenrecordValue = when (overlayService.mMode.ordinal) {
                0 -> "co_sr_gm"
                1 -> "co_sr_vc"
                2 -> "co_sr_tv"
                else -> throw IllegalArgumentException("instrumentScreenrecord -> MODE_DEFAULT")
              }
              AppModeUtils.incrementCheckinEventCount(overlayService, screenrecordValue)
            }
          }
        } else {
          // Reached when the block-notification write or block-call toggle returns false, or when
          // a permission request replaced the toggle.
          OverlayService.hideDesktopToolkit(overlayService)
        }
      }
    }
  }
}
