/*
 * Runs a single universal-control session in which a remote client drives this device's display
 * through virtual mouse, keyboard and, where supported, touch input. A session starts from
 * requestControl, which sends a request and waits for a cmd 3 reply, or from an incoming request
 * accepted through acceptConnect. Both paths reach changeToConnected, which records the client and
 * cid, creates the input devices and registers a configuration receiver. handleRemoteMsg
 * dispatches the peer's commands by cmd number, and every teardown path (peer disconnect, failure,
 * socket close, a new session for the same device) goes through changeToDisconnected. The one
 * shared instance keeps its state in public fields that the event bus, main-looper callbacks and a
 * single-thread executor all touch.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.EcosystemDeviceHelper;
import org.greenrobot.eventbus.EventBus;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ReceiverCompat;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.R4ConnectivityTask;
import com.motorola.mobiledesktop.ClientFlagPair;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.SessionManager;
import com.motorola.mobiledesktop.DebugLog;
import org.greenrobot.eventbus.Subscribe;
import com.motorola.mobiledesktop.ConnectSettingsProvider;
import com.motorola.mobiledesktop.service.beans.UniversalControlData;
import com.motorola.mobiledesktop.RemoteTaskRunnable;
import com.motorola.mobiledesktop.ControlStateChangedEvent;
import com.motorola.mobiledesktop.ControlTask;
import com.motorola.mobiledesktop.UniversalControlReceiver;
import com.motorola.mobiledesktop.OrientationSensorListener;
import com.motorola.mobiledesktop.DisplayUtils4;
import com.motorola.mobiledesktop.RemoteVersionHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UniversalControlServiceHelper extends BaseServiceHelper {
   /**
    * Set by getInstance; once created, every later call returns it regardless of the Context
    * passed.
    */
   public static UniversalControlServiceHelper instance;
   /**
    * Static, so setSupport affects the whole process, not one helper.
    */
   public static boolean supportEnabled;
   public double scaleFactor;
   public final SessionManager sessionManager;
   /**
    * A cid of -1 means no confirmed connection. connectedClient can be non-null while this is -1,
    * because requestControl stores the client before any reply arrives.
    */
   public int connectedCid = -1;
   public RemoteClient connectedClient = null;
   /**
    * Non-null only while registered; changeToDisconnected unregisters it and clears it under the
    * instance lock.
    */
   public UniversalControlReceiver configReceiver;
   public UniversalControlReceiver userPresentReceiver;
   /**
    * Single thread, so cmd 1 tasks and invite tasks run one at a time, in submission order, off
    * the caller's thread.
    */
   public final ExecutorService executor8;
   /**
    * Maps a real device id to the last show-screen flag that device sent with cmd 8.
    */
   public final HashMap showScreenMap = new HashMap();
   /**
    * Each input token is -1 when no device exists; destroyInput releases only tokens that are not
    * -1 and then resets them.
    */
   public int mouseToken = -1;
   public int keyboardToken = -1;
   public int touchToken = -1;
   public boolean pointerShown = false;
   public Sensor rotationSensor;
   public Sensor lightSensor;
   public Sensor linearAccelSensor;
   public final SensorManager sensorManager;
   public float[] accelValues = new float[3];
   public float[] lightValues = new float[1];
   /**
    * One listener receives events from all three sensors registered in startSensors.
    */
   public final OrientationSensorListener sensorListener = new OrientationSensorListener(this);

   public UniversalControlServiceHelper(Context context) {
      // Service id 26 is also hard-coded in the notifier, version and client calls below, so it
      // must stay in step with this value.
      super(context, 26);
      this.sensorManager = (SensorManager)context.getSystemService("sensor");
      this.sessionManager = SessionManager.getInstance(this.context);
      EventBus.getDefault().register(this);
      // When the flags are off, supportEnabled is left untouched rather than being set to false.
      if (FeatureFlags.enabled && FeatureFlags.isUniversalControlSupported()) {
         setSupport(true);
      }

      this.executor8 = Executors.newSingleThreadExecutor();
   }

   public static UniversalControlServiceHelper getInstance(Context context) {
      if (instance == null) {
         synchronized(UniversalControlServiceHelper.class) {
            if (instance == null) {
               instance = new UniversalControlServiceHelper(context);
            }
         }
      }
      return instance;
   }

   /**
    * Enabling registers a default version of 2 for service 26. Disabling only clears the flag and
    * leaves that version in place.
    */
   public static void setSupport(boolean val) {
      MiscUtils.logConcatBool("setSupport:", "UniversalControlServiceHelper", val);
      supportEnabled = val;
      if (val) {
         RemoteVersionHelper.versionManager.putDefaultVersion(26, 2);
      }

   }

   @Override
   public final void onSessionStart(String deviceId) {
      // An empty deviceId matches any held client. If the held client is only a pending request,
      // requestDisconnectControl sends nothing because the cid is still -1.
      if (this.connectedClient != null && (TextUtils.isEmpty(deviceId) || DeviceHelper.getInstance().isSameDevice(this.connectedClient.getDeviceId(), deviceId))) {
         this.requestDisconnectControl(this.connectedClient);
      }
   }

   /**
    * The status-4 guard makes repeat calls no-ops, so a duplicate accept or reply cannot create a
    * second set of input devices or receivers. The helper stores a clone with service id 26 rather
    * than the caller's object.
    */
   public final void changeToConnected(int cid, RemoteClient client) {
      if (this.connectStatus != 4) {
         MotoDesktopLog.info("UniversalControlServiceHelper", "changeToConnected cid:" + cid);
         this.connectStatus = 4;
         this.connectedCid = cid;
         this.connectedClient = client.clone();
         this.connectedClient.setServiceId(26);
         this.connectionTracker.update(this.serviceId, null);
         this.connectionNotifier.connectClient(26, client);
         this.createInput(client);
         // The fold-state action is registered only under the same fold and display-id condition
         // that changeToDisconnected checks when it unregisters, so the two stay paired.
         if (this.configReceiver == null) {
            this.configReceiver = new UniversalControlReceiver(this, 0);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
            ReceiverCompat.registerReceiver(this.context, this.configReceiver, filter, Context.RECEIVER_EXPORTED);
            if (Utils.isFoldDeviceOrSimulated(this.context) && FeatureFlags2.supportsDisplayId) {
               filter = new IntentFilter();
               filter.addAction("com.motorola.smartconnect.action.ACTION_FOLD_STATE_CHANGE");
               EcosystemDeviceHelper.getInstance(this.context).registerReceiver(this.configReceiver, filter);
            }
         }

         // Mode 0 is posted on connect. changeToDisconnected posts mode 3 for the same device id.
         this.connectionManager.executeHandler.post(new R4ConnectivityTask(this.connectionManager, client.getDeviceId(), 0));
         this.notifyConnectAsync(client);
         // The start event is logged and the duration started only once per pending reconnect. The
         // flag is cleared here, and changeToDisconnected later stops that duration.
         if (this.reconnectPending) {
            Map<String, String> mapDebug = new LinkedHashMap();
            mapDebug.put("fun", "3");
            Analytics2 an2 = Analytics2.getInstance(this.context);
            an2.logEvent("su_pc_sc_s", mapDebug);
            this.reconnectPending = false;
            an2.startDuration("dur_su_pc_sc", mapDebug);
         }

      }
   }

   /**
    * Runs unconditionally, even when nothing is connected. connectedClient is cleared last because
    * the notifier, the connectivity task and notifyStop all read it first.
    */
   public final void changeToDisconnected() {
      MotoDesktopLog.info("UniversalControlServiceHelper", "changeToDisconnected cid:" + this.connectedCid);
      if (this.connectedClient != null) {
         this.connectionNotifier.disconnectClient(26, this.connectedClient);
      }

      this.connectStatus = 0;
      this.connectedCid = -1;
      if (this.connectedClient != null) {
         this.connectionManager.executeHandler.post(new R4ConnectivityTask(this.connectionManager, this.connectedClient.getDeviceId(), 3));
      }

      this.connectionTracker.update(this.serviceId, null);
      // The pointer is hidden and the inputs released on every call. destroyInput skips tokens
      // that are already -1, so repeated disconnects are harmless.
      this.setPointer(false);
      this.destroyInput();
      // The null check and the reset both happen inside the lock, so two racing disconnects cannot
      // unregister the same receiver twice.
      synchronized(this) {
         if (this.configReceiver != null) {
            this.context.unregisterReceiver(this.configReceiver);
            if (Utils.isFoldDeviceOrSimulated(this.context) && FeatureFlags2.supportsDisplayId) {
               EcosystemDeviceHelper.getInstance(this.context).unregisterReceiver(this.configReceiver);
            }

            this.configReceiver = null;
         }
      }

      // Receives null when no client was held.
      this.notifyStop(this.connectedClient);
      this.connectedClient = null;
      Map<String, String> mapDebug = new LinkedHashMap();
      mapDebug.put("fun", "3");
      // The duration is stopped on every disconnect, whether or not a matching start was logged.
      Analytics2.getInstance(this.context).stopDuration("dur_su_pc_sc", mapDebug);
   }

   public final void createInput(RemoteClient client) {
      // Tokens are allocated here; the virtual devices are created on the input manager's handler
      ConnectSettingsProvider R4Input = ConnectSettingsProvider.getInstance(this.context);
      String realDeviceId = client.getRealDeviceId();
      // The mouse message carries 0 as its second argument when display-id support is on, and -1
      // otherwise.
      int mouseArg = FeatureFlags2.supportsDisplayId ? 0 : -1;
      // Tokens come from a counter shared through ConnectSettingsProvider, so the mouse and
      // keyboard tokens differ, with the keyboard one being the next value.
      int token = R4Input.tokenCounter.incrementAndGet();
      Handler handler = R4Input.handler;
      handler.sendMessage(handler.obtainMessage(2, token, mouseArg, realDeviceId));
      this.mouseToken = token;
      R4Input = ConnectSettingsProvider.getInstance(this.context);
      realDeviceId = client.getRealDeviceId();
      token = R4Input.tokenCounter.incrementAndGet();
      handler = R4Input.handler;
      handler.sendMessage(handler.obtainMessage(0, token, 0, realDeviceId));
      this.keyboardToken = token;
      DebugLog.appendAndLog(new StringBuilder("createInput mVirtualMouseToken:").append(this.mouseToken).append(" mVirtualKeyboardToken:"), this.keyboardToken, "UniversalControlServiceHelper");
      // Touch needs both the flag and a default display mode. Without them touchToken stays as it
      // was, which is -1 after destroyInput, and responseControl then reports no touch support.
      if (FeatureFlags2.supportsTouchInput) {
         MotoDisplayMode mode = DisplayUtils4.getDefaultDisplayMode(this.context);
         if (mode != null) {
            R4Input = ConnectSettingsProvider.getInstance(this.context);
            this.touchToken = R4Input.createTouchScreen(0, mode.width, mode.height, client.getRealDeviceId());
         }
      }

   }

   /**
    * Each live token is released with its own message type, carrying the boxed token. Calling this
    * twice sends nothing the second time.
    */
   public final void destroyInput() {
      if (this.mouseToken != -1) {
         ConnectSettingsProvider R4Input = ConnectSettingsProvider.getInstance(this.context);
         Handler handler = R4Input.handler;
         handler.sendMessage(handler.obtainMessage(3, Integer.valueOf(this.mouseToken)));
         this.mouseToken = -1;
      }

      if (this.keyboardToken != -1) {
         ConnectSettingsProvider R4Input = ConnectSettingsProvider.getInstance(this.context);
         Handler handler = R4Input.handler;
         handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(this.keyboardToken)));
         this.keyboardToken = -1;
      }

      if (this.touchToken != -1) {
         ConnectSettingsProvider R4Input = ConnectSettingsProvider.getInstance(this.context);
         Handler handler = R4Input.handler;
         handler.sendMessage(handler.obtainMessage(14, Integer.valueOf(this.touchToken)));
         this.touchToken = -1;
      }

      MotoDesktopLog.debug("UniversalControlServiceHelper", "destroyInput");
   }

   /**
    * The current mode of display 0 is used when available, and the real metrics otherwise.
    * Example: mode 1080x2400 at rotation 1 is reported as width 2400 and height 1080. Portrait
    * rotations are reported unswapped.
    */
   public final void setDisplaySize(UniversalControlData controlData) {
      DisplayManager displayManager = (DisplayManager)this.context.getSystemService("display");
      Display display = displayManager.getDisplay(0);
      DisplayMetrics displayMetrics = new DisplayMetrics();
      display.getRealMetrics(displayMetrics);
      MotoDisplayMode mode = MotoDesktopCoreManager.getInstance(this.context).getCurrentDisplayMode(0);
      int rotation = display.getRotation();
      if (mode != null) {
         controlData.setWidth(mode.width);
         controlData.setHeight(mode.height);
      } else {
         controlData.setWidth(displayMetrics.widthPixels);
         controlData.setHeight(displayMetrics.heightPixels);
      }

      // In landscape the reported width must be the longer side
      if (rotation == 1 || rotation == 3) {
         // If the mode exists but is already wider than tall, the metrics are checked instead. For
         // example, mode 2400x1080 with metrics 1080x2400 is overwritten with 2400x1080 taken from
         // the metrics.
         if (mode != null && mode.width < mode.height) {
            controlData.setWidth(mode.height);
            controlData.setHeight(mode.width);
         } else if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            controlData.setWidth(displayMetrics.heightPixels);
            controlData.setHeight(displayMetrics.widthPixels);
         }
      }

   }

   /**
    * Returns null during a pending request even though connectedClient is set.
    */
   public final RemoteClient getConnectedClient() {
      if (this.connectedCid != -1) {
         return this.connectedClient;
      }
      return null;
   }

   /**
    * Registers the rotation-vector, light and linear-acceleration sensors at normal delay on the
    * shared listener, then runs a ControlTask of type 0 on the main looper one second later.
    */
   public final void startSensors(RemoteClient client) {
      this.rotationSensor = this.sensorManager.getDefaultSensor(11);
      this.sensorManager.registerListener(this.sensorListener, this.rotationSensor, 3);
      this.lightSensor = this.sensorManager.getDefaultSensor(5);
      this.sensorManager.registerListener(this.sensorListener, this.lightSensor, 3);
      this.linearAccelSensor = this.sensorManager.getDefaultSensor(10);
      this.sensorManager.registerListener(this.sensorListener, this.linearAccelSensor, 3);
      (new Handler(Looper.getMainLooper())).postDelayed(new ControlTask(this, client, 0), 1000L);
   }

   public final void requestControl(RemoteClient client) {
      // Acts only from status 0, so a second request while one is pending or connected is ignored.
      // Status 1 is what lets a non-accepting cmd 3 reply reset the request in handleRemoteMsg.
      if (client != null && this.connectStatus == 0) {
         MotoDesktopLog.debug("UniversalControlServiceHelper", "requestControl:" + client.getDeviceId());
         this.connectedClient = client.clone();
         this.connectStatus = 1;
         UniversalControlData controlData = new UniversalControlData(0);
         this.connectionManager.sendDataWithSource(client, controlData, false, false);
         this.notifyStart(client);
      }
   }

   /**
    * Sends cmd 5 but changes no local state. The peer's cmd 6 reply is what triggers
    * changeToDisconnected.
    */
   public final void requestDisconnectControl(RemoteClient client) {
      DebugLog.appendAndLog(new StringBuilder("requestDisconnectControl mConnectedCid:"), this.connectedCid, "UniversalControlServiceHelper");
      if (client != null && this.connectedCid != -1) {
         UniversalControlData controlData = new UniversalControlData(5);
         controlData.setCid(this.connectedCid);
         this.connectionManager.sendDataWithSource(client, controlData, false, false);
      }
   }

   /**
    * Sends cmd 2 with code 1 for accepted or 2 for denied. Touch support is reported as true only
    * when touchToken is positive, so it reflects the input devices that exist at call time.
    */
   public final void responseControl(RemoteClient client, int cid, boolean accepted) {
      MotoDesktopLog.debug("UniversalControlServiceHelper", "responseControl cid:" + cid + " allow:" + accepted);
      UniversalControlData controlData = new UniversalControlData(2);
      this.setDisplaySize(controlData);
      controlData.setCode(accepted ? 1 : 2);
      controlData.setCid(cid);
      controlData.setSupportTouch(this.touchToken > 0);
      this.connectionManager.sendSimple(client, controlData);
   }

   public final void setPointer(boolean visible) {
      MiscUtils.logConcatBool("setPointer:", "UniversalControlServiceHelper", visible);
      this.pointerShown = visible;
      // With display-id support the icon is set on display 0. Otherwise the desktop manager's
      // pointer flag is used, a missing manager is only logged, and any exception is printed and
      // swallowed.
      if (FeatureFlags2.supportsDisplayId) {
         MotoDesktopCoreManager.getInstance(this.context).setPointerIconVisible(visible, 0);
         if (!visible) {
            MotoDesktopCoreManager.getInstance(this.context).setPointerIconVisible(true, 0);
         }
      } else {
         MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(this.context);
         try {
            IMotoDesktopManager desktopManager = coreManager.motoDesktopManager;
            if (desktopManager != null) {
               desktopManager.setShowRdpPointer(visible);
            } else {
               MotoDesktopLog.debug("MotoDesktopCoreManager", "setShowRdpPointer mMotoDesktopManager is null");
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // Showing the pointer wakes display 0. Hiding it posts a ControlStateChangedEvent on the
      // default bus.
      if (visible) {
         MotoDesktopCoreManager.getInstance(this.context).wakeUpDisplay(0);
      } else {
         EventBus.getDefault().post(new ControlStateChangedEvent());
      }
   }

   @Override
   public final void acceptConnect(RemoteClient remoteClient) {
      MotoDesktopLog.debug("UniversalControlServiceHelper", "acceptConnect:" + remoteClient);
      // The client's data must be a UniversalControlData, or the cast throws. Connecting first
      // creates touchToken before responseControl reads it to report touch support.
      UniversalControlData controlData = (UniversalControlData)remoteClient.getData();
      this.changeToConnected(controlData.getCid(), remoteClient);
      this.responseControl(remoteClient, controlData.getCid(), true);
   }

   @Override
   public final void denyConnect(RemoteClient remoteClient, boolean userAction) {
      MotoDesktopLog.debug("UniversalControlServiceHelper", "denyConnect client=" + remoteClient + ", userAction:" + userAction);
      // Acts only in status 2. In any other status the denial is ignored and nothing is sent.
      if (this.connectStatus == 2) {
         this.connectStatus = 0;
         UniversalControlData controlData = (UniversalControlData)remoteClient.getData();
         this.responseControl(remoteClient, controlData.getCid(), false);
         this.notifyStop(remoteClient);
      }

   }

   @Override
   public final void handleFailure(RemoteClient client, int code, String msg) {
      MotoDesktopLog.debug("UniversalControlServiceHelper", MiscUtils.buildIntString(code, "handleFailure reset, code:", " deviceId:").append(client.getDeviceId()).toString());
      // Only a failure for the device currently held ends the session. Failures for other devices
      // are ignored.
      if (this.connectedClient != null && DeviceHelper.getInstance().isSameDevice(this.connectedClient.getDeviceId(), client.getDeviceId())) {
         this.changeToDisconnected();
         this.setPointer(false);
         this.notifyFailure(client, code, msg);
      }
   }

   @Override
   public final void handleWsClosed(RemoteClient client) {
      RemoteClient current = this.connectedClient;
      if (current != null && DeviceHelper.getInstance().isSameDevice(current.getDeviceId(), client.getDeviceId())) {
         this.changeToDisconnected();
      }
   }

   /**
    * The event's contents are not read. The handler only checks whether any projection host
    * exists, registering the user-present receiver once when one does and unregistering it when
    * none remain.
    */
   @Subscribe
   public void onSessionAvailableEvent(ClientFlagPair event) {
      if (this.sessionManager.projectionHosts.size() > 0) {
         if (this.userPresentReceiver == null) {
            this.userPresentReceiver = new UniversalControlReceiver(this, 1);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.USER_PRESENT");
            ReceiverCompat.registerReceiver(this.context, this.userPresentReceiver, filter, Context.RECEIVER_EXPORTED);
         }
      } else if (this.userPresentReceiver != null) {
         this.context.unregisterReceiver(this.userPresentReceiver);
         this.userPresentReceiver = null;
      }

   }

   @Override
   public final void handleWsAvailable(RemoteClient client) {
      MotoDesktopLog.debug("UniversalControlServiceHelper", "handleWsAvailable deviceId:" + client.getDeviceId());
      // Rather than disconnecting at once, it runs a ControlTask of type 3 one second later for
      // the same client.
      if (this.connectedClient != null && DeviceHelper.getInstance().isSameDevice(this.connectedClient.getDeviceId(), client.getDeviceId())) {
         MotoDesktopLog.info("UniversalControlServiceHelper", "handleWsAvailable deviceId:" + client.getDeviceId() + " is same, delay 1s check to disconnected");
         (new Handler(Looper.getMainLooper())).postDelayed(new ControlTask(this, client, 3), 1000L);
      }

   }

   @Override
   public final void handleRemoteMsg(RemoteClient client, String msg) {
      MotoDesktopLog.debug("UniversalControlServiceHelper", "handleRemoteMsg mConnectStatus:" + this.getStatusName() + ", jsonStr:" + msg);
      // The message is parsed as a WsData envelope carrying UniversalControlData. A missing
      // payload is ignored, and so is any cmd not listed below.
      UniversalControlData controlData = (UniversalControlData)((WsData)(new Gson()).fromJson(msg, (new TypeToken<WsData<UniversalControlData>>() {
      }).getType())).getData();
      if (controlData == null) {
         return;
      } else {
         UniversalControlData response;
         switch (controlData.getCmd()) {
            case 1:
               // Cmd 1 is handed to the executor as a type-19 remote task, so it never runs on the
               // calling thread.
               this.executor8.submit(new RemoteTaskRunnable(this, client, controlData, 19));
               break;
            case 3:
               // Only code 1 connects. Any other code ends a pending request.
               if (controlData.getCode() == 1) {
                  this.changeToConnected(controlData.getCid(), client);
               } else if (this.connectStatus == 1) {
                  this.connectStatus = 0;
                  this.notifyStop(this.connectedClient);
                  this.connectedClient = null;
               }
               break;
            case 4:
               this.setPointer(controlData.isShow());
               break;
            case 5:
               // A peer-initiated disconnect first tears down locally, then acknowledges with cmd
               // 6 carrying the same cid the peer sent.
               this.changeToDisconnected();
               int cid = controlData.getCid();
               MotoDesktopLog.debug("UniversalControlServiceHelper", "responseDisconnectControl cid:" + cid);
               this.setPointer(false);
               response = new UniversalControlData(6);
               response.setCid(cid);
               this.connectionManager.sendSimple(client, response);
               break;
            case 6:
               // Cmd 6 is the peer's acknowledgement of requestDisconnectControl.
               this.changeToDisconnected();
               break;
            case 8:
               // The flag is stored under the real device id. Sensors start only when the flag is
               // true, and a false flag does not stop them here.
               String srcDeviceId = DeviceHelper.getInstance().getRealDeviceId(client.getDeviceId());
               this.showScreenMap.put(srcDeviceId, controlData.isShowScreen());
               if (controlData.isShowScreen()) {
                  this.startSensors(client.clone());
               }
         }
      }

   }

   @Override
   public final void inviteConnect2(RemoteClient client) {
      // Runs a ControlTask of type 1 on the single-thread executor.
      this.executor8.submit(new ControlTask(this, client, 1));
   }
}
