/*
 * Bundles many small, unrelated jobs into one Runnable so that a handler, timer, thread or
 * executor can run whichever one the taskId picks. The constructor stores the kind and an owning
 * object, and run() casts that object to the type its branch expects, then reads or changes that
 * object's fields. Some branches only log or toggle a flag. Others block on a queue, make network
 * requests, bind a service or delete files in parallel. Two branches post the same instance back
 * to a handler, so they keep running once a second until a permission check passes.
 */
package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.lenovo.hec.vault.utils.BatchOperationUtils;
import com.motorola.mobiledesktop.dbg.ui.MetricsFragment;
import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.readyfor.qs.ui.QuickSettingFileStationFragment;
import com.motorola.readyfor.view.NoticeAllowAccessAllFilesView;
import com.motorola.readyforassist.clipboard.R4PhotosContentJob;
import com.motorola.smartconnect.connectivity.services.McpServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable implements Runnable {
   /**
    * Picks the branch of run() to execute; any value not listed in the switch, negative ones
    * included, falls to the reconnect-progress default branch.
    */
   public final int taskId;
   /**
    * Owner object for the chosen branch; each branch casts it to a fixed type, so a mismatched
    * pairing of taskId and target throws ClassCastException when run() is called.
    */
   public final Object target;

   public TaskRunnable(Object obj, int i) {
      this.taskId = i;
      this.target = obj;
   }

   @Override
   public final void run() {
      switch (this.taskId) {
         // Kinds 0, 1, 2, 3, 7, 8, 10, 11, 12, 13, 14, 22 and 23 were library-internal runnables
         // (recyclerview FastScroller hide and ItemTouchHelper edge scroll, fragment, viewpager2,
         // lifecycle LiveData, media compat, mediarouter dialog / provider-service discovery release /
         // global router, preference) that no app code constructs; they do nothing now.
         case 0:
         case 1:
         case 2:
         case 3:
            return;
         case 4: {
            Log.d("R4SS GassianBlurDialog", "enable menuItemAudio...");
            // Re-enables the dialog's audio switch only if it has been created; a null switch
            // leaves nothing to do.
            Switch audioSwitch = ((GaussianBlurDialog) this.target).mAudioSwitch;
            if (audioSwitch != null) {
               audioSwitch.setEnabled(true);
            }

            return;
         }
         case 5: {
            ChooserWindow channel = (ChooserWindow) this.target;
            try {
               // Sends queued packets until the channel is marked as finished
               while (!channel.initialized) {
                  // take() blocks this thread until a packet is queued; an interruption or other
                  // exception escapes to the outer catch and ends the sender loop for good.
                  byte[] data = (byte[]) ((LinkedBlockingQueue) channel.owner).take();
                  // Null or zero-length payloads are dropped without a send or a warning.
                  if (data != null && data.length > 0) {
                     // Re-checks state after the blocking take, because the channel may have
                     // finished or lost its socket while this thread waited.
                     boolean sendable = !channel.initialized && (DatagramSocket) channel.holder != null;
                     if (!sendable) {
                        MotoDesktopLog.warn("UdpHceChannel", "send in invalid state");
                        continue;
                     }

                     // Each packet goes to the channel's stored socket address; a failed send is
                     // only logged, and the loop goes on with the next queued packet.
                     DatagramPacket packet = new DatagramPacket(data, 0, data.length, (InetSocketAddress) channel.handle);
                     try {
                        ((DatagramSocket) channel.holder).send(packet);
                     } catch (IOException e) {
                        MotoDesktopLog.warnWithThrowable("UdpHceChannel", "send failed", e);
                     }
                  }
               }
            } catch (Exception e) {
               MotoDesktopLog.warnWithThrowable("HceChannel", "exit with exception", e);
            }

            return;
         }
         case 6:
            // Passes -1 to setDowntime when this delayed task fires.
            MotoDesktopLog.debug("InstantSharingManager", "Time to disable downtime");
            ((InstantSharingManager) this.target).setDowntime(-1L);
            return;
         case 7:
         case 8:
            return;
         case 9:
            ((McpServiceHelper) this.target).executor.execute(new ConnectionTaskRunnable(this, 0));
            return;
         case 10:
         case 11:
         case 12:
            return;
         case 13:
         case 14:
            return;
         case 15:
            ((MetricsFragment) this.target).mMirrorDisplayLayout.getClass();
            Log.d("MirrorDisplayLayout", "destroySurfaceView");
            return;
         case 16: {
            MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.target;
            MotoDesktopLog.info("MotoDesktopCoreManager", "bCoreServiceReady:" + manager.ready + " mRetryCount:" + manager.attempts);
            // Retries while the core service is not ready and at most five attempts have been
            // made; at attempts 5 it binds once more and counts to 6, and the next run takes the
            // else branch.
            if (!manager.ready && manager.attempts <= 5) {
               MotoDesktopLog.info("MotoDesktopCoreManager", "bindCoreService");
               ++manager.attempts;
               try {
                  Intent intent = new Intent();
                  // The flag chooses which of the two service components is the bind target.
                  intent.setComponent(ComponentName.unflattenFromString(FeatureFlags.useAospApiService
                        ? "com.motorola.mobiledesktop/com.motorola.mobiledesktop.AospApiService"
                        : "com.motorola.mobiledesktop.core/com.motorola.mobiledesktop.core.MotoDesktopService"));
                  MotoDesktopCoreManager.appContext.bindService(intent, manager.serviceConnection, 4097);
               } catch (Exception e) {
                  MotoDesktopLog.errorWithThrowable("MotoDesktopCoreManager", "bindService failed.", e);
                  // A SecurityException means the target service refused this caller, so a device
                  // id is generated and a toast tells the user; other failures are only logged.
                  if (e instanceof SecurityException) {
                     MotoDesktopLog.warnNoDetail("MotoDesktopCoreManager", "bindService failed, install release SC on UD");
                     Utils.generateRealDeviceId(MotoDesktopCoreManager.appContext, manager.getDeviceSerial());
                     ToastHelper.makeText(MotoDesktopCoreManager.appContext, R.string.core_illegal_access, 0).show();
                  }
               }
            } else {
               if (manager.attempts > 5) {
                  MotoDesktopLog.warn("MotoDesktopCoreManager", "failed to bind service with max retries");
               }

               // Once the service is ready or retries are exhausted, pending refresh callbacks are
               // removed and the counter is reset to 0 for a later bind cycle.
               manager.handler.removeCallbacks(manager.refreshTask);
               manager.attempts = 0;
            }

            return;
         }
         case 17: {
            MotoUpdateManager updateManager = (MotoUpdateManager) this.target;
            try {
               String url = "https://appstore.example/ams/api/appinfo4thirdparty?pn=com.motorola.mobiledesktop&cid=YOUR_CLIENT_ID";
               Activity activity = updateManager.activity;
               if (activity != null) {
                  Context applicationContext = activity.getApplicationContext();
                  // Debug builds may query the test server instead
                  if (applicationContext.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("rf_prc_upgrade_debug_enabled", false)) {
                     url = "https://appstore-beta.example/ams/api/appinfo4thirdparty?pn=com.motorola.mobiledesktop&cid=YOUR_CLIENT_ID";
                  }
               }

               HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
               try {
                  connection.setRequestMethod("GET");
                  // Read and connect timeouts are both 3000 ms, so an unreachable server ends in
                  // an IOException that is caught and logged below.
                  connection.setReadTimeout(3000);
                  connection.setConnectTimeout(3000);
                  int responseCode = connection.getResponseCode();
                  if (responseCode == 200) {
                     InputStream inputStream = connection.getInputStream();
                     InputStreamReader streamReader = new InputStreamReader(inputStream);
                     BufferedReader reader = new BufferedReader(streamReader);
                     StringBuilder body = new StringBuilder();

                     try {
                        while (true) {
                           String line = reader.readLine();
                           if (line == null) {
                              break;
                           }

                           // Lines are joined without separators; the parser receives the whole
                           // response body as one string.
                           body.append(line);
                        }
                     } finally {
                        reader.close();
                        streamReader.close();
                        inputStream.close();
                     }
                     int remoteCode = MotoUpdateManager.parseVersionCode(updateManager, body.toString());
                     int localCode = Utils.getSCVersionCode(updateManager.activity);
                     // The store popup appears only when the remote version code is strictly
                     // greater than the installed one; equal codes show nothing.
                     if (remoteCode > localCode) {
                        MotoUpdateManager.showAppStorePopup(updateManager);
                     }

                     MotoDesktopLog.info("MotoUpdateManager", "verison=" + remoteCode + " localCode=" + localCode);
                     // Returning here still runs the finally block, so the connection is
                     // disconnected on every path.
                     return;
                  }

                  MotoDesktopLog.warnNoDetail("MotoUpdateManager", "Get version from le fail,code=" + responseCode);
               } finally {
                  connection.disconnect();
               }
            } catch (MalformedURLException e) {
               MotoDesktopLog.warn("MotoUpdateManager", "err:" + e);
            } catch (IOException e) {
               MotoDesktopLog.warn("MotoUpdateManager", "err:" + e);
            }

            return;
         }
         case 18: {
            StringBuilder message = new StringBuilder("ConnectTimeout mConnectByScanQrCode: ");
            NearbyDisplaysRepository repository = (NearbyDisplaysRepository) this.target;
            // Logs whether this connection was started by scanning a QR code.
            CommonUtils2.appendBooleanAndLog(message, "NearbyDisplaysRepository", repository.scannedQrCode);
            // On timeout, the display link is torn down, listeners hear of the failure, and
            // scanning restarts with a zero argument.
            repository.coreManager.disconnectWifiDisplay();
            NearbyDisplaysRepository.notifyDisplayConnectFailed(repository);
            repository.scheduleRestartScan(0);
            return;
         }
         case 19: {
            MobileDesktopApplication application = MobileDesktopApplication.instance;
            SharehubFilesViewModel2 viewModel = (SharehubFilesViewModel2) this.target;
            ArrayList uris = viewModel.files;
            ArrayList succeeded;
            // An empty list, or a first uri without an authority, skips every delete and leaves
            // files empty.
            if (uris != null && !uris.isEmpty() && ((Uri) uris.get(0)).getAuthority() != null) {
               MotoDesktopLog.info("SharehubFilesUtils", "NFSClient deleteFiles uris size " + uris.size() + " uris: " + uris
                     + "   coreNum:" + Runtime.getRuntime().availableProcessors());
               // Group the delete operations by the document id prefix
               HashMap operationsByRoot = new HashMap();
               for (Uri uri : (ArrayList<Uri>) uris) {
                  try {
                     // A document id such as "primary:Download/a.txt" gives the root "primary";
                     // ids without a colon are skipped, and ":a.txt" gives an empty root that is
                     // skipped too.
                     String documentId = BatchOperationUtils.INSTANCE.getDocumentIDByUri(uri);
                     if (documentId != null && documentId.contains(":")) {
                        String root = documentId.substring(0, documentId.indexOf(":"));
                        if (root.isEmpty()) {
                           continue;
                        }

                        ((ArrayList) operationsByRoot.computeIfAbsent(root, new ListFactory2(19))).add(ContentProviderOperation.newDelete(uri).build());
                     }
                  } catch (Exception e) {
                     // Failures while resolving one uri are logged and do not stop the others.
                     MotoDesktopLog.warnNoDetail("SharehubFilesUtils", "NFSClient uri:" + uri + " delete failed! " + e.getMessage());
                  }
               }

               succeeded = new ArrayList();
               ArrayList futures = new ArrayList();
               for (ArrayList operations : (Collection<ArrayList>) operationsByRoot.values()) {
                  // Each root batch runs asynchronously on the shared executor with its own
                  // timeout; the shared succeeded list is passed to every batch task.
                  futures.add(FutureUtils.withTimeout(CompletableFuture.runAsync(new TaskRunnable7(application, uris, operations, succeeded, 12), DocumentRegistry.executor), TimeUnit.SECONDS));
               }

               try {
                  // Waits for every batch; one failed or timed-out batch throws here, is logged,
                  // and the code still goes on to report the result.
                  CompletableFuture.allOf((CompletableFuture[]) futures.toArray(new CompletableFuture[0])).get();
               } catch (Exception e) {
                  MotoDesktopLog.info("SharehubFilesUtils", "NFSClient deleteFiles error " + e);
               }

               // Comparing the uri count with succeeded.size() in this log shows how many deletes
               // did not finish.
               MotoDesktopLog.info("SharehubFilesUtils", "NFSClient deleteFiles uris size " + uris.size() + " succeedSize: " + succeeded.size());
            } else {
               MotoDesktopLog.info("SharehubFilesUtils", "NFSClient deleteFiles error uris: " + uris);
               succeeded = new ArrayList();
            }

            // files is the same list as uris, so it is emptied only after the waits above
            // and is then left holding only succeeded.
            viewModel.files.clear();
            viewModel.files.addAll(succeeded);
            // postValue lets this background thread notify observers; TRUE is posted whether any
            // deletes succeeded or not.
            viewModel.deleteResult.postValue(Boolean.TRUE);
            return;
         }
         case 20: {
            NoticeAllowAccessAllFilesView view = (NoticeAllowAccessAllFilesView) this.target;
            view.getClass();
            // An empty or null target package hides the notice entirely.
            if (TextUtils.isEmpty(view.targetPackage)) {
               view.setVisibility(View.GONE);
            } else {
               TextView contentView = (TextView) view.findViewById(R.id.contentTv);
               TextView grantView = (TextView) view.findViewById(R.id.grantPermissionView);
               // If the target package equals this device's id, the request is local and the
               // settings text is shown; otherwise the remote label is named and the user is sent
               // to continue on the other device.
               if (Utils.getRealDeviceId(view.getContext()).equals(view.targetPackage)) {
                  contentView.setText(R.string.local_request_files_permission_des);
                  grantView.setText(R.string.enable_in_settings);
               } else {
                  contentView.setText(view.getResources().getString(R.string.grant_remote_access_all_files_permission, view.targetLabel + ""));
                  grantView.setText(R.string.continue_on_device);
               }

               view.setVisibility(View.VISIBLE);
            }

            return;
         }
         case 21: {
            PermissionAndSwitchStatusHelper helper = (PermissionAndSwitchStatusHelper) this.target;
            // The switch preference is written as true each time, before the USB state is
            // compared.
            helper.prefs.putBoolean("qc_switch", Boolean.TRUE);
            boolean usbConnected = helper.stateManager.usbConnected;
            // Refresh runs only when the USB state differs from the last one recorded, so repeated
            // runs with no change do nothing beyond the preference write.
            if (usbConnected != helper.dataFlag) {
               helper.dataFlag = usbConnected;
               MotoDesktopLog.debug("PermissionAndSwitchStatusHelper", "isUsbConnected :" + helper.dataFlag);
               helper.refreshIfChanged();
            }

            return;
         }
         case 22:
         case 23:
            return;
         case 24: {
            KeyHasher holder = (KeyHasher) this.target;
            // The fragment is kept in the holder's second slot; its context is used for the
            // overlay permission check.
            boolean canDrawOverlays = Settings.canDrawOverlays(((QuickSettingFileStationFragment) holder.second).getContext());
            MiscUtils.logConcatBool("canDrawOverlays: ", "QuickSettingFileStationFragment", canDrawOverlays);
            // On success, removing all callbacks and messages also cancels any repost of this
            // runnable still pending on the handler.
            if (canDrawOverlays) {
               ((QuickSettingFileStationFragment) holder.second).checkStartFileStationPanel();
               ((QuickSettingFileStationFragment) holder.second).mHandler.removeCallbacksAndMessages((Object) null);
            } else {
               // Poll again until the overlay permission is granted
               ((QuickSettingFileStationFragment) holder.second).mHandler.postDelayed(this, 1000L);
            }

            return;
         }
         case 25: {
            // The permission is queried twice, once for this log and once for the decision, so the
            // two values can differ if the user changes it in between.
            MotoDesktopLog.debug("QuickSettingFileStationFragment", "hasExternalStoragePermission: " + Environment.isExternalStorageManager());
            boolean externalStorageManager = Environment.isExternalStorageManager();
            AppHelper helper = (AppHelper) this.target;
            if (externalStorageManager) {
               ((QuickSettingFileStationFragment) helper.target).startShareHub();
               ((QuickSettingFileStationFragment) helper.target).mHandler.removeCallbacksAndMessages((Object) null);
            } else {
               // Poll again until all-files access is granted
               ((QuickSettingFileStationFragment) helper.target).mHandler.postDelayed(this, 1000L);
            }

            return;
         }
         case 26:
            ((ConnectSettingsProvider) this.target).mousePrimaryPending = false;
            return;
         case 27: {
            R4PhotosContentJob job = (R4PhotosContentJob) this.target;
            // The job schedules itself again with the stored JobInfo before finishing the current
            // run.
            job.getSystemService(JobScheduler.class).schedule(R4PhotosContentJob.jobInfo);
            AssistLog.logDebug("R4A_PhotosContentJob", "JOB SCHEDULED!");
            // false tells JobScheduler this run needs no retry, because a fresh schedule was just
            // placed.
            job.jobFinished(job.jobParams, false);
            return;
         }
         case 28: {
            RdpServiceHelper helper = (RdpServiceHelper) this.target;
            // Holding the helper's monitor keeps this reset from interleaving with other code
            // synchronized on the same helper.
            synchronized (helper) {
               MotoDesktopLog.info("RdpServiceHelper", "handleInviteTimeout");
               helper.retryCount = 0;
               helper.connectStatusMap.clear();
               if (helper.remoteClient != null) {
                  // The remote client is given service id 1 and notified of the stop before
                  // reset() runs; with no client, only the counters and status map are cleared.
                  helper.remoteClient.setServiceId(1);
                  helper.notifyStop(helper.remoteClient);
               }

               helper.reset();
            }

            return;
         }
         default: {
            DelayedActionTask task = (DelayedActionTask) this.target;
            ((ReconnectDialogController) task.target).retryCount++;
            String reconnecting = MobileDesktopApplication.instance.getResources().getString(R.string.reconnecting);
            ReconnectDialogController controller = (ReconnectDialogController) task.target;
            // The count is appended straight after the string, e.g. retryCount 3 gives the
            // resource text followed by "3".
            String progressText = reconnecting + String.valueOf(controller.retryCount);
            MiscUtils.logDebug("progressText is:", progressText, "R4SS ReconnectDialog");
            controller.progressText.setText(progressText);
            ScreenShareActivity activity = controller.activity;
            // Stop at the 31st attempt or when the helper's wsState is 0
            if (activity != null
                  && (controller.retryCount == 31 || activity.screenShareViewModel.connection.getScreenShareHelper().wsState == 0)) {
               // Status 0 ends the reconnect attempt, and the timer is cancelled and cleared so no
               // further runs are scheduled.
               controller.activity.onConnectionStatus(0);
               Timer timer = controller.timer;
               if (timer != null) {
                  timer.cancel();
                  controller.timer = null;
               }

               return;
            }

            ScreenShareActivity current = controller.activity;
            if (current != null) {
               // On other runs the activity receives the current attempt number as its status.
               current.onConnectionStatus(controller.retryCount);
            }

            return;
         }
      }
   }
}
