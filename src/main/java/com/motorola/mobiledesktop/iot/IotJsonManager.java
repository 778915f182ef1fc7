/*
 * Keeps the parsed IoT catalogue, an IotInfoBean of companion-app and device descriptions, and
 * builds IotDeviceBean objects for Bluetooth devices from it. resolveInfoBean reads several JSON
 * sources, picks a base bean by version and, in beta or debug mode, merges extra entries into it;
 * applyInfoBean stores a bean and derives regionCaInfoList and caInfoList from it. The
 * composeDevice* entry points each find an IotDeviceInfo in infoBean by a different key and pass
 * it to composeDevice, which attaches a companion app and the live connection state. These entry
 * points synchronize on the shared instance from getInstance, and background sync tasks run one at
 * a time on its executor.
 */
package com.motorola.mobiledesktop.iot;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.CloudConfig;
import com.motorola.mobiledesktop.ActionDispatcher;
import com.motorola.mobiledesktop.AddressFilter;
import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.AppMatchPredicate;
import com.motorola.mobiledesktop.BleUtils;
import com.motorola.mobiledesktop.EqualsFilter;
import com.motorola.mobiledesktop.IotSyncRunnable;
import com.motorola.mobiledesktop.ItemPredicate;
import com.motorola.mobiledesktop.ListContainsFilter;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import java.nio.charset.StandardCharsets;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.PreferenceChangeListener;
import com.motorola.mobiledesktop.IotStatusManager2;
import com.motorola.mobiledesktop.RegionFilter;
import com.motorola.mobiledesktop.StateHolder6;
import com.motorola.mobiledesktop.StringUtils4;
import com.motorola.mobiledesktop.SwitchRunnable;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.ValueExtractor2;
import com.motorola.mobiledesktop.IotDeviceManager;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.mobiledesktop.iot.bean.IotInfoBean;
import com.motorola.motocloudaccount.environment.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public final class IotJsonManager
{
  /**
   * Lazily created by getInstance and null until the first call.
   */
  public static IotJsonManager instance = null;
  /**
   * One Gson instance shared by this class and CAppListParseTask for all JSON decoding.
   */
  public static final Gson gson = new Gson();
  /**
   * New CompanionAppInfo objects built from regionCaInfoList entries and passed through
   * ActionDispatcher. applyInfoBean replaces the whole list, and findCompanionAppByScope reads it
   * for scope ordinal 1.
   */
  public ArrayList caInfoList;
  /**
   * StateHolder6 entries whose IotDeviceManager reconnectAll restarts; iterated while holding this
   * set's own monitor.
   */
  public final HashSet connections;
  /**
   * Fetched on first need in composeDevice and reused afterwards.
   */
  public BluetoothAdapter bluetoothAdapter;
  public IotInfoBean infoBean;
  /**
   * Single worker thread, so tasks from fetchInBackground run one after another in submission
   * order.
   */
  public final ExecutorService executor;
  public final PreferenceChangeListener loadRunnable;
  /**
   * CompanionAppInfo entries from infoBean that match this device's form factor and region; read
   * for scope ordinal 0.
   */
  public List regionCaInfoList;
  public static Environment environment = Environment.STAGING;

  /**
   * Starts both companion-app lists empty, so findCompanionAppByScope returns null rather than
   * failing before applyInfoBean runs.
   */
  public IotJsonManager()
  {
    executor = Executors.newSingleThreadExecutor();
    bluetoothAdapter = null;
    connections = new HashSet();
    regionCaInfoList = new ArrayList();
    caInfoList = new ArrayList();
    loadRunnable = new PreferenceChangeListener(this, 0);
  }

  /**
   * Double-checked lazy creation: the second null test inside the class lock stops two threads
   * that both saw null from building two instances.
   */
  public static IotJsonManager getInstance()
  {
    if (instance == null) {
      synchronized (IotJsonManager.class)
      {
        if (instance == null) {
          instance = new IotJsonManager();
        }
      }
    }
    return instance;
  }
  
  /**
   * Reads the whole stream for sourceType, decodes it as UTF-8 and parses it into an IotInfoBean.
   * Returns null when openJsonStream yields no stream, or when reading or parsing throws; the
   * exception case is logged with the source name. The try-with-resources closes the stream on
   * every path and skips the close when the stream is null.
   */
  public static IotInfoBean loadInfoFromSource(int sourceType)
  {
    try (InputStream localObject = openJsonStream(sourceType))
    {
      if (localObject != null)
      {
        byte[] arrayOfByte = new byte[4096];
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        // read may fill only part of the buffer, so exactly i bytes are copied each time, until
        // read returns -1 at end of stream.
        while ((i = localObject.read(arrayOfByte)) != -1) {
          localByteArrayOutputStream.write(arrayOfByte, 0, i);
        }
        String fromJsonString = new String(localByteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8.name());
        return (IotInfoBean)gson.fromJson(fromJsonString, new IotJsonManager$1().getType());
      }
    }
    catch (Exception localException)
    {
      MotoDesktopLog.warnWithThrowable("IotJsonManager", "Read JSON exception:" + ToolHelper.toPreloadTypeName(sourceType), localException);
    }
    return null;
  }
  
  public static InputStream openJsonStream(int sourceType)
    throws IOException
  {
    String path;
    // The switch is on StringUtils4.ordinalOf(sourceType), not on the raw value. Ordinals 0 and 1
    // open bundled asset files, 2 to 4 take a file path from CloudConfig, and any other ordinal
    // yields no path.
    int i = StringUtils4.ordinalOf(sourceType);
    switch (i)
    {
    case 0: 
      return MobileDesktopApplication.instance.getAssets().open("iot_device_info.json");
    case 1: 
      return MobileDesktopApplication.instance.getAssets().open("iot_device_info_beta.json");
    case 2: 
      path = CloudConfig.cloudConfigPath;
      break;
    case 3: 
      path = CloudConfig.debugCaInfoPath;
      break;
    case 4: 
      path = CloudConfig.debugIotInfoPath;
      break;
    default: 
      path = null;
    }
    File file = null;
    // A null or empty path leaves file null, so the method returns null instead of throwing, as it
    // does when the file does not exist. An IOException from opening an asset propagates to the
    // caller.
    if (!TextUtils.isEmpty(path)) {
      file = new File(path);
    }
    if ((file != null) && (file.exists())) {
      return Files.newInputStream(Paths.get(path));
    }
    return null;
  }
  
  public final void applyInfoBean(IotInfoBean paramIotInfoBean)
  {
    // A null bean leaves infoBean and both lists unchanged.
    if (paramIotInfoBean == null) {
      return;
    }
    // Whether both Google-service system features are present is only logged here.
    StringBuilder localObject = new StringBuilder("PRC GmsCore:");
    String detail = Utils.defaultStringValue;
    PackageManager localPackageManager = MobileDesktopApplication.instance.getPackageManager();
    MotoDesktopLog.info("IotJsonManager", localObject.append(localPackageManager.hasSystemFeature("cn.google.services")
        && localPackageManager.hasSystemFeature("com.google.android.feature.services_updater")).toString());
    this.infoBean = paramIotInfoBean;
    boolean maskerEnabled = AddressMasker.DEBUG;
    // Form factor and region pick which companion apps apply. For example, a tablet with
    // Utils.isGoogleServicesAvailable() true filters on AndroidPad and PRC; a phone with it false
    // filters on AndroidPhone and ROW.
    String deviceType = Utils.isTablet(MobileDesktopApplication.instance) ? "AndroidPad" : "AndroidPhone";
    String region = Utils.isGoogleServicesAvailable() ? "PRC" : "ROW";
    List regionList = (List)paramIotInfoBean.getCaInfoList().stream().filter(new RegionFilter(deviceType, region, 0)).collect(Collectors.toList());
    this.regionCaInfoList = regionList;
    ArrayList copiedList;
    // Entries are rebuilt with new CompanionAppInfo(info), so caInfoList holds different objects
    // from regionCaInfoList, and ActionDispatcher works on those new objects.
    if ((regionList != null) && (!regionList.isEmpty()))
    {
      copiedList = new ArrayList();
      for (CompanionAppInfo info : (List<CompanionAppInfo>)regionList) {
        copiedList.add(new CompanionAppInfo(info));
      }
      // ActionDispatcher runs against the bean only when the bean has an IoT info list.
      if (paramIotInfoBean.getIotInfoList() != null) {
        copiedList.forEach(new ActionDispatcher(paramIotInfoBean, 13));
      }
    }
    else
    {
      // When no companion app matches, caInfoList becomes empty, and lookups on it find nothing.
      copiedList = new ArrayList();
    }
    this.caInfoList = copiedList;
  }
  
  /**
   * Builds an IotDeviceBean for address from the device info. Returns null when the info is null
   * or none of its companion-app names resolve; names are tried in list order and the first one
   * found by findCompanionAppByScope(1, ...) wins. The display name starts as the model and the
   * state as DISCONNECTED, and both are refreshed from Bluetooth only when permissions are granted
   * and the address is non-empty. showInfo decides whether the log line carries the whole bean or
   * just the SKU.
   */
  public final IotDeviceBean composeDevice(String address, IotDeviceInfo paramIotDeviceInfo, boolean showInfo)
  {
    IotDeviceBean iotDeviceBean = null;
    CompanionAppInfo companionAppInfo = null;
    if (paramIotDeviceInfo != null)
    {
      Iterator iterator = paramIotDeviceInfo.getCompanionApp().iterator();
      while (iterator.hasNext())
      {
        String caName = (String)iterator.next();
        companionAppInfo = findCompanionAppByScope(1, caName);
        if (companionAppInfo != null) {
          break;
        }
      }
    }
    if (companionAppInfo != null)
    {
      String str = paramIotDeviceInfo.getModel();
      boolean hasPermissions = BleUtils.hasBluetoothPermissions(MobileDesktopApplication.instance);
      String state = "DISCONNECTED";
      if (hasPermissions && !TextUtils.isEmpty(address))
      {
        try
        {
          if (bluetoothAdapter == null) {
            bluetoothAdapter = ((BluetoothManager)MobileDesktopApplication.instance.getSystemService("bluetooth")).getAdapter();
          }
          // getRemoteDevice throws IllegalArgumentException for a malformed address. That failure,
          // or any other here, is swallowed, keeping the name and state set before it.
          BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(address);
          if (AddressMasker.isConnected(remoteDevice)) {
            state = "CONNECTED";
          }
          // Once the lookup succeeds, the device alias replaces the model as the display name.
          str = remoteDevice.getAlias();
        }
        catch (Exception localException)
        {
          // keep the model name and the disconnected state
        }
      }
      iotDeviceBean = new IotDeviceBean(address, companionAppInfo, paramIotDeviceInfo, str, state);
    }
    StringBuilder localStringBuilder = new StringBuilder("Compose IoT device ").append(address);
    String suffix;
    if (iotDeviceBean == null) {
      suffix = " failed.";
    } else if (showInfo) {
      suffix = " =" + iotDeviceBean;
    } else {
      // A non-null bean means the device info was non-null, so getSku has an object to call on.
      suffix = " sku = " + paramIotDeviceInfo.getSku();
    }
    ToolHelper.logDebugAppend(localStringBuilder, suffix, "IotJsonManager");
    return iotDeviceBean;
  }
  
  /**
   * Synchronized lookup of a companion app by name, using scope value 2.
   */
  public final synchronized CompanionAppInfo findCompanionApp(String paramString)
  {
    return findCompanionAppByScope(2, paramString);
  }
  
  /**
   * Returns the first entry of the chosen list that AppMatchPredicate accepts for name. It returns
   * null when name is empty, no list is chosen, or nothing matches.
   * StringUtils4.ordinalOf(sourceType) picks the list: 0 means regionCaInfoList, 1 means
   * caInfoList, and any other ordinal means none.
   */
  public final CompanionAppInfo findCompanionAppByScope(int sourceType, String name)
  {
    if (TextUtils.isEmpty(name)) {
      return null;
    }
    Collection localObject;
    int i = StringUtils4.ordinalOf(sourceType);
    switch (i)
    {
    case 0: 
      localObject = regionCaInfoList;
      break;
    case 1: 
      localObject = caInfoList;
      break;
    default: 
      localObject = null;
    }
    if (localObject == null) {
      return null;
    }
    return (CompanionAppInfo)localObject.stream().filter(new AppMatchPredicate(name, 18)).findFirst().orElse(null);
  }
  
  /**
   * Finds the first IoT device entry matching applicationName and returns that entry's own icon.
   * If that icon is null, it falls back to the icon of the first companion app that
   * findCompanionAppByScope(1, ...) resolves. Returns null for an empty name, when no bean is
   * applied, when no entry matches, or when no companion app resolves.
   */
  public final synchronized Drawable getIconDrawable(Context context, String applicationName)
  {
    if (!TextUtils.isEmpty(applicationName))
    {
      if (!hasInfo()) {
        return null;
      }
      IotDeviceInfo deviceInfo = infoBean.getIotInfoList().stream().filter(new AppMatchPredicate(applicationName, 19)).findFirst().orElse(null);
      Drawable localObject1 = null;
      if (deviceInfo != null)
      {
        localObject1 = deviceInfo.getIconDrwable(context);
        if (localObject1 == null)
        {
          CompanionAppInfo companionAppInfo = null;
          Iterator iterator = deviceInfo.getCompanionApp().iterator();
          while (iterator.hasNext())
          {
            companionAppInfo = findCompanionAppByScope(1, (String)iterator.next());
            if (companionAppInfo != null) {
              break;
            }
          }
          if (companionAppInfo != null) {
            return companionAppInfo.getIconDrawable(context);
          }
          return null;
        }
      }
      return localObject1;
    }
    return null;
  }
  
  /**
   * Does nothing unless Utils.isRf20IotDebugEnabled is true; then asks IotStatusManager2 to fetch
   * the companion-app list once.
   */
  public final synchronized void manualFetch()
  {
    if (Utils.isRf20IotDebugEnabled(MobileDesktopApplication.instance))
    {
      MotoDesktopLog.info("IotJsonManager", "Manual fetch CApp list once.");
      IotStatusManager2.getInstance().fetchCaList(true);
    }
  }
  
  /**
   * Picks a base bean from sourceType 3 (logged as cloud) and sourceType 1 (logged as preload),
   * then applies the beta and debug overrides. The result is returned without being stored in
   * infoBean.
   */
  public final IotInfoBean resolveInfoBean()
  {
    IotInfoBean infoBean2 = loadInfoFromSource(3);
    IotInfoBean infoBean1 = loadInfoFromSource(1);
    IotInfoBean iotInfoBean1;
    // Source 3 wins only when strictly newer: a higher version, or the same version with a higher
    // minVersion. For example, 5/2 beats 5/1, but a 5/1 tie keeps source 1. When source 1 is
    // missing, any readable source-3 bean wins.
    if ((infoBean2 != null) && ((infoBean1 == null) || (infoBean2.getVersion() > infoBean1.getVersion()) || ((infoBean2.getVersion() == infoBean1.getVersion()) && (infoBean2.getMinVersion() > infoBean1.getMinVersion()))))
    {
      MotoDesktopLog.info("IotJsonManager", "Load cloud JSON version=" + infoBean2.getVersion() + ", min version=" + infoBean2.getMinVersion());
      iotInfoBean1 = infoBean2;
    }
    else if (infoBean1 != null)
    {
      MotoDesktopLog.info("IotJsonManager", "Load preload JSON version=" + infoBean1.getVersion() + ", min version=" + infoBean1.getMinVersion());
      iotInfoBean1 = infoBean1;
    }
    else
    {
      // With neither source readable, the warning shows the current infoBean's versions, or -1 for
      // each when no bean is applied, and the method returns null.
      MotoDesktopLog.warn("IotJsonManager", new StringBuilder("Load JSON failed, current version=").append(hasInfo() ? this.infoBean.getVersion() : -1)
          .append(", min version=").append(hasInfo() ? this.infoBean.getMinVersion() : -1).toString());
      iotInfoBean1 = null;
    }
    if (iotInfoBean1 == null) {
      return null;
    }
    
    MotoDesktopLog.debug("IotJsonManager", "Beta mode:" + Utils.isCaListBetaMode() + ", Debug mode:" + Utils.isCaListDebugMode());
    // Beta mode reads sourceType 2. A missing bean counts as version -1, so only a beta version
    // above 0 has any effect.
    if (Utils.isCaListBetaMode())
    {
      IotInfoBean localObject = loadInfoFromSource(2);
      int i;
      if (localObject != null) {
        i = localObject.getVersion();
      } else {
        i = -1;
      }
      int j;
      if (localObject != null) {
        j = localObject.getMinVersion();
      } else {
        j = -1;
      }
      MiscUtils.logWithNumbers(i, j, "Preload beta JSON version=", ", min version=", "IotJsonManager");
      if (i > 0)
      {
        // A beta that is not newer than the base (a lower version, or the same version with
        // minVersion not higher) is merged into the base; a newer beta replaces it entirely. For a
        // base of 7/2, beta 6/9 or 7/2 merges, while 7/3 or 8/0 replaces.
        if ((i <= iotInfoBean1.getVersion()) && ((i != iotInfoBean1.getVersion()) || (j <= iotInfoBean1.getMinVersion())))
        {
          List currentCaInfoList = iotInfoBean1.getCaInfoList();
          Collection localObject1 = localObject.getCaInfoList();
          // Keys are taken from the base companion apps with ValueExtractor2. Beta entries that
          // pass ListContainsFilter against those keys are appended to the base list in place.
          List localList = (List)currentCaInfoList.stream().map(new ValueExtractor2(27)).collect(Collectors.toList());
          localList = (List)localObject1.stream().filter(new ListContainsFilter(localList, 0)).collect(Collectors.toList());
          if (!localList.isEmpty())
          {
            MotoDesktopLog.debug("IotJsonManager", "Append preload beta caInfo: " + localList);
            currentCaInfoList.addAll(localList);
          }
          // Writes back the same list object that addAll changed.
          iotInfoBean1.setCaInfoList(currentCaInfoList);
          List currentIotInfoList = iotInfoBean1.getIotInfoList();
          Collection betaIotInfoList = localObject.getIotInfoList();
          // The IoT device list is merged the same way, with its own key extractor and filter
          // mode.
          List iotKeys = (List)currentIotInfoList.stream().map(new ValueExtractor2(28)).collect(Collectors.toList());
          List appendedIotInfo = (List)betaIotInfoList.stream().filter(new ListContainsFilter(iotKeys, 1)).collect(Collectors.toList());
          if (!appendedIotInfo.isEmpty())
          {
            MotoDesktopLog.debug("IotJsonManager", "Append preload beta iotInfo: " + appendedIotInfo);
            currentIotInfoList.addAll(appendedIotInfo);
          }
          iotInfoBean1.setIotInfoList(currentIotInfoList);
        }
        else
        {
          MotoDesktopLog.debug("IotJsonManager", "Use preload beta calist instead.");
          iotInfoBean1 = localObject;
        }
      }
    }
    // Debug overrides run after the beta step, so they take precedence over anything the beta step
    // merged or replaced. Only the first entry of each debug file is used: it replaces the base
    // entry that EqualsFilter matches, or is appended when none matches.
    if (Utils.isCaListDebugMode() && (iotInfoBean1 != null))
    {
      IotInfoBean localObject = loadInfoFromSource(4);
      if ((localObject != null) && (localObject.getCaInfoList() != null))
      {
        List<CompanionAppInfo> localObject1 = iotInfoBean1.getCaInfoList();
        CompanionAppInfo localObject2 = localObject.getCaInfoList().get(0);
        CompanionAppInfo companionApp = localObject1.stream().filter(new EqualsFilter(localObject2, 21)).findFirst().orElse(null);
        if (companionApp != null) {
          localObject1.remove(companionApp);
        }
        localObject1.add(localObject2);
        iotInfoBean1.setCaInfoList(localObject1);
        MotoDesktopLog.debug("IotJsonManager", new StringBuilder().append(companionApp != null ? "Replace" : "Append")
            .append(" debug CA info = ").append(localObject2).toString());
      }
      // The IoT device override comes from sourceType 5 and is handled like the companion-app
      // override above.
      localObject = loadInfoFromSource(5);
      if ((localObject != null) && (localObject.getIotInfoList() != null))
      {
        List<IotDeviceInfo> localObject2 = iotInfoBean1.getIotInfoList();
        IotDeviceInfo iotDeviceInfo = localObject.getIotInfoList().get(0);
        IotDeviceInfo iotDeviceInfo2 = localObject2.stream().filter(new EqualsFilter(iotDeviceInfo, 22)).findFirst().orElse(null);
        if (iotDeviceInfo2 != null) {
          localObject2.remove(iotDeviceInfo2);
        }
        localObject2.add(iotDeviceInfo);
        iotInfoBean1.setIotInfoList(localObject2);
        MotoDesktopLog.debug("IotJsonManager", new StringBuilder().append(iotDeviceInfo2 != null ? "Replace" : "Append")
            .append(" debug IoT info = ").append(iotDeviceInfo).toString());
      }
    }
    return iotInfoBean1;
  }
  
  /**
   * True once applyInfoBean has stored a bean; nothing in this class sets it back to null.
   */
  public final boolean hasInfo()
  {
    return infoBean != null;
  }
  
  /**
   * Queues an IotSyncRunnable on the single-thread executor and returns at once; CAppListParseTask
   * calls this after a list is saved.
   */
  public final void fetchInBackground()
  {
    IotSyncRunnable iotSyncRunnable = new IotSyncRunnable(this, 2);
    executor.execute(iotSyncRunnable);
  }
  
  /**
   * For every held IotDeviceManager, sets its listening flag and then queues a SwitchRunnable on
   * that manager's own executor. Because the flag is set before the task is queued, the task sees
   * it as true. Code that changes connections must hold the same monitor to avoid a
   * ConcurrentModificationException during this loop.
   */
  public final void reconnectAll()
  {
    synchronized (connections)
    {
      for (StateHolder6 stateWrapper6 : (HashSet<StateHolder6>)connections)
      {
        IotDeviceManager iotDeviceManager = stateWrapper6.state;
        iotDeviceManager.listening.set(true);
        SwitchRunnable switchRunnable = new SwitchRunnable(3, true, iotDeviceManager);
        iotDeviceManager.executor.execute(switchRunnable);
      }
    }
  }
  
  /**
   * Matches a Bluetooth device to an IoT entry, first by its cached service UUIDs and then by MAC
   * address, and composes it with showInfo on.
   */
  public final synchronized IotDeviceBean composeDeviceFromBluetooth(BluetoothDevice paramBluetoothDevice)
  {
    if (!hasInfo()) {
      return null;
    }
    IotDeviceInfo localObject = null;
    ParcelUuid[] uuids;
    // Type 2 is BluetoothDevice.DEVICE_TYPE_LE, whose UUIDs are skipped. getUuids may also return
    // null, and then only the address match is tried. Otherwise the first UUID with a matching
    // entry wins.
    if ((paramBluetoothDevice.getType() != 2) && ((uuids = paramBluetoothDevice.getUuids()) != null))
    {
      for (ParcelUuid localParcelUuid : uuids)
      {
        localObject = infoBean.getIotInfoList().stream().filter(new EqualsFilter(localParcelUuid, 20)).findFirst().orElse(null);
        if (localObject != null) {
          break;
        }
      }
    }
    if (localObject == null)
    {
      // AddressMasker.macToLong turns the MAC string into a long for AddressFilter. If that also
      // finds nothing, composeDevice receives null and logs a failure.
      long l = AddressMasker.macToLong(paramBluetoothDevice.getAddress());
      localObject = infoBean.getIotInfoList().stream().filter(new AddressFilter(l, 0)).findFirst().orElse(null);
    }
    return composeDevice(paramBluetoothDevice.getAddress(), localObject, true);
  }
  
  /**
   * Needs both arguments non-empty and a bean applied. AppMatchPredicate matches on the second
   * argument, and the log line carries only the SKU.
   */
  public final synchronized IotDeviceBean composeDeviceBySku(String paramString1, String paramString2)
  {
    if (TextUtils.isEmpty(paramString1)) {
      return null;
    }
    if (TextUtils.isEmpty(paramString2)) {
      return null;
    }
    if (!hasInfo()) {
      return null;
    }
    IotDeviceInfo deviceInfo = infoBean.getIotInfoList().stream().filter(new AppMatchPredicate(paramString2, 20)).findFirst().orElse(null);
    return composeDevice(paramString1, deviceInfo, false);
  }
  
  /**
   * Unlike the other entry points, this one allows an empty address. ItemPredicate receives the
   * flag and the second argument and picks the first matching entry.
   */
  public final synchronized IotDeviceBean composeDeviceByFilter(String paramString1, String paramString2, boolean paramBoolean)
  {
    if (TextUtils.isEmpty(paramString2)) {
      return null;
    }
    if (!hasInfo()) {
      return null;
    }
    IotDeviceInfo deviceInfo = (IotDeviceInfo)infoBean.getIotInfoList().stream().filter(new ItemPredicate(paramBoolean, paramString2)).findFirst().orElse(null);
    return composeDevice(paramString1, deviceInfo, true);
  }
  
  /**
   * Picks the first IoT entry that ListContainsFilter accepts against the given companion-app
   * list. Returns null when the address or the list is empty, or when no bean is applied.
   */
  public final synchronized IotDeviceBean composeDeviceByCompanionApps(String paramString, List paramList)
  {
    if (TextUtils.isEmpty(paramString)) {
      return null;
    }
    if ((paramList == null) || (paramList.isEmpty())) {
      return null;
    }
    if (!hasInfo()) {
      return null;
    }
    IotDeviceInfo deviceInfo = (IotDeviceInfo)infoBean.getIotInfoList().stream().filter(new ListContainsFilter(paramList, 2)).findFirst().orElse(null);
    return composeDevice(paramString, deviceInfo, true);
  }
}
