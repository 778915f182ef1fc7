/*
 * Turns input messages from remote desktop clients into local input. It parses each JSON message,
 * drops repeats and out-of-order messages from each device, and then acts on the command: creating
 * virtual input devices, injecting keys, mouse and touch events, committing text, and syncing the
 * input mode. Most injection is done by posting numbered messages to the ConnectSettingsProvider
 * singleton's handler, so that work runs later on the handler's thread. requestsByDisplay records
 * which virtual devices each client asked for, so they can be torn down when the client's socket
 * fails. deviceSequences keeps the last instance and message ids for each device and is cleared
 * whenever a socket closes or becomes available. While the lid is closed, input aimed at the phone
 * screen is dropped and a one-time prompt is shown.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.FeatureFlags;
import com.motorola.mobiledesktop.FeatureFlags2;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.MouseMessage;
import com.motorola.mobiledesktop.ShowNeedFlipOpenActivity;
import com.motorola.mobiledesktop.CliManagerHelper;
import com.motorola.mobiledesktop.DeviceSettingsListener;
import com.motorola.mobiledesktop.DisplayEventDispatcher2;
import com.motorola.mobiledesktop.KeyCodeTable;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.ConnectSettingsProvider;
import com.motorola.mobiledesktop.ServiceHolder2;
import com.motorola.mobiledesktop.InputRequest;
import com.motorola.mobiledesktop.ImeController;
import com.motorola.mobiledesktop.DeviceSequence;
import com.motorola.mobiledesktop.TouchMessage;
import com.motorola.mobiledesktop.VirtualDisplayManager;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.service.beans.InputData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Meant to be created once through getInstance, because the constructor registers listeners with
 * the input manager and the DisplayManager, and every extra instance would register them again.
 */
public final class R4InputServiceHelper extends BaseServiceHelper {
    /**
     * Volatile so that the unsynchronized check in getInstance only ever sees a fully built
     * object.
     */
    public static volatile R4InputServiceHelper instance = null;
    /**
     * Maps a display id to a List of InputRequest, with one entry per accepted capability request.
     * Access is guarded by synchronizing on the array itself, and a display gets a key on its
     * first request.
     */
    public final SparseArray requestsByDisplay = new SparseArray();
    /**
     * Per display id, the pointer icon ids whose bitmap was already sent to the display's clients
     * (ConnectSettingsProvider.updatePointerIcon sends later uses by id only; a size change clears it).
     */
    public final SparseArray sentPointerIcons = new SparseArray();
    /**
     * Set when the flip-open prompt is launched and cleared by handleFlipOpen once the lid is no
     * longer closed, so the prompt appears once per closed period rather than once per dropped
     * event.
     */
    public boolean flipActivityLaunched = false;
    /**
     * Maps a device id, as received from the client, to its DeviceSequence, guarded by its own
     * monitor. Lookups match keys with DeviceHelper.isSameDevice rather than equals, so every
     * lookup scans the entries in turn.
     */
    public final HashMap deviceSequences = new HashMap();
    /**
     * Given to the input manager as its touch listener, and posted in handler message 8 just
     * before the first input request is recorded.
     */
    public final ServiceHolder2 cleanupTask;
    public final ConnectSettingsProvider inputManager;
    /** The PC input-method manager: IME focus on a desktop display goes to that display's clients. */
    public final ImeController imeController;

    public R4InputServiceHelper(Context context) {
        // 16 is the same service id that sendInputData stamps on every outgoing message.
        super(context, 16);
        DisplayEventDispatcher2 displayListener = new DisplayEventDispatcher2(this, 9);
        this.cleanupTask = new ServiceHolder2(this);
        this.inputManager = ConnectSettingsProvider.getInstance(this.context);
        this.inputManager.touchListener = this.cleanupTask;
        this.inputManager.addRotationListener(new DeviceSettingsListener(this, 1));
        ((DisplayManager) this.context.getSystemService("display")).registerDisplayListener(displayListener, null);
        this.imeController = new ImeController(this.context, this);
    }

    public static R4InputServiceHelper getInstance(Context context) {
        // Double-checked locking: the outer check avoids the lock once the instance exists, and
        // the inner check stops two racing callers from both constructing it. Only the first
        // caller's context is used; later arguments are ignored.
        if (instance == null) {
            synchronized (R4InputServiceHelper.class) {
                if (instance == null) {
                    instance = new R4InputServiceHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void onSessionStart(String str) {
    }

    /**
     * Appends without checking for duplicates. The caller in handleRemoteMsg already holds this
     * same monitor, which is allowed because Java locks are reentrant.
     */
    public final void addRequest(InputRequest inputRequest) {
        synchronized (this.requestsByDisplay) {
            List list = (List) this.requestsByDisplay.get(inputRequest.displayId);
            if (list == null) {
                list = new ArrayList();
                this.requestsByDisplay.put(inputRequest.displayId, list);
            }
            list.add(inputRequest);
        }
    }

    /**
     * Removes only the first entry that matches by isSameDevice. The loop breaks straight after
     * map.remove because advancing this iterator after a structural change would throw
     * ConcurrentModificationException. A null or empty id does nothing.
     */
    public final void removeDeviceSequence(String str) {
        if (!TextUtils.isEmpty(str)) {
            synchronized (this.deviceSequences) {
                Iterator it = this.deviceSequences.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    if (DeviceHelper.getInstance().isSameDevice((String) entry.getKey(), str)) {
                        this.deviceSequences.remove(entry.getKey());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message 3 carries the secondary id and message 1 the primary id, the same ids that were
     * posted with messages 2 and 0 when created. The secondary is posted first. An id of 0 means
     * that device was never created and is skipped. A null request does nothing.
     */
    public final void destroyInputDevices(InputRequest inputRequest) {
        if (inputRequest != null) {
            ToolHelper.logDebugAppend(new StringBuilder("destroyInputDevices "), inputRequest.deviceId, "R4InputServiceHelper");
            ConnectSettingsProvider manager = this.inputManager;
            int secondaryDeviceId = inputRequest.secondaryDeviceId;
            if (secondaryDeviceId != 0) {
                Handler handler = manager.handler;
                handler.sendMessage(handler.obtainMessage(3, Integer.valueOf(secondaryDeviceId)));
            }
            int primaryDeviceId = inputRequest.primaryDeviceId;
            if (primaryDeviceId != 0) {
                Handler handler = manager.handler;
                handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(primaryDeviceId)));
            }
        }
    }

    /**
     * Returns the value of the first entry whose key matches by isSameDevice, or null for a null,
     * empty or unknown id.
     */
    public final DeviceSequence getDeviceSequence(String str) {
        DeviceSequence deviceSequence = null;
        if (!TextUtils.isEmpty(str)) {
            synchronized (this.deviceSequences) {
                Iterator it = this.deviceSequences.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it.next();
                    if (DeviceHelper.getInstance().isSameDevice((String) entry.getKey(), str)) {
                        deviceSequence = (DeviceSequence) entry.getValue();
                        break;
                    }
                }
            }
        }
        return deviceSequence;
    }

    /**
     * Returns true when the input has to be dropped because the device is folded; shows the
     * flip-open prompt once until the lid state changes.
     */
    public final boolean handleFlipOpen(int displayId) {
        // Since && binds tighter than ||, display 0 always goes on to the lid check, while any
        // other display does so only when it is in phone mode. Without lid support or a context,
        // nothing is blocked.
        if (this.context == null || !CliManagerHelper.isLidSupported()
                || displayId != 0 && !VirtualDisplayManager.getInstance(this.context).isPhoneMode(displayId)) {
            return false;
        }
        // Any lid state other than closed lets the input through and re-arms the prompt for the
        // next closed period.
        if (CliManagerHelper.getCliState(this.context) != CliManagerHelper.lidClosed) {
            this.flipActivityLaunched = false;
            return false;
        }
        // Every event that arrives while the lid is closed is dropped, but only the first one
        // launches the prompt. The prompt goes to the display from getCliDisplay, not to the
        // event's displayId.
        if (!this.flipActivityLaunched) {
            MotoDesktopLog.debug("R4InputServiceHelper", "allow executed ShowNeedFlipOpenActivity");
            this.flipActivityLaunched = true;
            Intent intent = new Intent(this.context, ShowNeedFlipOpenActivity.class);
            intent.setFlags(402653184);
            intent.setPackage(this.context.getPackageName());
            MotoDesktopCoreManager.getInstance(this.context).startActivityWithDisplayId(intent, CliManagerHelper.getCliDisplay());
        }
        return true;
    }

    /**
     * Wraps the payload with command i, addresses service 16 on the given device, and sends it
     * through the inherited connectionManager.
     */
    public final void sendInputData(int i, String str, Object obj) {
        InputData inputData = new InputData(i, obj);
        RemoteClient remoteClient = new RemoteClient();
        remoteClient.setDeviceId(str);
        remoteClient.setServiceId(16);
        this.connectionManager.sendSimple(remoteClient, inputData);
    }

    public final void sendSyncInputMode(String str) {
        ConnectSettingsProvider manager = this.inputManager;
        // Sends command 14 with whether the input HAL is ready and the current mode (1 when the
        // keyboard is enabled, else 0). These are the same 0 and 1 values that command 13 accepts
        // for setInputMode.
        boolean switchable = manager.isInputHalReady();
        int mode = manager.isKeyboardEnabled() ? 1 : 0;
        sendInputData(14, str, new InputData.SyncInputMode(switchable, mode));
    }

    @Override
    public final void handleFailure(RemoteClient remoteClient, int i, String str) {
        if (remoteClient != null) {
            MotoDesktopLog.error("R4InputServiceHelper", remoteClient.getDeviceId() + " web socket disconnected");
            String deviceId = remoteClient.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                synchronized (this.requestsByDisplay) {
                    for (int index = 0; index < this.requestsByDisplay.size(); index++) {
                        List<InputRequest> list = (List) this.requestsByDisplay.valueAt(index);
                        if (list != null) {
                            for (InputRequest inputRequest : list) {
                                if (DeviceHelper.getInstance().isSameDevice(deviceId, inputRequest.deviceId)) {
                                    destroyInputDevices(inputRequest);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void handleWsClosed(RemoteClient remoteClient) {
        // Forgetting the sequence lets a reconnecting client start again from any message id
        // without being filtered.
        removeDeviceSequence(remoteClient.getDeviceId());
    }

    @Override
    public final void handleWsAvailable(RemoteClient remoteClient) {
        // The stale sequence is cleared first, then the current input mode is pushed to the client
        // that just became available.
        removeDeviceSequence(remoteClient.getDeviceId());
        sendSyncInputMode(remoteClient.getDeviceId());
    }

    @Override
    public final void handleRemoteMsg(RemoteClient remoteClient, String str) {
        boolean isRemoteClient;
        boolean resizing;
        MotoDesktopLog.debug("R4InputServiceHelper", "handlerRemoteMsg: " + str);
        String deviceId = remoteClient.getDeviceId();
        InputData inputData = null;
        try {
            // The anonymous TypeToken keeps the generic WsData<InputData> type, so Gson builds an
            // InputData for the data field. A parse failure, a null envelope or null data all end
            // at the log-and-return below. Each command case then parses str again into its own
            // class.
            WsData wsData = (WsData) new Gson().fromJson(str, new TypeToken<WsData<InputData>>() {
            }.getType());
            if (wsData != null) {
                inputData = (InputData) wsData.getData();
            }
        } catch (JsonParseException e) {
            inputData = null;
        }
        if (inputData == null) {
            LogFormatter.logConcat("failed to get input data from ", str, "R4InputServiceHelper");
            return;
        }
        // A message with instance id 0 or message id 0 skips the duplicate filter and does not
        // update the stored sequence.
        if (!(inputData.instanceId == 0 || inputData.messageId == 0)) {
            DeviceSequence deviceSequence = getDeviceSequence(deviceId);
            // Drop messages of the same instance that are not newer than the last one, allowing for id wrap-around
            if (deviceSequence != null && deviceSequence.instanceId == inputData.instanceId
                    && (inputData.messageId <= deviceSequence.lastMessageId || inputData.messageId - deviceSequence.lastMessageId >= 4611686018427387903L)
                    && (inputData.messageId >= deviceSequence.lastMessageId || deviceSequence.lastMessageId - inputData.messageId <= 4611686018427387903L)) {
                // The threshold is Long.MAX_VALUE / 2. With a last id of 10, a new id of 11 passes
                // while 10 and 5 are dropped. With a last id of 6000000000000000000, a new id of 3
                // passes because the gap is above the threshold, so it counts as wrapped. A
                // different instance id always passes.
                return;
            }
            long instanceId = inputData.instanceId;
            long messageId = inputData.messageId;
            // An empty device id is never stored, so messages from such a client are never
            // filtered.
            if (!TextUtils.isEmpty(deviceId)) {
                synchronized (this.deviceSequences) {
                    // Looked up again under the lock before storing. A new record is keyed by this
                    // raw id.
                    DeviceSequence storedSequence = getDeviceSequence(deviceId);
                    if (storedSequence == null) {
                        storedSequence = new DeviceSequence();
                        this.deviceSequences.put(deviceId, storedSequence);
                    }
                    storedSequence.lastMessageId = messageId;
                    storedSequence.instanceId = instanceId;
                }
            }
        }
        // Client types 1 and 2 count as remote. The flag is used only to decide left-button
        // swapping for mouse key 1.
        int clientType = remoteClient.getType();
        if (clientType == 2 || clientType == 1) {
            isRemoteClient = true;
        } else {
            isRemoteClient = false;
        }
        // Commands not listed here are ignored; the default label sits between cases 5 and 7,
        // which Java allows.
        switch (inputData.cmd) {
            case 1:
                String requestDeviceId = remoteClient.getDeviceId();
                InputData.RequestCap requestCap = InputData.getInputDataFromWsDataStr(str, InputData.RequestCap.class);
                if (requestCap != null) {
                    int secondaryDeviceId = 0;
                    int primaryDeviceId = 0;
                    // Caps bit 1 asks for a primary device: a fresh token from tokenCounter goes
                    // into message 0 with the display id and the client's real device id. Bit 2
                    // does the same with message 2 for a secondary device unless
                    // FeatureFlags.secondaryInputDisabled is set. For example, caps 3 creates
                    // both, while caps 2 with the flag set creates none, so nothing is recorded.
                    if ((requestCap.caps & 1) != 0) {
                        ConnectSettingsProvider manager = this.inputManager;
                        String realDeviceId = remoteClient.getRealDeviceId();
                        int displayId = requestCap.displayId;
                        primaryDeviceId = manager.tokenCounter.incrementAndGet();
                        Handler handler = manager.handler;
                        handler.sendMessage(handler.obtainMessage(0, primaryDeviceId, displayId, realDeviceId));
                    }
                    if ((requestCap.caps & 2) != 0 && !FeatureFlags.secondaryInputDisabled) {
                        ConnectSettingsProvider manager = this.inputManager;
                        String realDeviceId = remoteClient.getRealDeviceId();
                        int displayId = requestCap.displayId;
                        int incrementAndGet = manager.tokenCounter.incrementAndGet();
                        Handler handler = manager.handler;
                        handler.sendMessage(handler.obtainMessage(2, incrementAndGet, displayId, realDeviceId));
                        secondaryDeviceId = incrementAndGet;
                    }
                    // A token of 0 means no device was created for that role.
                    if (secondaryDeviceId != 0 || primaryDeviceId != 0) {
                        synchronized (this.requestsByDisplay) {
                            // Message 8 with cleanupTask is posted only while no display has a
                            // recorded request, which is just before the first request is added.
                            if (this.requestsByDisplay.size() == 0) {
                                ConnectSettingsProvider manager = this.inputManager;
                                ServiceHolder2 serviceHolder2 = this.cleanupTask;
                                Handler handler = manager.handler;
                                handler.sendMessage(handler.obtainMessage(8, serviceHolder2));
                            }
                            // Recorded under getDeviceId rather than the real device id, so
                            // handleFailure matches it against the failing client's getDeviceId.
                            addRequest(new InputRequest(requestDeviceId, requestCap.displayId, secondaryDeviceId, primaryDeviceId));
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                InputData.KeyboardEvent keyboardEvent = InputData.getInputDataFromWsDataStr(str, InputData.KeyboardEvent.class);
                if (keyboardEvent != null) {
                    // Media-control keys skip the flip-open check and go as a KeyEvent to display
                    // 0, or to the display from getCliDisplay while the lid is closed.
                    if ((keyboardEvent.flags & InputData.KeyboardEvent.FLAG_MEDIA_CONTROL) != 0) {
                        int mediaDisplayId = 0;
                        if (CliManagerHelper.isLidSupported() && CliManagerHelper.getCliState(this.context) == CliManagerHelper.lidClosed) {
                            mediaDisplayId = CliManagerHelper.getCliDisplay();
                        }
                        MotoDesktopLog.debug("R4InputServiceHelper",
                                MiscUtils.buildIntString(mediaDisplayId, "handleKeyboardEventReceived, media control, displayId=", ", key = ")
                                        .append(keyboardEvent.key).toString());
                        // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP. Down time, event
                        // time and repeat count are all 0.
                        KeyEvent event = new KeyEvent(0L, 0L, !keyboardEvent.down ? 1 : 0,
                                keyboardEvent.key, 0, keyboardEvent.metaState);
                        MotoDesktopCoreManager.getInstance(this.context).sendKeyEvent(event, mediaDisplayId);
                    } else if (!handleFlipOpen(keyboardEvent.displayId)) {
                        int targetDisplayId = keyboardEvent.displayId;
                        // Displays in phone mode are addressed as display 0.
                        if (VirtualDisplayManager.getInstance(this.context).isPhoneMode(targetDisplayId)) {
                            targetDisplayId = 0;
                        }
                        // Keys with FLAG_NATIVE already carry an Android key code and are injected
                        // untranslated through the core manager.
                        if ((keyboardEvent.flags & InputData.KeyboardEvent.FLAG_NATIVE) != 0) {
                            KeyEvent event = new KeyEvent(0L, 0L, !keyboardEvent.down ? 1 : 0,
                                    keyboardEvent.key, 0, keyboardEvent.metaState);
                            MotoDesktopCoreManager.getInstance(this.context).sendKeyEvent(event, targetDisplayId);
                        } else {
                            ConnectSettingsProvider manager = this.inputManager;
                            int keyCode = 0;
                            // Translate the remote key into a local key code through the matching table
                            if (manager.touchMode != 0 || manager.hasKeyboardForDisplay(keyboardEvent.displayId)) {
                                short key = keyboardEvent.key;
                                boolean extended = (keyboardEvent.flags & InputData.KeyboardEvent.FLAG_EXTENDED) != 0;
                                if (key >= 0 && key < 128) {
                                    short[] rawKeyMap = KeyCodeTable.rawKeyMap;
                                    if (extended) {
                                        keyCode = rawKeyMap[key | 0x80];
                                    } else {
                                        keyCode = rawKeyMap[key];
                                    }
                                }
                            } else {
                                // Otherwise the low byte is the index and bit 0x100 of the key
                                // selects extendedKeyMap over basicKeyMap, so key 0x11C reads
                                // extendedKeyMap[0x1C]. A low byte above 127, such as key -1,
                                // gives 255.
                                short key = keyboardEvent.key;
                                int index = key & 0xff;
                                keyCode = index <= 127
                                        ? (key & 0x100) != 0 ? (int) KeyCodeTable.extendedKeyMap[index] : (int) KeyCodeTable.basicKeyMap[index]
                                        : 255;
                            }
                            // A display that has its own keyboard gets the key under its own id,
                            // even in phone mode. Otherwise the key goes to targetDisplayId.
                            manager.sendKeyMessage(manager.hasKeyboardForDisplay(keyboardEvent.displayId) ? keyboardEvent.displayId : targetDisplayId,
                                    (short) keyCode, keyboardEvent.down);
                        }
                    }
                }
                return;
            case 4:
                InputData.MousePosition mousePosition = InputData.getInputDataFromWsDataStr(str, InputData.MousePosition.class);
                if (mousePosition != null && !handleFlipOpen(mousePosition.displayId)) {
                    ConnectSettingsProvider manager = this.inputManager;
                    int displayId = mousePosition.displayId;
                    int x = mousePosition.x;
                    int y = mousePosition.y;
                    // The membership test runs under the set's own lock. Positions for a display
                    // still in mirrorPendingDisplays are dropped, not queued.
                    synchronized (manager.mirrorPendingDisplays) {
                        resizing = manager.mirrorPendingDisplays.contains(displayId);
                    }
                    if (resizing) {
                        MotoDesktopLog.warn("R4InputManager", "display " + displayId + " is resizing, drop event");
                        return;
                    }
                    Handler handler = manager.handler;
                    // Message 7 carries only the position, with button 0 and not pressed.
                    handler.sendMessage(handler.obtainMessage(7, new MouseMessage(displayId, displayId, (short) 0, false, x, y)));
                    return;
                }
                return;
            case 5:
                InputData.MouseButton mouseButton = InputData.getInputDataFromWsDataStr(str, InputData.MouseButton.class);
                if (mouseButton != null && !handleFlipOpen(mouseButton.displayId)) {
                    // Keys 1, 2 and 3 become button codes posted as message 5 together with the
                    // position. Key 4 posts message 6 with code 8 and no position. Any other key
                    // is ignored.
                    switch (mouseButton.key) {
                        case 1: {
                            boolean useRightButton = false;
                            // Key 1 becomes code 273, the same code as key 3, only for a remote
                            // client type on a display that AppStreamManager lists as a session
                            // display while reversePrimaryButton is set.
                            if (isRemoteClient) {
                                AppStreamManager appStreamManager = AppStreamManager.getInstance(this.context);
                                // Boxed so that containsValue compares Integer values with equals.
                                Integer boxedDisplayId = mouseButton.displayId;
                                if (appStreamManager.sessionDisplayIds.containsValue(boxedDisplayId)
                                        && ConnectSettingsProvider.getInstance(this.context).reversePrimaryButton) {
                                    useRightButton = true;
                                }
                            }
                            int displayId = mouseButton.displayId;
                            int button = useRightButton ? 273 : 272;
                            int x = mouseButton.x;
                            int y = mouseButton.y;
                            boolean down = mouseButton.down;
                            Handler handler = this.inputManager.handler;
                            handler.sendMessage(handler.obtainMessage(5, new MouseMessage(displayId, displayId, (short) button, down, x, y)));
                            return;
                        }
                        case 2: {
                            int displayId = mouseButton.displayId;
                            int x = mouseButton.x;
                            int y = mouseButton.y;
                            boolean down = mouseButton.down;
                            Handler handler = this.inputManager.handler;
                            handler.sendMessage(handler.obtainMessage(5, new MouseMessage(displayId, displayId, (short) 274, down, x, y)));
                            return;
                        }
                        case 3: {
                            int displayId = mouseButton.displayId;
                            int x = mouseButton.x;
                            int y = mouseButton.y;
                            boolean down = mouseButton.down;
                            Handler handler = this.inputManager.handler;
                            handler.sendMessage(handler.obtainMessage(5, new MouseMessage(displayId, displayId, (short) 273, down, x, y)));
                            return;
                        }
                        case 4: {
                            int displayId = mouseButton.displayId;
                            boolean down = mouseButton.down;
                            Handler handler = this.inputManager.handler;
                            handler.sendMessage(handler.obtainMessage(6, new MouseMessage(displayId, (short) 8, down)));
                            return;
                        }
                        default:
                            return;
                    }
                } else {
                    return;
                }
            default:
                return;
            case 7:
                InputData.TextCommitted textCommitted = InputData.getInputDataFromWsDataStr(str, InputData.TextCommitted.class);
                if (textCommitted != null && !handleFlipOpen(textCommitted.displayId)) {
                    int displayId = textCommitted.displayId;
                    // Text aimed at a display in phone mode is committed to display 0.
                    if (VirtualDisplayManager.getInstance(this.context).isPhoneMode(displayId)) {
                        displayId = 0;
                    }
                    ToolHelper.logDebugAppend(MiscUtils.buildIntString(displayId, "handleTextCommittedReceived: ", "; text: "), textCommitted.text, "R4InputServiceHelper");
                    // Uses the application-wide instance. When the feature flag is off or the core
                    // manager is not bound, the text is dropped with a log. Any exception from the
                    // call is printed and swallowed, so it never escapes handleRemoteMsg.
                    MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
                    String text = textCommitted.text;
                    try {
                        if (FeatureFlags2.FEATURE_DESKTOP_COMMIT_TEXT) {
                            IMotoDesktopManager iMotoDesktopManager = coreManager.motoDesktopManager;
                            if (iMotoDesktopManager != null) {
                                iMotoDesktopManager.desktopCommitText(displayId, text);
                                return;
                            } else {
                                MotoDesktopLog.debug("MotoDesktopCoreManager", "desktopCommitText mMotoDesktopManager is null");
                                return;
                            }
                        } else {
                            MotoDesktopLog.debug("MotoDesktopCoreManager", "desktopCommitText FEATURE_DESKTOP_COMMIT_TEXT is false");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 9:
                InputData.TouchEvent touchEvent = InputData.getInputDataFromWsDataStr(str, InputData.TouchEvent.class);
                if (touchEvent != null && !handleFlipOpen(touchEvent.displayId)) {
                    Handler handler = this.inputManager.handler;
                    // Touch events pass through unchanged as message 15, after the flip-open
                    // check.
                    handler.sendMessage(handler.obtainMessage(15, new TouchMessage(touchEvent.displayId, touchEvent.event,
                            touchEvent.pointerId, touchEvent.x, touchEvent.y, touchEvent.pressure, touchEvent.majorAxisSize)));
                    return;
                }
                return;
            case 10:
                this.inputManager.syncPointerPosition();
                return;
            case 12:
                // Replies to the sender with command 14, carrying the current switchability and
                // mode.
                sendSyncInputMode(deviceId);
                return;
            case 13:
                InputData.SetInputMode setInputMode = InputData.getInputDataFromWsDataStr(str, InputData.SetInputMode.class);
                if (setInputMode != null) {
                    // Only modes 0 and 1 are applied, with true as the second argument. Any other
                    // value is ignored.
                    switch (setInputMode.inputMode) {
                        case 0:
                        case 1:
                            this.inputManager.setInputMode(setInputMode.inputMode, true);
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public final void inviteConnect2(RemoteClient client) {
    }
}
