/*
 * Decides how a cast-to-TV request is answered from the manager's current display list. Displays
 * that are remembered, connectable and available become next actions on the given bean, or on a
 * new one. When a display's name equals targetName, only matching displays are added. If a display
 * is already in use or connecting, the request fails; otherwise several actions are offered as a
 * choice, a single one is connected at once, and none leads to a no-device hint.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.smartconnect.actioncore.beans.NextAction;
import com.motorola.smartconnect.actioncore.beans.NextBean;
import com.motorola.smartconnect.actioncore.beans.NextMeta;

import java.util.Collection;
import kotlin.jvm.internal.Ref;

public final class CastToTvTask implements Runnable {
    public final NextBean nextBean;
    public final MotoAiManager manager;
    public final String targetName;
    public final NextMeta meta;
    public final NearbyDisplaysRepository castController;
    public final ActionCallback2 listener;
    public final String streamMode;
    public final String deviceId;
    public final String source;
    /**
     * sessionInfo, appInfo and nameOverride are read only when run connects directly, so their
     * contents are taken at that moment, not at construction.
     */
    public final Ref.IntRef sessionInfo;
    public final ObjectBox appInfo;
    public final ObjectBox nameOverride;
    public final String actionCommand;

    public CastToTvTask(
        NextBean nextBean,
        MotoAiManager manager,
        String targetName,
        NextMeta meta,
        NearbyDisplaysRepository castController,
        ActionCallback2 listener,
        String streamMode,
        String deviceId,
        String source,
        Ref.IntRef sessionInfo,
        ObjectBox appInfo,
        ObjectBox nameOverride,
        String actionCommand) {
        this.nextBean = nextBean;
        this.manager = manager;
        this.targetName = targetName;
        this.meta = meta;
        this.castController = castController;
        this.listener = listener;
        this.streamMode = streamMode;
        this.deviceId = deviceId;
        this.source = source;
        this.sessionInfo = sessionInfo;
        this.appInfo = appInfo;
        this.nameOverride = nameOverride;
        this.actionCommand = actionCommand;
    }

    @Override
    public final void run() {
        int size;

        // A bean passed in keeps any actions it already has, and those count toward size below; a
        // null bean is replaced here, and that null also selects the direct-connect path later.
        NextBean nextBean = this.nextBean == null ? new NextBean() : this.nextBean;
        if (!(this.manager.mDisplayList == null || ((Collection) this.manager.mDisplayList).isEmpty())) {
            nextBean.setTextHint("Next step: please choose a target device you want, indicate that a selection is needed");
            boolean matched = false;
            // With an empty targetName no match is tried, so every eligible display is offered.
            // Example: with eligible displays A and B, targetName B adds only B; with targetName C
            // nothing matches, so the loop below adds both.
            if (!TextUtils.isEmpty(this.targetName)) {
                for (MotoWifiDisplay display : this.manager.mDisplayList) {
                    if (!display.mIsRemembered || !display.mCanConnect || !display.mIsAvailable) {
                        continue;
                    }
                    ToolHelper.logDebugAppend(StringBuilderUtils.concat("displayName: ", this.targetName, " , display.mDeviceName : "), display.mDeviceName, "MotoAiManager");
                    if (!this.targetName.equals(display.mDeviceName)) {
                        continue;
                    }
                    // The loop does not stop at a match, so several displays sharing the name are
                    // all added.
                    nextBean.getNextaction().add(this.manager.buildDisplayAction(display, this.meta));
                    matched = true;
                }
            }
            if (!matched) {
                for (MotoWifiDisplay display : this.manager.mDisplayList) {
                    if (!display.mIsRemembered || !display.mCanConnect || !display.mIsAvailable) {
                        continue;
                    }
                    MotoDesktopLog.debug("MotoAiManager", "add next, display.mDeviceName : " + display.mDeviceName);
                    nextBean.getNextaction().add(this.manager.buildDisplayAction(display, this.meta));
                }
            }
            size = nextBean.getNextaction().size();
            // This check runs before any size test, so an active or connecting display returns an
            // error even when no actions were built.
            if (this.castController.usingDisplay != null || this.castController.coreManager.getConnectingWifiDisplay() != null) {
                MotoDesktopLog.debug("MotoAiManager", "castToTv It has already connected");
                this.manager.reportError(this.listener, "Failed: TV connecting/connected, don't connect again.", this.streamMode, this.deviceId, this.source);
                return;
            } else {
                if (size > 1) {
                    this.manager.reportSuccess(nextBean, this.listener, true);
                } else if (size == 1) {
                    MotoDesktopLog.debug("MotoAiManager", "only have 1 remembered available");
                    if (this.nextBean == null) {
                        this.manager.mIsConnecting = true;
                        NextAction action = nextBean.getNextaction().get(0);
                        int customForceMode = this.sessionInfo.element;
                        String appPackageName = (String) this.appInfo.value;
                        String appDisplayName = (String) this.nameOverride.value;
                        MotoWifiDisplay targetDisplay = null;
                        // There is no break, so the last display with that name wins; if none
                        // matches, targetDisplay stays null.
                        for (MotoWifiDisplay display : this.manager.mDisplayList) {
                            if (!display.mDeviceName.equals(action.getName())) {
                                continue;
                            }
                            targetDisplay = display;
                        }
                        if (targetDisplay == null) {
                            MotoDesktopLog.warn("MotoAiManager", "targetDisplay is null");
                            this.manager.reportError(this.listener, "Fail: can't find the target display.", this.streamMode, "tv", this.source);
                        } else if (targetDisplay.mIsChromecast && this.streamMode.equals("app_streaming")) {
                            this.manager.reportError(this.listener, "Fail: the chrome cast don't support app streaming, only support mirror.", this.streamMode, "tv", this.source);
                        } else {
                            NearbyDisplaysRepository repository = NearbyDisplaysRepository.getInstance();
                            // The force mode is set first, then the connection is started.
                            repository.setForceDisplayMode(customForceMode);
                            repository.connectDisplay(targetDisplay, false, false);
                            String deviceName = MotoSettingsUtils.getDeviceName(this.manager.mContext);
                            String shownName;
                            // The app's display name is shown only when a package name is present
                            // and the override is non-null; otherwise the phone's device name is
                            // used.
                            if (appPackageName != null && appPackageName.length() != 0 && appDisplayName != null) {
                                shownName = appDisplayName;
                            } else {
                                shownName = deviceName;
                            }
                            nextBean.setTextHint(StringBuilderUtils.concat("Success: Displaying ", shownName, " on ").append(targetDisplay.mDeviceName).toString());
                            if (this.streamMode.equals("mirror")) {
                                nextBean.setTextHint(nextBean.getTextHint() + ". This is launching Experience hub, not mirroring directly.");
                            }
                            // Actions are cleared so that the success report carries only the text
                            // hint.
                            nextBean.getNextaction().clear();
                            this.manager.reportSuccess(nextBean, this.listener, true);
                        }
                    } else {
                        String successName = nextBean.getNextaction().get(0).getName();
                        LogUtil.appendIntAndLog("directly connect ", successName, "MotoAiManager");
                        this.manager.castToSc(this.actionCommand, null, successName, "all", this.streamMode, this.meta, this.source, this.listener);
                    }
                }
            }
        } else {
            // A null or empty display list skips every branch above and goes straight to the
            // no-device handling.
            size = 0;
        }
        // This is also reached when the list has entries but none is remembered, connectable and
        // available, because the busy check did not return.
        if (size == 0) {
            String hint = this.manager.getNoDeviceHint(this.deviceId, this.listener);
            // A null or empty hint means this method reports nothing further.
            if (hint != null && hint.length() != 0) {
                nextBean.setTextHint(hint);
                nextBean.getNextaction().clear();
                nextBean.getNextaction().add(this.manager.buildGotoScAction(this.deviceId));
                this.manager.reportSuccess(nextBean, this.listener, true);
                this.manager.recordInvocation("fa_ai_invk", this.streamMode, this.deviceId, this.source);
            }
        }
    }
}
