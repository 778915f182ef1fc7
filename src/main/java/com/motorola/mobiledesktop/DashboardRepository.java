/*
 * A process-wide singleton that collects dashboard tiles by attaching its listener fields to
 * several sources while querying is active: the remote client manager, the plugin helper, IoT
 * managers, EventBus, the ecosystem device helper, the pairing service and nearby displays.
 * startQuery and stopQuery turn these subscriptions on and off under the instance lock, with
 * `started` as the guard, and stopQuery does nothing while `listeners` is non-empty. refreshTiles
 * queues a DispatchRunnable6 on a single-thread executor, and battery events arriving through
 * EventBus start a refresh.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.IotProviderHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class DashboardRepository {
  public static DashboardRepository instance;
  /**
   * A single worker thread runs refresh tasks one at a time, in the order they were submitted.
   */
  public final ExecutorService executor =  Executors.newSingleThreadExecutor();

  /**
   * A synchronized list; while it holds any entry, stopQuery leaves every subscription in place.
   */
  public final List listeners = Collections.synchronizedList(new ArrayList());

  public final RemoteClientManager tileSource = RemoteClientManager.getInstance();
  public final ArrayList tiles = new ArrayList();
  public List items = new ArrayList();
  /**
   * Each listener is built once and kept in a field, so stopQuery passes the same objects that
   * startQuery registered.
   */
  public final ViewModelCallback tileListener = new ViewModelCallback(this, 2);
  public final CallbackDispatcher2 queryCallback = new CallbackDispatcher2(this, 20);
  public final IotDeviceListener batteryListener = new IotDeviceListener(this, 0);
  public final ListCallbackDispatcher notificationListener = new ListCallbackDispatcher(this, 0);
  public final RemoteClientListenerAdapter settingsListener = new RemoteClientListenerAdapter(this, 2);
  public final DisplayCallbacks2 sensorListener = new DisplayCallbacks2(this, 1);
  public boolean started = false;
  public final ReceiverRecord2 broadcastReceiver = new ReceiverRecord2(this);

  /**
   * The method itself is synchronized, so callers get at most one lazily created instance.
   */
  public static synchronized DashboardRepository getInstance() {
    if (instance == null) {
      synchronized (DashboardRepository.class) {
        if (instance == null) {
          instance = new DashboardRepository();
        }
      }
    }
    return instance;
  }

  /**
   * Copies the id, name and type, and stores favorite as 1 or 0; for example, favorite true with
   * orderNumber 3 gives favorite 1 and orderNumber 3.
   */
  public static EcosystemDevice toTileInfo(DashboardDeviceAdapter model, int orderNumber, boolean favorite) {
    EcosystemDevice record = new EcosystemDevice();
    record.deviceId = model.deviceId;
    record.name = model.deviceName;
    int favoriteFlag;
    if (favorite) {
      favoriteFlag = 1;
    } else {
      favoriteFlag = 0;
    }

    record.favorite = favoriteFlag;
    record.orderNumber = orderNumber;
    record.type = model.type;
    return record;
  }

  /**
   * Returns a shallow copy, so callers can iterate it while tiles changes.
   */
  public final ArrayList getTiles() {
    ArrayList copy = new ArrayList();
    copy.addAll(this.tiles);
    return copy;
  }

  /**
   * Calling this a second time while started only logs and returns.
   */
  public final synchronized void startQuery() {
    if (this.started) {
      MotoDesktopLog.debug("DashBoardTileRepository", "already started querying");
    } else {
      MotoDesktopLog.debug("DashBoardTileRepository", "startQueryTiles");
      this.started = true;
      this.tileSource.addListener(this.tileListener);
      SmartConnectPluginHelper.getInstance().extra = this.queryCallback;
      // The same flag check in stopQuery decides whether these two listeners are removed.
      if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance)) {
        IotDeviceManager.getInstance(MobileDesktopApplication.instance).addIotStateListener(this.batteryListener);
        IotProviderHelper.getInstance(MobileDesktopApplication.instance).addListener(this.notificationListener);
      }

      // EventBus throws if the same subscriber registers twice, so registration is checked first.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }

      EcosystemDeviceHelper helper = EcosystemDeviceHelper.getSharedInstance();
      ReceiverRecord2 receiver = this.broadcastReceiver;
      // Changes to the helper's shared handler set happen under its lock; the contains check keeps
      // the receiver from being added twice.
      synchronized ((HashSet) helper.handler) {
        if (receiver != null && !((HashSet) helper.handler).contains(receiver)) {
          ((HashSet) helper.handler).add(receiver);
        }
      }

      PairServiceHelper.getInstance(MobileDesktopApplication.instance).addServiceStatusListener(this.settingsListener);
      if (FeatureFlags.nearbyDisplaysEnabled) {
        NearbyDisplaysRepository.getInstance().addNearbyDisplayCallback(this.sensorListener);
      }
    }
  }

  public final synchronized void stopQuery() {
    if (!this.started) {
      MotoDesktopLog.debug("DashBoardTileRepository", "already stop querying");
    } else if (!this.listeners.isEmpty()) {
      MotoDesktopLog.debug("DashBoardTileRepository", "stopQueryTiles there has listener");
    } else {
      MotoDesktopLog.debug("DashBoardTileRepository", "stopQueryTiles");
      this.started = false;
      this.tileSource.removeListener(this.tileListener);
      SmartConnectPluginHelper.getInstance().extra = null;
      if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance)) {
        IotDeviceManager.getInstance(MobileDesktopApplication.instance).removeIotStateListener(this.batteryListener);
        IotProviderHelper.getInstance(MobileDesktopApplication.instance).removeListener(this.notificationListener);
      }

      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }

      PairServiceHelper.getInstance(MobileDesktopApplication.instance).removeServiceStatusListener(this.settingsListener);
      EcosystemDeviceHelper helper = EcosystemDeviceHelper.getSharedInstance();
      ReceiverRecord2 receiver = this.broadcastReceiver;
      synchronized ((HashSet) helper.handler) {
        if (receiver != null) {
          ((HashSet) helper.handler).remove(receiver);
        }
      }

      if (FeatureFlags.nearbyDisplaysEnabled) {
        NearbyDisplaysRepository.getInstance().removeNearbyDisplayCallback(this.sensorListener);
      }
    }
  }

  public final void refreshTiles() {
    DispatchRunnable6 task = new DispatchRunnable6(this, 20);
    this.executor.execute(task);
  }

  /**
   * Any EmptyHolder event posted to the default EventBus while querying schedules a refresh.
   */
  @Subscribe
  public void onRemoteDeviceBatteryChangeEvent(EmptyHolder event) {
    this.refreshTiles();
  }
}
