package com.motorola.mobiledesktop;

import android.content.Context;

/**
 * Connect failure code -> message resource (0 = no specific message; callers then show
 * connect_fail_default or nothing). The original table is not in the tree; this one is built from
 * what the tree holds: the codes the service helpers pass to notifyFailure together with the
 * message they name (RdpServiceTask, BulkUpdateTask, TaskRunnable8: 0x10000000 with
 * pc_already_in_use, 0x40000000 "Not support for multi user", 0x1000000 with
 * proxy_net_unavailable), the generic failure 0x20000000 (connect_fail_default, as
 * SwitchDialogManager shows it) and the hotspot bit 0x400000 SwitchDialogManager tests
 * (miracast_hotspot_on), and the lost-link codes with the network hint. extra is the caller's
 * device detail (the client's i3, is3rd: third-party PC, or the paired device's type for
 * ActionNoticeCommonDialogActivity); it does not change the message here. The same table stood
 * under DisplayTypeUtil.getErrorMessageId/getLastShow and PermissionHelper.getUnableToConnectResId.
 */
public final class ConnectErrorHelper {

    private ConnectErrorHelper() {
    }

    public static int getErrorStringRes(Context context, int code, int extra) {
        switch (code) {
            case 0x10000000:
                return R.string.pc_already_in_use;
            case 0x20000000:
                return R.string.connect_fail_default;
            case 0x40000000:
                return R.string.connect_fail_not_support_for_multi_user;
            case 0x1000000:
                return R.string.proxy_net_unavailable;
            // The link to the device dropped (0x8000000: "PC connect lost", channel closed, GATT
            // timeout or send failure, as R4ClientTask and the channel helpers report it) and -1,
            // a connect that failed without a code (TaskDispatcher2): the network hint, which
            // ActionNoticeCommonDialogActivity shows with the device's retry action.
            case 0x8000000:
            case -1:
                return R.string.unable_connect_check_network_or_others;
            default:
                if ((code & 0x400000) != 0) {
                    return R.string.miracast_hotspot_on;
                }
                return 0;
        }
    }

    /** Nonzero when the code has a message of its own (the same table). */
    public static int getErrorType(Context context, int code, int extra) {
        return getErrorStringRes(context, code, extra);
    }
}
