/*
 * Runs application start-up work on whatever thread executes it. Kind 0 performs the full start
 * sequence, and any other kind only runs the application's deferred executor-service init. The
 * full sequence first logs build and signing details and may start a main-looper monitor. It then
 * computes core feature flags through initCoreFeatures before any later step reads FeatureFlags2.
 * Next it checks the connected-device database and creates or starts a long chain of singletons,
 * broadcast receivers and core state listeners, in a fixed order. autoIndexTrigger is static state
 * shared across runs, so a second kind-0 run reuses the trigger built by the first.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import android.companion.AssociationInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.text.TextUtils;

import api.Api;

import com.alvonor.smartconnect.filesearch.PluginAiListener;
import com.alvonor.smartconnect.plugin.PluginAIController;
import com.motorola.filestation.ElabsTapServiceHelper;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.ConnectedDeviceDao_Impl;
import com.motorola.mobiledesktop.manager.bean.UserSoftApConfiguration;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyfor.tile.BaseFileUnionTile;
import com.motorola.readyfor.tile.FileUnionTile;
import com.motorola.readyfor.tile.LenovoFileUnionTile;
import com.motorola.readyfor.trygeturl.TryGetUrlHelper;
import com.motorola.readyforassist.service.AIServiceHelper;
import com.motorola.readyforassist.service.R4ClipboardHelper;
import com.motorola.smartconnect.core.companion.virtual.IVdm;
import com.syteza.continuity.board.util.BoardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runnable whose work depends on kind. 0 runs the whole application startup sequence below. Any
 * other value only calls initRunInExecutorService, and logs any failure instead of passing it on.
 */
public final class AppInitTask implements Runnable {
    /**
     * Selects the branch in run: 0 gives the full start sequence, and every other value gives the
     * deferred init only.
     */
    public final int kind;
    /**
     * Application whose helper and holder fields are assigned during the kind-0 sequence.
     */
    public final MobileDesktopApplication application;
    /** The file-search auto-index trigger (AppStreamTaskManager kind 4), made once at start-up. */
    public static AppStreamTaskManager autoIndexTrigger;

    /**
     * No range check is made on i, so any non-zero value, negative included, behaves like the
     * default branch.
     */
    public AppInitTask(MobileDesktopApplication application, int i) {
        this.kind = i;
        this.application = application;
    }

    /**
     * The core features (MotoDesktopCoreFeature init): Miracast, IP webcam and core QS support read off the core
     * package and the platform, then the flags the core's device-owner mode decides. Run by the start (kind 0) and by
     * R4Apis once the core service is connected.
     */
    public static void initCoreFeatures(Context context) {
        boolean miracastSupported;
        boolean coreSupportsMiracast;
        boolean displayServiceAvailable;
        boolean wifiP2pServiceAvailable;
        boolean enableWifiDisplay;
        // Core package version code, compared below against two parsed thresholds: one gates
        // Miracast and one gates core QS.
        long coreVersionCode = CodecOptions.getVersionCode(context, "com.motorola.mobiledesktop.core");
        MotoDesktopLog.debug("MotoDesktopCoreFeature", "init() coreVersionCode=" + coreVersionCode);
        // With Miracast disabled by flag, none of the service, feature or config probes below run.
        if (FeatureFlags.miracastDisabled) {
            miracastSupported = false;
        } else {
            // The string parses with its leading zero dropped, to 200002500. A core version code
            // of 200002499 leaves Miracast off, while 200002500 lets the system checks run.
            if (coreVersionCode >= Long.parseLong("0200002500")) {
                coreSupportsMiracast = true;
            } else {
                coreSupportsMiracast = false;
            }
            MiscUtils.logConcatBool("isCoreSupportMiracast:", "MotoDesktopCoreFeature", coreSupportsMiracast);
            if (coreSupportsMiracast) {
                // Each probe only records availability. All four must hold, and the device must
                // not be a tablet, for Miracast to be reported as supported.
                if (context.getSystemService("display") != null) {
                    displayServiceAvailable = true;
                } else {
                    displayServiceAvailable = false;
                }
                boolean hasSystemFeature = context.getPackageManager().hasSystemFeature("android.hardware.wifi.direct");
                if (context.getSystemService("wifip2p") != null) {
                    wifiP2pServiceAvailable = true;
                } else {
                    wifiP2pServiceAvailable = false;
                }
                try {
                    // getIdentifier returns 0 when the framework has no such bool resource, and
                    // getBoolean then throws, which the catch turns into false.
                    enableWifiDisplay = Resources.getSystem().getBoolean(Resources.getSystem().getIdentifier("config_enableWifiDisplay", "bool", "android"));
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable("MotoDesktopCoreFeature", "isSystemSupportMiracast Exception", e);
                    enableWifiDisplay = false;
                }
                MotoDesktopLog.debug("MotoDesktopCoreFeature", "isSystemSupportMiracast isDisplayServiceAvailable=" + displayServiceAvailable + ", isFeatureWifiDirectAvailable=" + hasSystemFeature + ", isWifiP2pServiceAvailable=" + wifiP2pServiceAvailable + ", isEnableWifiDisplay=" + enableWifiDisplay);
                // The tablet check reads MobileDesktopApplication.instance, so that static must
                // already be set. A tablet never gets Miracast even when every probe passes.
                if (!displayServiceAvailable || !hasSystemFeature || !wifiP2pServiceAvailable || !enableWifiDisplay || Utils.isTablet(MobileDesktopApplication.instance)) {
                    miracastSupported = false;
                } else {
                    miracastSupported = true;
                }
            } else {
                miracastSupported = false;
            }
        }
        FeatureFlags2.FEATURE_CORE_MIRACAST = miracastSupported;
        MotoDesktopLog.debug("MotoDesktopCoreFeature", "init() FEATURE_CORE_MIRACAST=" + FeatureFlags2.FEATURE_CORE_MIRACAST);
        // True only for the exact property value "1"; any other value, or an unset property, gives
        // false.
        FeatureFlags2.FEATURE_IP_WEBCAM = "1".equals(SystemProperties.get("ro.product.motcameradesktop"));
        CommonUtils2.appendBooleanAndLog(new StringBuilder("FEATURE_IP_WEBCAM: "), "MotoDesktopCoreFeature", FeatureFlags2.FEATURE_IP_WEBCAM);
        FeatureFlags2.coreFeaturesInitialized = true;
        // Core QS needs a core version code of at least 306000037 and the platform not declaring
        // the readyforservice QS feature. A qualifying core on a system with that feature still
        // gives false.
        FeatureFlags2.FEATURE_CORE_QS = coreVersionCode >= Long.parseLong("0306000037")
                && !context.getPackageManager().hasSystemFeature("com.motorola.readyforservice.qs");
        // The argument is the negation of the core's device-owner mode, so device-owner mode
        // passes false.
        FeatureFlags2.updateFeatureFlags(!MotoDesktopCoreManager.getInstance(context).isDeviceOwnerMode());
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Case 0 runs the whole start sequence and returns at its end. The default branch runs the
        // deferred init alone and never falls through into case 0.
        switch (this.kind) {
            case 0:
                MobileDesktopApplication mobileDesktopApplication = this.application;
                LinkedList linkedList = MobileDesktopApplication.activities;
                mobileDesktopApplication.getClass();
                // Builds one info log line from the fixed version and build type, the names of
                // known signing certificates, then the release and services flags.
                StringBuilder sb = new StringBuilder("version_signature_info version=");
                String str = Utils.defaultStringValue;
                sb.append("09.0.3.013.0").append(" buildType=");
                sb.append("release").append(" signature=");
                ArrayList<String> sha256Signatures = Utils.getSha256SignaturesByPkg(mobileDesktopApplication.getPackageName());
                MotoDesktopLog.debug("Utils", "signatures:" + sha256Signatures);
                StringBuilder sb2 = new StringBuilder();
                // Each package signature is lower-cased before lookup in signatureNames, and
                // signatures with no entry are skipped.
                Iterator<String> it = sha256Signatures.iterator();
                while (it.hasNext()) {
                    String lowerCase = it.next().toLowerCase();
                    if (Utils.signatureNames.containsKey(lowerCase)) {
                        sb2.append(Utils.signatureNames.get(lowerCase)).append("+");
                    }
                }
                // Drops the trailing separator: two matches named A and B give "A+B+" and then
                // "A+B". No match at all gives "unknown".
                if (sb2.length() > 0) {
                    sb2.deleteCharAt(sb2.length() - 1);
                    str = sb2.toString();
                } else {
                    str = "unknown";
                }
                sb.append(str).append(" isUserRelease=");
                StringBuilder sb3 = new StringBuilder();
                sb3.append(Utils.IS_RELEASE_BUILD);
                // The value logged after the isPrc label is the result of
                // isGoogleServicesAvailable.
                sb3.append(" isPrc=");
                sb3.append(Utils.isGoogleServicesAvailable());
                sb.append(sb3.toString());
                MotoDesktopLog.info("MobileDesktopApplication", sb.toString());
                // The main-looper monitor starts only on the two checked device brands, and there
                // only on non-release builds or when persist.mot.dogfooding is true.
                if (BoardUtils.isMotoDevice() || BoardUtils.isLenovoDevice()) {
                    if (!Utils.IS_RELEASE_BUILD || SystemProperties.getBoolean("persist.mot.dogfooding", false)) {
                        // Double-checked creation of the shared RetransmitCache: the class lock is
                        // taken and the field checked again, so concurrent starts build only one.
                        if (RetransmitCache.instance == null) {
                            synchronized (RetransmitCache.class) {
                                if (RetransmitCache.instance == null) {
                                    RetransmitCache.instance = new RetransmitCache(0);
                                }
                            }
                        }
                        RetransmitCache authSignerHelper = RetransmitCache.instance;
                        authSignerHelper.getClass();
                        MotoDesktopLog.debug("ScMainLoopMonitor", "start");
                        Looper mainLooper = Looper.getMainLooper();
                        // Both primary and secondary are filled before the ExecutorPrinter is
                        // installed on the main looper. From then on it receives the main looper's
                        // message log lines.
                        ChannelReaderThread channelReaderThread = new ChannelReaderThread(mainLooper);
                        authSignerHelper.primary = channelReaderThread;
                        channelReaderThread.start();
                        authSignerHelper.secondary = Executors.newSingleThreadExecutor();
                        mainLooper.setMessageLogging(new ExecutorPrinter(authSignerHelper));
                    }
                }
                // Runs before every later step, so the FeatureFlags2 values it writes are set
                // before anything below reads them.
                initCoreFeatures(MobileDesktopApplication.instance);
                // Here the deferred init runs only after the legal privacy check has passed; a
                // non-zero kind runs it without this check.
                if (Utils.isLegalPrivacyChecked(MobileDesktopApplication.instance)) {
                    mobileDesktopApplication.initRunInExecutorService();
                }
                IconLoader.init(mobileDesktopApplication);
                DatabaseManager databaseManager = DatabaseManager.getInstance(mobileDesktopApplication.getApplicationContext());
                databaseManager.getClass();
                // The blocking query opens and reads the connected-device table now, so a database
                // that cannot be opened fails inside this try, not in a later caller.
                try {
                    MotoDesktopLog.debug("DBManager", "checkDBWorkFine");
                    ConnectedDeviceDao_Impl connectedDeviceDao = ((AppDatabase) databaseManager.database).getConnectedDeviceDao();
                    ApiDispatchFunction apiDispatchFunction = new ApiDispatchFunction(13);
                    List list = (List) RoomQueryHelper.performBlocking(connectedDeviceDao.store, true, false, apiDispatchFunction);
                } catch (Exception dbError) {
                    MotoDesktopLog.warnWithThrowable("DBManager", "checkDBWorkFine error!", dbError);
                    String message = dbError.getMessage();
                    // Only an error whose message contains "file is not a database" deletes
                    // EncryptR4.db. Other errors, or a null or empty message, are only logged and
                    // start-up continues.
                    if (!TextUtils.isEmpty(message) && message.contains("file is not a database")) {
                        ((Context) databaseManager.context).deleteDatabase("EncryptR4.db");
                        MotoDesktopLog.warnNoDetail("DBManager", "checkDBWorkFine SQLiteException deleteDatabase!!!");
                    }
                }
                AppInfoBinding appInfoBinding;
                // The shared executor holder is read under the AppInfoBinding class lock. Task
                // kind 25 is then queued on its executor and runs off this thread.
                synchronized (AppInfoBinding.class) {
                    appInfoBinding = ExecutorHolder.executors;
                }
                appInfoBinding.getClass();
                ((ExecutorService) appInfoBinding.executor).execute(new TaskDispatcher2(appInfoBinding, 25));
                // Remote devices are reloaded before paired devices, both from the application
                // context.
                DeviceHelper.getInstance().reloadRemoteDevices(mobileDesktopApplication.getApplicationContext());
                DeviceHelper.getInstance().reloadPairedDevices(mobileDesktopApplication.getApplicationContext());
                (mobileDesktopApplication.helper = MotoDiscoveryManager.getInstance(mobileDesktopApplication)).bindBleService();
                InstantSharingManager.getInstance(mobileDesktopApplication);
                // Remove leftover clipboard files from a previous run
                File file = new File(mobileDesktopApplication.getFilesDir(), "clip");
                // listFiles returns null when clip is not a directory or cannot be read, and the
                // null check covers that. File.delete fails on a non-empty subdirectory, so only
                // plain files and empty folders are removed.
                if (file.exists()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        int length = listFiles.length;
                        for (int index = 0; index < length; index++) {
                            listFiles[index].delete();
                        }
                    }
                }
                ConnectSettingsProvider connectSettingsProvider = ConnectSettingsProvider.getInstance(mobileDesktopApplication);
                // The state listener is registered on the core manager obtained from the settings
                // provider's context.
                MotoDesktopCoreManager settingsCoreManager = MotoDesktopCoreManager.getInstance(connectSettingsProvider.context);
                settingsCoreManager.addStateListener(new ConnectSettingsStateListener(connectSettingsProvider, settingsCoreManager));
                mobileDesktopApplication.holder = ConnectionHelper.getInstance(mobileDesktopApplication);
                Context applicationContext = mobileDesktopApplication.getApplicationContext();
                // ClientStateManager is created at most once, under its class lock, with the
                // application context.
                if (ClientStateManager.instance == null) {
                    synchronized (ClientStateManager.class) {
                        if (ClientStateManager.instance == null) {
                            ClientStateManager.instance = new ClientStateManager(applicationContext);
                        }
                    }
                }
                ConnectNotificationManager.getInstance(mobileDesktopApplication.getApplicationContext());
                Analytics2.init(mobileDesktopApplication.getApplicationContext());
                BleConnectionRegistry annotationDeserializer = BleConnectionRegistry.getInstance();
                Context localeContext = mobileDesktopApplication.getApplicationContext();
                annotationDeserializer.getClass();
                // The registry's receiver is registered for LOCALE_CHANGED through ReceiverCompat
                // with the exported flag.
                IntentFilter localeFilter = new IntentFilter();
                localeFilter.addAction("android.intent.action.LOCALE_CHANGED");
                ReceiverCompat.registerReceiver(localeContext, annotationDeserializer.receiver, localeFilter, Context.RECEIVER_EXPORTED);
                PluginAIController.getInstance();
                AppStreamTaskManager taskScheduler = autoIndexTrigger;
                // The task manager is created only when autoIndexTrigger does not already hold
                // one, and is then stored there for reuse.
                if (taskScheduler == null) {
                    Context schedulerContext = mobileDesktopApplication.getApplicationContext();
                    taskScheduler = new AppStreamTaskManager(schedulerContext, 4);
                    autoIndexTrigger = taskScheduler;
                }
                // Clearing message 1 before posting it again leaves a single pending trigger,
                // fired 10000 ms (10 s) later, even if this sequence runs twice.
                Handler schedulerHandler = (Handler) taskScheduler.state;
                schedulerHandler.removeMessages(1);
                schedulerHandler.sendEmptyMessageDelayed(1, 10000L);
                EcosystemDeviceHelper ecosystemDeviceHelper = EcosystemDeviceHelper.getInstance((Context) taskScheduler.context);
                IntentFilter intentFilter = new IntentFilter("com.alvonor.smartconnect.ACTION_LOCAL_AI_CAPABILITY_CHANGED");
                // The trigger's service field is the AI listener that is registered for the local
                // AI capability change broadcast.
                PluginAiListener fileSearcherAutoIndexTrigger$pluginAIListener$1 = (PluginAiListener) taskScheduler.service;
                ecosystemDeviceHelper.registerReceiver(fileSearcherAutoIndexTrigger$pluginAIListener$1, intentFilter);
                // File-transfer logging is opened when any one of debuggable, non-production or
                // debug logging holds.
                if (BuildFlags2.isDebuggable || !BuildFlags2.isProduction || MotoDesktopLog.LOGGER.debugEnabled) {
                    Api.fileTransfer_OpenLog(0L);
                }
                // File sharing starts only when the framework try-get-URL support flag is set.
                if (TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL) {
                    FileShareManager.getInstance(mobileDesktopApplication).start();
                }
                // The tap service helper is set up only when the device is not a tablet.
                if (!Utils.isTablet(MobileDesktopApplication.instance)) {
                    ElabsTapServiceHelper.getInstance(mobileDesktopApplication);
                }
                // The initialized flag makes the registry task run once per process. The executor
                // is shut down right after submit, which lets the queued task finish and then ends
                // its thread.
                if (!DocumentRegistry.initialized) {
                    DocumentRegistry.initialized = true;
                    ExecutorService registryExecutor = Executors.newSingleThreadExecutor();
                    registryExecutor.submit(new BackgroundTask(19));
                    registryExecutor.shutdown();
                }
                // The association clean-up runs only with VDM support and when no server-paired
                // devices are known.
                if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
                    VdmPermissionHelper.getInstance();
                    if (DeviceHelper.getInstance().getServerPairedDevices().isEmpty()) {
                        MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
                        if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
                            IVdm iVdm = coreManager.getVdmProxy();
                            boolean vdmInitialized = VdmWrapper.initialized;
                            try {
                                if (iVdm != null) {
                                    MotoDesktopLog.debug("VdmWrapper", "start clearScCoreAssociated");
                                    // Only associations with the app-streaming device profile,
                                    // owned by the core package and with a positive id, are
                                    // unassociated; all others are left.
                                    for (AssociationInfo associationInfo : iVdm.getMyAssociations()) {
                                        if (Objects.equals(associationInfo.getDeviceProfile(), "android.app.role.COMPANION_DEVICE_APP_STREAMING") && Objects.equals(associationInfo.getPackageName(), "com.motorola.mobiledesktop.core")) {
                                            int id = associationInfo.getId();
                                            if (id > 0) {
                                                MotoDesktopLog.debug("VdmWrapper", "clearScCoreAssociated for id: " + id);
                                                iVdm.startToUnassociate(id);
                                            }
                                        }
                                    }
                                    // After the loop, the local association cache and the
                                    // VdmWrapper entries are cleared. An exception anywhere in
                                    // this block skips the remaining steps and is only logged.
                                    synchronized (AssociationStore.class) {
                                        AssociationStore.associations.clear();
                                    }
                                    VdmWrapper.clearAllEntries();
                                } else {
                                    MotoDesktopLog.debug("VdmWrapper", "clearScCoreAssociated iVdm null");
                                }
                            } catch (Exception vdmError) {
                                ToolHelper.logError(vdmError, "clearScCoreAssociated , e: ", "VdmWrapper");
                            }
                        }
                    }
                }
                RemoteClientManager.getInstance();
                ByteRangeChecker.initialize(MobileDesktopApplication.instance);
                // The cloud-device check runs only when this is the first request for the other
                // permissions.
                if (Utils.isFirstTimeRequestOtherPermission(mobileDesktopApplication)) {
                    LenovoIdManager.getInstance(mobileDesktopApplication).checkHasCloudDevice();
                }
                MobileDesktopApplication userSwitchContext = MobileDesktopApplication.instance;
                // The multi-user receiver: BroadcastEventReceiver mode 1 handles USER_BACKGROUND and
                // USER_FOREGROUND (logged as MultiUserManager).
                BroadcastEventReceiver userSwitchReceiver = new BroadcastEventReceiver(1);
                IntentFilter userFilter = new IntentFilter();
                userFilter.addAction("android.intent.action.USER_BACKGROUND");
                userFilter.addAction("android.intent.action.USER_FOREGROUND");
                ReceiverCompat.registerReceiver(userSwitchContext, userSwitchReceiver, userFilter, Context.RECEIVER_EXPORTED);
                Class<AIServiceHelper> assistHelperClass = AIServiceHelper.class;
                // AIServiceHelper is created once, under its class lock, with the application.
                synchronized (assistHelperClass) {
                    if (AIServiceHelper.instance == null) {
                        synchronized (assistHelperClass) {
                            if (AIServiceHelper.instance == null) {
                                AIServiceHelper.instance = new AIServiceHelper(mobileDesktopApplication);
                            }
                        }
                    }
                }
                // Posts message 1 on the switch handler relative to the last-use time in
                // preferences, using a 600000 ms (10 min) window.
                if (DeviceFeatures.isFeatureEnabled()) {
                    ChainedSignatureHelper switchManager = ChainedSignatureHelper.getInstance(mobileDesktopApplication);
                    switchManager.getClass();
                    MotoDesktopLog.debug("FileUnionSwitchManager", "forceCheckSwitchState()");
                    long sinceLastUse = System.currentTimeMillis() - ((SharedPrefsHelper) switchManager.primary).prefs.getLong("sp_file_union_last_using_time", 0L);
                    Handler switchHandler = (Handler) switchManager.secondary;
                    // Past the window, or with no stored time (default 0), the message is sent at
                    // once. A last use 240000 ms ago gives a delay of 600000 - 240000 = 360000 ms,
                    // and a stored time at or after now schedules nothing.
                    if (sinceLastUse > 600000L) {
                        switchHandler.sendEmptyMessageDelayed(1, 0L);
                    } else if (System.currentTimeMillis() - ((SharedPrefsHelper) switchManager.primary).prefs.getLong("sp_file_union_last_using_time", 0L) > 0L) {
                        switchHandler.sendEmptyMessageDelayed(1, 600000L - (System.currentTimeMillis() - ((SharedPrefsHelper) switchManager.primary).prefs.getLong("sp_file_union_last_using_time", 0L)));
                    }
                }
                CachedBleDeviceManager.getInstance();
                // The lid listener is added only when the lid is supported, and it keeps the
                // application as its context.
                if (CliManagerHelper.isLidSupported()) {
                    LidCallback lidCallback = new LidCallback();
                    MobileDesktopApplication lidContext = MobileDesktopApplication.instance;
                    lidCallback.context = lidContext;
                    LidMonitor.getInstance(lidContext).addListener(lidCallback);
                }
                MobileDesktopApplication tileContext = MobileDesktopApplication.instance;
                // Only one of the file union tiles is enabled, depending on the device brand
                if (DeviceFeatures.isFeatureEnabled()) {
                    // When the feature is on, exactly one of the two tile components ends enabled.
                    // When it is off, both are disabled.
                    if (BoardUtils.isLenovoDevice()) {
                        Utils.changeComponentState(tileContext, FileUnionTile.class.getName(), false);
                        Utils.changeComponentState(tileContext, LenovoFileUnionTile.class.getName(), true);
                    } else {
                        Utils.changeComponentState(tileContext, FileUnionTile.class.getName(), true);
                        Utils.changeComponentState(tileContext, LenovoFileUnionTile.class.getName(), false);
                    }
                } else {
                    Utils.changeComponentState(tileContext, FileUnionTile.class.getName(), false);
                    Utils.changeComponentState(tileContext, LenovoFileUnionTile.class.getName(), false);
                }
                R4ClipboardHelper.getInstance(mobileDesktopApplication);
                WfdSessionMonitor.getInstance(mobileDesktopApplication);
                ProtoAnnotationLoader apConfigLoader = ProtoAnnotationLoader.getInstance(mobileDesktopApplication);
                Context apContext = (Context) apConfigLoader.context;
                // A saved soft AP configuration is handed to a SoftApConfigRestorer added as a
                // core state listener; with none saved, no listener is added.
                UserSoftApConfiguration configuration = (UserSoftApConfiguration) SharedPrefsHelper.getParcelable(apContext, UserSoftApConfiguration.class, "user_ap_configuration");
                if (configuration != null) {
                    MotoDesktopCoreManager apCoreManager = MotoDesktopCoreManager.getInstance(apContext);
                    apCoreManager.addStateListener(new SoftApConfigRestorer(apConfigLoader, apCoreManager, configuration));
                }
                // When this app is recorded as the USB tethering owner, a state listener is added
                // and the flag is cleared at once, so the next start does not add it again.
                if (SharedPrefsHelper.getBoolean(apContext, "usb_tethering_owner", false)) {
                    MotoDesktopCoreManager tetheringCoreManager = MotoDesktopCoreManager.getInstance(apContext);
                    tetheringCoreManager.addStateListener(new ServiceCallbackDispatcher(tetheringCoreManager, 18));
                    Boolean falseValue = Boolean.FALSE;
                    SharedPrefsHelper.putBoolean((Context) apConfigLoader.context, "usb_tethering_owner", falseValue);
                }
                // The last step; the following log line is reached only when nothing above threw.
                HardwareDisplayManager.getInstance(mobileDesktopApplication).start();
                MotoDesktopLog.info("MobileDesktopApplication", "execute() complete");
                return;
            default:
                LinkedList linkedList2 = MobileDesktopApplication.activities;
                MobileDesktopApplication mobileDesktopApplication2 = this.application;
                mobileDesktopApplication2.getClass();
                // Any Throwable from the deferred init, errors included, is logged and not
                // rethrown, so the executing thread carries on.
                try {
                    mobileDesktopApplication2.initRunInExecutorService();
                    return;
                } catch (Throwable initError) {
                    MotoDesktopLog.warnWithThrowable("MobileDesktopApplication", "lazyInit() failed", initError);
                    return;
                }
        }
    }
}
