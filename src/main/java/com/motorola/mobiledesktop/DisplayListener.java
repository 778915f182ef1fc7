/*
 * Receives nearby-display updates and turns them into results for one of three callers, chosen by
 * the kind set in each constructor. Kind 0 answers a paired-device query by resuming a coroutine
 * continuation with a JSON list of remembered displays, or with a prompt when none is remembered.
 * Kind 2 resumes its continuation with a display matching a requested name, or refills a shared
 * candidate list. Kind 1 keeps a manager's display list current and, when a connection completes
 * or ends, clears its connecting flag and retries a pending cast. The six untyped fields change
 * meaning by kind, and an AtomicBoolean shared with the caller lets each continuation be resumed
 * at most once.
 */
package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.smartconnect.mcp.tools.DeviceResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CancellableContinuation;

public final class DisplayListener implements NearbyDisplayCallback {
    /**
     * Kind 0: displays are filtered by the selection scope and appended to the devices list as
     * DeviceResult entries, which is then serialized; displayCandidates is only checked for
     * emptiness.
     */
    public DisplayListener(ArrayList displayCandidates, GetPairedDevicesTool getPairedDevicesTool, CancellableContinuation cancellableContinuation, AtomicBoolean resumed, ArrayList devices, SelectionScope selectionScope) {
        this.kind = 0;
        this.holder = displayCandidates;
        this.owner = getPairedDevicesTool;
        this.extra = cancellableContinuation;
        this.flag = resumed;
        this.name = devices;
        this.handler = selectionScope;
    }

    /**
     * Kind 2: a non-empty displayTV or deviceName switches the listener to single-display lookup;
     * otherwise displayCandidates is cleared and refilled on each update and the continuation is
     * not resumed here.
     */
    public DisplayListener(String displayTV, String deviceName, AccountService accountService, CancellableContinuation cancellableContinuation, AtomicBoolean resumed, ArrayList displayCandidates) {
        this.kind = 2;
        this.name = displayTV;
        this.owner = deviceName;
        this.extra = accountService;
        this.handler = cancellableContinuation;
        this.flag = resumed;
        this.holder = displayCandidates;
    }

    /**
     * Kind 1: argsJson, tool and deviceKey are only passed to recordInvocation after a connection,
     * castTimeout is posted one second later, and the repository is used to reset the forced
     * display mode to -1.
     */
    public DisplayListener(MotoAiManager motoAiManager, String argsJson, String tool, String deviceKey, TaskRunnable4 castTimeout, NearbyDisplaysRepository nearbyDisplaysRepository) {
        this.kind = 1;
        this.holder = motoAiManager;
        this.name = argsJson;
        this.owner = tool;
        this.extra = deviceKey;
        this.flag = castTimeout;
        this.handler = nearbyDisplaysRepository;
    }

    private final void clearState() {
    }

    private final void handleDisplay(MotoWifiDisplay motoWifiDisplay) {
    }

    private final void handleDisplayState(MotoWifiDisplay motoWifiDisplay) {
    }

    private final void reset() {
    }

    private final void showDisplayList(MotoWifiDisplay selectedDisplay, int state, String resolution, ArrayList devices) {
    }

    private final void showDisplays(MotoWifiDisplay selectedDisplay, int state, String resolution, ArrayList devices) {
    }

    @Override
    public final void onDevicesFound(ArrayList displays) {
        switch (this.kind) {
            case 0: {
                // The prompt is considered only when the caller supplied no candidates; with
                // candidates, the JSON list below is the sole answer.
                boolean displayCandidates_isEmpty = ((ArrayList) this.holder).isEmpty();
                // "resumed" makes sure the continuation is resumed only once
                AtomicBoolean resumed = (AtomicBoolean) this.flag;
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.extra;
                if (displayCandidates_isEmpty && displays != null) {
                    // One display with rememberedLocally == 1 is enough to skip the prompt, so the
                    // loop stops at the first match.
                    boolean hasPairedDevices = false;
                    Iterator<MotoWifiDisplay> it = displays.iterator();
                    while (it.hasNext()) {
                        MotoWifiDisplay next = it.next();
                        if (next.rememberedLocally == 1) {
                            hasPairedDevices = true;
                            break;
                        }
                    }
                    // No paired display: answer with a prompt to open Smart Connect
                    if (!hasPairedDevices) {
                        Object companion = ToolResult.Companion;
                        ToolResult result = new ToolResult(Collections.singletonList(((SmartConnectAction) ((GetPairedDevicesTool) this.owner).smartConnectSender.transport.getValue()).createPrompt("Huh, seems like you don’t have any devices paired with Smart Connect\nTo be available to use with [AI NAME], your devices need to be paired using Smart Connect and actively Connected. \nGo to Smart Connect?", "Smart Connect")), Boolean.FALSE);
                        // If the prompt is delivered here, the JSON result below is still built
                        // but dropped, because getAndSet then returns true.
                        if (!cancellableContinuation.isCancelled()) {
                            if (!resumed.getAndSet(true)) {
                                cancellableContinuation.resumeWith(result);
                            }
                        }
                    }
                }
                // Results are appended to the shared list rather than replacing it; with null
                // displays the list is serialized as it stands.
                ArrayList arrayList = (ArrayList) this.name;
                if (displays != null) {
                    Iterable<MotoWifiDisplay> iterable = (Iterable) displays;
                    ArrayList arrayList2 = new ArrayList();
                    for (MotoWifiDisplay motoWifiDisplay : iterable) {
                        boolean display_and_result_bool;
                        // The scope mapped to case 1 keeps only remembered displays whose
                        // mActiveDisplayState is 0; every other scope keeps all remembered
                        // displays whatever their state.
                        switch (SelectionScopeSwitchMap.$SwitchMap$com$motorola$mobiledesktop$SelectionScope[((SelectionScope) this.handler).ordinal()]) {
                            case 1:
                                display_and_result_bool = motoWifiDisplay.rememberedLocally == 1 && motoWifiDisplay.mActiveDisplayState == 0;
                                break;
                            default:
                                display_and_result_bool = motoWifiDisplay.rememberedLocally == 1;
                                break;
                        }
                        if (display_and_result_bool) {
                            arrayList2.add(motoWifiDisplay);
                        }
                    }
                    for (MotoWifiDisplay display : (List<MotoWifiDisplay>) arrayList2) {
                        String mDeviceAddress = display.mDeviceAddress;
                        String mDeviceName = display.mDeviceName;
                        // State 0 gives "disconnect"; otherwise mIsHdmi picks "Cable" over
                        // "Wi-Fi", so an HDMI display in state 1 is labelled Cable.
                        arrayList.add(new DeviceResult(mDeviceAddress, mDeviceName, "TV", display.mActiveDisplayState == 0 ? "disconnect" : display.mIsHdmi ? "Cable" : "Wi-Fi", 0, 16, null));
                    }
                }
                Object companion2 = ToolResult.Companion;
                // The list is encoded with kotlinx.serialization as a JSON array and wrapped in a
                // single text content with the flag false.
                ToolResult result2 = new ToolResult(Collections.singletonList(new TextContent(Json.Default.encodeToString(new ArrayListSerializer(DeviceResult.Companion.serializer()), arrayList))), Boolean.FALSE);
                // isCancelled is checked first, so the resumed flag is only claimed when the value
                // can actually be delivered.
                if (!cancellableContinuation.isCancelled()) {
                    if (!resumed.getAndSet(true)) {
                        cancellableContinuation.resumeWith(result2);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                MotoDesktopLog.debug("MotoAiManager", "castToTv displays size:" + displays.size());
                MotoAiManager motoAiManager = (MotoAiManager) this.holder;
                // While a connection is in progress, updates are ignored and mDisplayList keeps
                // its previous contents.
                if (motoAiManager.mIsConnecting) {
                    MotoDesktopLog.debug("MotoAiManager", "castToTv It is connecting");
                    return;
                } else {
                    // A new list replaces mDisplayList rather than mutating it, holding only
                    // displays with rememberedLocally == 1; an update with no such display yields
                    // an empty list.
                    ArrayList rememberedDisplays = new ArrayList();
                    for (Object item : displays) {
                        if (((MotoWifiDisplay) item).rememberedLocally == 1) {
                            rememberedDisplays.add(item);
                        }
                    }
                    motoAiManager.mDisplayList = rememberedDisplays;
                    return;
                }
            }
            default: {
                MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "getAvailableDisplay onDisplaysUpdated " + ((displays != null ? Integer.valueOf(displays.size()) : null)));
                // A non-empty requested display name or device name selects the single-display
                // lookup; both empty selects the candidate-list refresh below.
                boolean displayTV_name = ((String) this.name).length() > 0;

                AtomicBoolean resumed = (AtomicBoolean) this.flag;
                CancellableContinuation handler = (CancellableContinuation) this.handler;
                if (displayTV_name || ((String) this.owner).length() > 0) {
                    MotoWifiDisplay findDisplayByRequestValue = ((AccountService) this.extra).findDisplayByRequest((String) this.name, (String) this.owner, displays);
                    // No match resumes with an empty list, so the caller gets no display instead
                    // of waiting for another update.
                    if (findDisplayByRequestValue == null) {
                        MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "getAvailableDisplay no find the request device");
                        Object obj = Collections.emptyList();
                        if (!handler.isCancelled()) {
                            if (!resumed.getAndSet(true)) {
                                handler.resumeWith(obj);
                            }
                            return;
                        }
                        return;
                    } else if (!findDisplayByRequestValue.mIsRemembered || !findDisplayByRequestValue.mCanConnect || !findDisplayByRequestValue.mIsAvailable) {
                        return;
                    } else {
                        MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "getAvailableDisplay connectDisplay");
                        Object obj2 = Collections.singletonList(findDisplayByRequestValue);
                        if (!handler.isCancelled()) {
                            if (!resumed.getAndSet(true)) {
                                handler.resumeWith(obj2);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                // The candidate list is cleared and refilled with displays that are remembered,
                // connectable and available; a null update leaves it empty.
                ArrayList devices = (ArrayList) this.holder;
                devices.clear();
                if (displays != null) {
                    Iterable iterable = displays;
                    ArrayList arrayList = new ArrayList();
                    for (Object item : iterable) {
                        MotoWifiDisplay motoWifiDisplay = (MotoWifiDisplay) item;
                        if (motoWifiDisplay.mIsRemembered && motoWifiDisplay.mCanConnect && motoWifiDisplay.mIsAvailable) {
                            arrayList.add(motoWifiDisplay);
                        }
                    }
                    devices.addAll(arrayList);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onDeviceConnected(MotoWifiDisplay display, int state, String resolution, ArrayList devices) {
        switch (this.kind) {
            case 1: {
                MotoDesktopLog.debug("MotoAiManager", "onDisplayConnected " + display);
                String argsJson = (String) this.name;
                String tool = (String) this.owner;
                String deviceKey = (String) this.extra;
                MotoAiManager motoAiManager = (MotoAiManager) this.holder;
                // The invocation is recorded only once the connection completes, with the
                // arguments captured at construction.
                motoAiManager.recordInvocation("su_ai_invk", argsJson, tool, deviceKey);
                motoAiManager.mHandler.postDelayed((TaskRunnable4) this.flag, 1000L);
                // Clearing mIsConnecting lets onDevicesFound accept display-list updates again
                // before the pending cast is retried.
                motoAiManager.mIsConnecting = false;
                motoAiManager.retryPendingCast();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onDeviceDisconnected(MotoWifiDisplay display) {

    }

    @Override
    public final void onScanStarted() {
        // Kind 0 ignores this event; kind 1 resets the forced display mode to -1, clears
        // mIsConnecting and retries any pending cast; kind 2 only logs and does not resume its
        // continuation.
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                MotoDesktopLog.debug("MotoAiManager", "onDisplayDisconnect");
                ((NearbyDisplaysRepository) this.handler).setForceDisplayMode(-1);
                MotoAiManager motoAiManager = (MotoAiManager) this.holder;
                motoAiManager.mIsConnecting = false;
                motoAiManager.retryPendingCast();
                break;
            }
            default:
                MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "getAvailableDisplay onDisplayDisconnect");
                return;
        }
    }

    @Override
    public final void onScanStopped() {
        // Same handling per kind as onScanStarted, differing only in the logged message.
        switch (this.kind) {
            case 0:
                break;
            case 1: {
                MotoDesktopLog.debug("MotoAiManager", "onDisplayConnectFailed");
                ((NearbyDisplaysRepository) this.handler).setForceDisplayMode(-1);
                MotoAiManager motoAiManager = (MotoAiManager) this.holder;
                motoAiManager.mIsConnecting = false;
                motoAiManager.retryPendingCast();
                break;
            }
            default:
                MotoDesktopLog.warnNoDetail("TVConnect(mcp)", "getAvailableDisplay onDisplayConnectFailed");
                return;
        }
    }

    /**
     * Roles by kind: name holds the devices output list (0), argsJson (1) or requested display
     * name (2); owner the tool (0, 1) or device name (2); extra the continuation (0), deviceKey
     * (1) or account service (2); flag the resumed flag (0, 2) or timeout runnable (1); handler
     * the selection scope (0), repository (1) or continuation (2); holder the candidate list (0,
     * 2) or manager (1).
     */
    public final int kind;
    public final Serializable name;
    public final Object owner;
    public final Object extra;
    public final Object flag;
    public final Object handler;
    public final Object holder;
}
