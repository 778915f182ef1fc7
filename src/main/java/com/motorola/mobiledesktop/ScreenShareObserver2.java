/*
 * Feeds values observed by the screen-share activity into its dialogs, with one instance per
 * observed stream and observerType choosing how each value is read. A Boolean syncs the blur
 * dialog's audio switch, and an Integer moves the resolution dialog's selection. A Bundle is
 * parsed into mode, position, width, height and a per-row size list. These rewrite the resolution
 * dialog's fields, relabel its auto item, set its selection, save preferences on success and
 * refresh visible row texts. Every branch reads the dialog from the shared activity and does
 * nothing to a dialog that is absent. The Bundle branch does its work while holding the dialog's
 * resolutionLock.
 */
package com.motorola.mobiledesktop;

import androidx.lifecycle.Observer;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class ScreenShareObserver2 implements Observer {
    // 0 = audio state, 1 = resolution position, otherwise resolution data
    public final int observerType;
    /**
     * Activity whose mDialog and mSecondaryDialog fields every callback reads to find the dialog
     * to change.
     */
    public final ScreenShareActivity activity;

    public ScreenShareObserver2(ScreenShareActivity screenShareActivity, int type) {
        this.observerType = type;
        this.activity = screenShareActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ScreenShareActivity screenShareActivity = this.activity;
        switch (this.observerType) {
            case 0: {
                GaussianBlurDialog gaussianBlurDialog;
                AlertDialog alertDialog;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int noFlag = ScreenShareActivity.NO_FLAG;
                String tag = screenShareActivity.TAG;
                StringBuilder message = new StringBuilder("received Audiostate:");
                message.append(booleanValue);
                Logger logger = LogHelper.logger;
                LogHelper.debug(tag, message.toString());
                AlertDialog menuDialog = screenShareActivity.mDialog;
                // The audio switch is touched only while the dialog is showing, and the dialog's
                // own back-reference to the activity must also point at a showing dialog.
                if (menuDialog != null && menuDialog.isShowing() && (gaussianBlurDialog = screenShareActivity.mDialog) != null && (alertDialog = gaussianBlurDialog.mScreenShareActivity.mDialog) != null && alertDialog.isShowing()) {
                    Switch audioSwitch = gaussianBlurDialog.mAudioSwitch;
                    // setChecked is skipped when the switch already shows the observed state, so
                    // an unchanged value writes nothing.
                    if (audioSwitch != null && audioSwitch.isChecked() != booleanValue) {
                        Log.d("R4SS GassianBlurDialog", "update audio state");
                        gaussianBlurDialog.mAudioSwitch.setChecked(booleanValue);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                int intValue = ((Integer) obj).intValue();
                int noFlag = ScreenShareActivity.NO_FLAG;
                String tag = screenShareActivity.TAG;
                StringBuilder message = new StringBuilder();
                message.append("ScreenShareActivity::observe---mResolutionStateData, resolutionTag:Observed resolution position:");
                message.append(intValue);
                Logger logger = LogHelper.logger;
                LogHelper.debug(tag, message.toString());
                ScreenShareResolutionDialog screenShareResolutionDialog = screenShareActivity.mSecondaryDialog;
                // With no resolution dialog the observed position is only logged; nothing in this
                // branch keeps it.
                if (screenShareResolutionDialog != null) {
                    screenShareResolutionDialog.updatePosition(intValue);
                    return;
                }
                return;
            }
            default: {
                Bundle bundle = (Bundle) obj;
                int noFlag = ScreenShareActivity.NO_FLAG;
                // A null bundle throws here, before logging and before any lock is taken.
                Intrinsics.checkNotNullParameter(bundle, "resolutionData");
                String tag = screenShareActivity.TAG;
                StringBuilder message = new StringBuilder("ScreenShareActivity::observe---mResolutionData, resolutionTag:Observed resolution data:\"");
                message.append(bundle);
                message.append("\"");
                Logger logger = LogHelper.logger;
                LogHelper.debug(tag, message.toString());
                ScreenShareResolutionDialog resolutionDialog = screenShareActivity.mSecondaryDialog;
                if (resolutionDialog != null) {
                    // Ends up holding the last name the auto search looked at, used only in its
                    // log line; it stays empty when the config list is empty.
                    String resolutionName = "";
                    ReentrantLock reentrantLock = resolutionDialog.resolutionLock;
                    // Taken before any dialog field is read or written, so the whole parse,
                    // update, save and row refresh run as one step against other holders of this
                    // lock.
                    reentrantLock.lock();
                    Log.d("R4SS ResolutionDialog", "====updateResolutionData---,Start, resolutionTag");
                    // Sentinels: an empty mode and -1 numbers mark values never filled in, which
                    // the validity check below depends on.
                    String switchMode = "";
                    int position = -1;
                    int width = -1;
                    int height = -1;
                    ArrayList resolutionList = null;
                    try {
                        // A missing mode key falls back to manual.
                        switchMode = bundle.getString("mode", "manual");
                        position = bundle.getInt("position", -1);
                        // Expects text like "1920x1080": splitting on x gives "1920" and "1080",
                        // which are trimmed and parsed to width 1920 and height 1080. A missing
                        // key, a missing x or non-numeric text throws and lands in the catch.
                        String[] split = bundle.getString("resolution").split("x");
                        width = Integer.parseInt(split[0].trim());
                        height = Integer.parseInt(split[1].trim());
                        resolutionList = (ArrayList) bundle.getSerializable("setList");
                    } catch (Exception e) {
                        Log.e("R4SS ResolutionDialog", "resolutionTag:Error:Failed to extract resolution info" + e);
                        // Values read before the failure are kept, so mode and position may be set
                        // while width or height is still -1, which sends the code to the reset
                        // branch.
                        resolutionList = null;
                    }
                    Log.d("R4SS ResolutionDialog", "resolutionTag:strSwitchingMode = " + switchMode);
                    Log.d("R4SS ResolutionDialog", "resolutionTag:nCurrentPosition = " + position);
                    Log.d("R4SS ResolutionDialog", "resolutionTag:nCurrentWidth    = " + width);
                    Log.d("R4SS ResolutionDialog", "resolutionTag:nCurrentHeight   = " + height);
                    // Position is not checked here; the entry counts as valid once the mode is
                    // non-empty and both dimensions parsed.
                    if (!switchMode.isEmpty() && -1 != width && -1 != height) {
                        resolutionDialog.switchMode = switchMode;
                        resolutionDialog.selectedPosition = position;
                        resolutionDialog.resolutionWidth = width;
                        resolutionDialog.resolutionHeight = height;
                        LogHelper.logAppended(new StringBuilder("=====updateResolutionMenu----,Start, resolutionTag:mnCurPosition="), resolutionDialog.selectedPosition, "R4SS ResolutionDialog");
                        String autoMenuText = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).autoMenuText;
                        String autoLabel = MobileDesktopApplication.instance.getResources().getString(R.string.screenshare_floating_menu_text_Auto);
                        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:The origin  auto resolution name:" + autoMenuText);
                        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:The current auto resolution name:" + autoLabel);
                        ScreenShareConfig config = ScreenShareConfig.getInstance(MobileDesktopApplication.instance);
                        // Find the first resolution name containing the auto menu text, -1 if none
                        int resolutionIndex = 0;
                        while (true) {
                            ArrayList resolutionNames = config.resolutionList;
                            if (resolutionIndex >= resolutionNames.size()) {
                                resolutionIndex = -1;
                                break;
                            }
                            resolutionName = (String) resolutionNames.get(resolutionIndex);
                            if (resolutionName.contains(autoMenuText)) {
                                break;
                            }
                            resolutionIndex++;
                        }
                        MotoDesktopLog.debug("R4SS ScreenShareConfigUtils", LogFormatter.build("getResolutionIndex keywords:", autoMenuText, "resolution:", resolutionName, ", index:").append(resolutionIndex).toString());
                        MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:The actual auto resolution index:" + resolutionIndex);
                        LogUtil.appendAndLog(new StringBuilder("resolutionTag:mstrResolutionSwitchMode:"), resolutionDialog.switchMode, "R4SS ResolutionDialog");
                        boolean updated;
                        // Auto mode relabels the auto entry with the current size and selects it.
                        // This overrides whatever position the bundle carried, and with no auto
                        // entry found nothing is saved.
                        if ("auto".equals(resolutionDialog.switchMode)) {
                            MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Transfer to the auto resolution switching mode");
                            if (-1 == resolutionIndex) {
                                MotoDesktopLog.warn("R4SS ResolutionDialog", "resolutionTag:Not find the index of auto resolution");
                                updated = false;
                            } else {
                                // Combines the localized auto label with the current width and
                                // height.
                                String autoItemText = LogFormatter2.appendAndBuild(MiscUtils.newBuilderPair(autoLabel, " (").append(resolutionDialog.resolutionWidth).append(" x "), resolutionDialog.resolutionHeight, ")");
                                LogHelper.logConcat("resolutionTag:Auto Item is updated to the string:", autoItemText, "R4SS ResolutionDialog");
                                resolutionDialog.updateResolutionText(resolutionIndex, autoItemText);
                                MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Transferred to auto label and make it selected");
                                resolutionDialog.updatePosition(resolutionIndex);
                                // updatePosition has already moved the selection, so this only
                                // brings the stored field in line with the auto entry's index.
                                if (resolutionDialog.selectedPosition != resolutionIndex) {
                                    MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:The resolution index set by caller does not match with the actual auto resolution index");
                                    MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:The actual auto resolution index:" + resolutionIndex + ", revised it!");
                                    resolutionDialog.selectedPosition = resolutionIndex;
                                }
                                updated = true;
                            }
                        } else {
                            // Any mode other than auto or manual is rewritten to manual here, so
                            // later reads of switchMode see manual.
                            if ("manual".equals(resolutionDialog.switchMode)) {
                                MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Transfer to the manual resolution switching mode");
                            } else {
                                MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Not setup the resolution switching mode. Treat it as manual mode");
                                resolutionDialog.switchMode = "manual";
                            }
                            String peerSsVersion = ScreenShareConfig.getInstance(MobileDesktopApplication.instance).peerSsVersion;
                            MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag::strPeerDeviceSSVer=" + peerSsVersion);
                            // The numbers are compared as integers, so "pc_ss_ver_2Dot1" and
                            // anything after it, such as "pc_ss_ver_3Dot0" or "pc_ss_ver_10Dot0",
                            // get the plain auto label.
                            if (ScreenShareResolutionDialog.compareSsVersion(peerSsVersion, "pc_ss_ver_2Dot1") >= 0) {
                                MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag::Since pc_ss_ver_2Dot1, to support auto resolution feature");
                                MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Auto Item is updated to the string:" + autoLabel);
                                // Peers older than the threshold version get no relabel, so the
                                // auto item keeps its existing text.
                                if (-1 != resolutionIndex) {
                                    resolutionDialog.updateResolutionText(resolutionIndex, autoLabel);
                                } else {
                                    MotoDesktopLog.warn("R4SS ResolutionDialog", "Error:resolutionTag::Invalid auto resolution item index.");
                                }
                            }
                            // Position 0 counts as invalid alongside negatives. For example,
                            // position 3 selects row 3 and sets updated, while 0 or -1 logs an
                            // error and saves nothing.
                            if (resolutionDialog.selectedPosition <= 0) {
                                MotoDesktopLog.warn("R4SS ResolutionDialog", "Error:resolutionTag:current resolution index is invalid, mnCurPosition=" + resolutionDialog.selectedPosition);
                                updated = false;
                            } else {
                                MotoDesktopLog.debug("R4SS ResolutionDialog", "resolutionTag:Transferred to manual label and make it selected");
                                resolutionDialog.updatePosition(resolutionDialog.selectedPosition);
                                updated = true;
                            }
                        }
                        LogHelper.logBoolean("resolutionTag:bUpdated=", "R4SS ResolutionDialog", updated);
                        // saveResolutionPreferences runs only after a selection succeeded in
                        // either mode.
                        if (updated) {
                            resolutionDialog.saveResolutionPreferences();
                        }
                        LogHelper.logAppended(new StringBuilder("=====updateResolutionMenu----,End, resolutionTag:mnCurPosition="), resolutionDialog.selectedPosition, "R4SS ResolutionDialog");
                    } else {
                        Log.e("R4SS ResolutionDialog", "resolutionTag:Failed to extract enough valid resolution info.");
                        // Resetting all four fields to their sentinels leaves no half-parsed
                        // values on the dialog.
                        resolutionDialog.selectedPosition = -1;
                        resolutionDialog.resolutionWidth = -1;
                        resolutionDialog.resolutionHeight = -1;
                        resolutionDialog.switchMode = "";
                    }
                    // Runs whether or not the state update above succeeded; the list is non-null
                    // only when every read in the try block completed.
                    if (resolutionList != null && !resolutionList.isEmpty()) {
                        Log.d("R4SS ResolutionDialog", "call updateResolutionWithRealResolution ");
                        RecyclerView recyclerView = (RecyclerView) resolutionDialog.findViewById(R.id.recycler_view);
                        if (recyclerView.getLayoutManager() != null && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            for (int index = 0; index < resolutionList.size(); index++) {
                                ResolutionInfo resolutionInfo = (ResolutionInfo) resolutionList.get(index);
                                // Resolution rows are offset by two positions in the list
                                View itemView = linearLayoutManager.findViewByPosition(index + 2);
                                // findViewByPosition gives null for rows not currently laid out,
                                // so those rows are skipped.
                                if (itemView != null) {
                                    TextView textView = (TextView) itemView.findViewById(R.id.item_text);
                                    if (textView != null) {
                                        // For example, width 1280 and height 720 gives "1280 x
                                        // 720".
                                        String resolutionText = resolutionInfo.width + " x " + resolutionInfo.height;
                                        Log.d("R4SS ResolutionDialog", "resolutionTag:The responding item found, and its text content is updated to :\"" + resolutionText + "\"");
                                        textView.setText(resolutionText);
                                    }
                                }
                            }
                        }
                    }
                    Log.d("R4SS ResolutionDialog", "====updateResolutionData---,End, resolutionTag");
                    // Releases the lock taken before parsing, after the row texts are written.
                    reentrantLock.unlock();
                }
                return;
            }
        }
    }
}
