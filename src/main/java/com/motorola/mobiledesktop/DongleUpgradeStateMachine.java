/*
 * Drives a dongle firmware upgrade as a state machine. The constructor registers idle, dongle
 * check, upgrade check, start, cancel, download and upload states, makes idle the initial state
 * and then starts the machine. Public fields hold the current version, the fetched firmware info,
 * the server host and the last check time. Static helpers, each taking the machine explicitly,
 * send a sticky progress broadcast, ask the server to start the firmware update and log state
 * entries and messages.
 */
package com.motorola.mobiledesktop;

import com.android.internal.util.State;

import android.content.Intent;
import android.os.Message;
import android.os.SystemProperties;

import com.motorola.mobiledesktop.dongle.DongleUpgradeService;

public final class DongleUpgradeStateMachine extends StateMachine {

    public String currentVersion;
    public UpdateInfo firmwareInfo;
    public final String firmwareFileName;
    public long lastCheckTime;
    /**
     * Indexed by Message.what, so message codes must run from 0 to 15 in this order; a what
     * outside that range makes logStateMessage throw ArrayIndexOutOfBoundsException.
     */
    public final String[] messageNames = {"MSG_DONGLE_CONNECT", "MSG_CHECK_DONGLE_DONE", "MSG_CHECK_DONGLE_ERROR", "MSG_CHECK_UPGRADE_DONE", "MSG_CHECK_SERVER_ERROR", "MSG_CHECK_LOCAL_ERROR", "MSG_START_UPGRADE", "MSG_CANCEL_UPGRADE", "MSG_DOWNLOAD_FIRMWARE_DONE", "MSG_DOWNLOAD_FIRMWARE_ERROR", "MSG_START_UPGRADE_DONE", "MSG_START_UPGRADE_ERROR", "MSG_CANCEL_UPGRADE_DONE", "MSG_CANCEL_UPGRADE_ERROR", "MSG_UPLOAD_FIRMWARE_DONE", "MSG_UPLOAD_FIRMWARE_ERROR"};
    public final WebcamState idleState = new WebcamState(this, 1);
    public final DeviceState2 checkDongleState = new DeviceState2(this, 1);
    public final StateHandler2 checkUpgradeState = new StateHandler2(this, 1);
    public final WebcamServiceState startUpgradeState = new WebcamServiceState(this, 1);
    public final StateHandler3 cancelUpgradeState = new StateHandler3(this, 1);
    public final ConnectionState2 downloadState = new ConnectionState2(this, 1);

    public final ConnectionState uploadState = new ConnectionState(this, 1);

    public final DongleUpgradeService service;

    /**
     * Forms the host part of the URL in startFirmwareUpdate, so it must be set before that call.
     */
    public String serverHost;

    public DongleUpgradeStateMachine(DongleUpgradeService dongleUpgradeService) {
        super("DongleUpgradeStateMachine");
        // A missing property defaults to user, and the match ignores case; any other build type,
        // such as userdebug, picks the beta manifest.
        String str = SystemProperties.get("ro.build.type", "user");
        if (str.equalsIgnoreCase("user")) {
            this.firmwareFileName = "MD-02_Firmware.json";
        } else {
            this.firmwareFileName = "MD-02_Firmware_beta.json";
        }
        this.service = dongleUpgradeService;
        // All seven states are registered before the initial state is written directly into the
        // handler field and start runs.
        addState(this.idleState);
        addState(this.checkDongleState);
        addState(this.checkUpgradeState);
        addState(this.startUpgradeState);
        addState(this.cancelUpgradeState);
        addState(this.downloadState);
        addState(this.uploadState);
        this.stateHandler.initialState = this.idleState;
        // Starting inside the constructor means firmwareFileName and service must already be
        // assigned, which is why those assignments come first.
        start();
    }

    /**
     * A sticky broadcast lets a receiver registered later still get the latest state. The upgrade
     * version extra is added only once firmware info exists, while the current version extra is
     * always added, even when null.
     */
    public static void sendUpgradeInfoBroadcast(DongleUpgradeStateMachine dongleUpgradeStateMachine, int i) {
        // Fails at once with NullPointerException if the machine is null.
        dongleUpgradeStateMachine.getClass();
        Intent intent = new Intent("com.motorola.mobiledesktop.action_dongle_upgrade_info");
        intent.putExtra("extra_dongle_upgrade_state", i);
        intent.putExtra("extra_dongle_current_version", dongleUpgradeStateMachine.currentVersion);
        UpdateInfo updateInfo = dongleUpgradeStateMachine.firmwareInfo;
        if (updateInfo != null) {
            intent.putExtra("extra_dongle_upgrade_version", (String) updateInfo.version);
        }
        dongleUpgradeStateMachine.service.sendStickyBroadcast(intent);
    }

    /**
     * Builds a GET request, the okhttp builder's default, to the dongle's upload script with the
     * StartFirmwareUpdate action, and returns without waiting for the reply.
     */
    public static void startFirmwareUpdate(DongleUpgradeStateMachine dongleUpgradeStateMachine) {
        // serverHost is placed directly after the scheme. The call is asynchronous, and
        // GattCallbackSlot with kind 6 handles the response.
        String url = LogFormatter2.concat(new StringBuilder("https://"), dongleUpgradeStateMachine.serverHost, "/cgi-bin/msupload.sh?Action=StartFirmwareUpdate");
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);
        okhttp3.Request request = builder.build();
        dongleUpgradeStateMachine.service.httpClient.newCall(request).enqueue(new GattCallbackSlot(dongleUpgradeStateMachine, 6));
    }

    public static void logStateEnter(DongleUpgradeStateMachine dongleUpgradeStateMachine, State state) {
        dongleUpgradeStateMachine.getClass();
        MotoDesktopLog.debug("DongleUpgradeService", "State:" + state.getName() + " enter.");
    }

    public static void logStateMessage(DongleUpgradeStateMachine dongleUpgradeStateMachine, State state, Message msg) {
        dongleUpgradeStateMachine.getClass();
        // The message code selects its name from messageNames; what 6 picks MSG_START_UPGRADE.
        ToolHelper.logDebugAppend(new StringBuilder("State:").append(state.getName()).append(" process msg:"), dongleUpgradeStateMachine.messageNames[msg.what], "DongleUpgradeService");
    }
}
