/*
 * Decides whether a connected remote client's app version is compatible and, when it is not, opens
 * a dialog activity explaining what to update. getVersionMatchType sorts the client into an scType
 * from its OS, scType and type fields, derives a numeric version code, and maps those plus a
 * minimum-version check into a match type, where 0 means compatible. It writes the scType and
 * version code back onto the client. launchVersionMatchingDialogIfMismatch relies on that
 * write-back to put the code into the launch intent with the match type, and onCreate reads both
 * extras to pick the dialog's image, texts and visible buttons.
 */
package com.motorola.readyfor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.DeviceListBinding;
import com.motorola.mobiledesktop.DialogDismissListener;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.RemoteVersionHelper;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.Utils;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.Arrays;
import java.util.Map;

public class VersionMatchingDialogActivity extends BaseAppCompatActivity {
    private static final String TAG = "VersionMatchingDialogActivity";
    public DeviceListBinding binding;

    /**
     * Match type meaning compatible: launchVersionMatchingDialogIfMismatch starts no dialog for
     * it, and onCreate falls back to it when the intent carries no type.
     */
    public static final int DEFAULT_MATCH_TYPE;

    static {
        DEFAULT_MATCH_TYPE = 0;
    }

    @Override
    public final boolean isShowOnFullScreen() {
        return false;
    }

    /**
     * The client must be non-null and is mutated, not only read. The first matching test wins, so
     * a client with OS 1 but scType 2 ends up with scType 2.
     */
    public static int getVersionMatchType(RemoteClient client, boolean removeHypen) {
        int scType;
        MotoDesktopLog.debug(TAG, "getVersionMatchType client:" + client);

        if (client.getOs() == 4 || client.getOs() == 6
                || client.getScType() == 2
                || client.getType() == 4) {
            client.setScType(2);
            scType = 2;
        } else if (client.getOs() == 1 || client.getScType() == 3
                || client.getScType() == 4 || client.getType() == 2 ||
                client.getType() == 1) {
            // Within this group only an existing scType 4 is kept; every other match, including OS
            // 1 or type 1 or 2, is normalized to 3.
            if (client.getScType() == 4) {
                client.setScType(4);
                scType = 4;
            } else {
                client.setScType(3);
                scType = 3;
            }
        } else {
            // Unrecognized clients get scType 0, which skips both version-range checks below and
            // yields type 0 unless the phone needs an update.
            scType = 0;
        }
        LogUtil.debugWithInt(scType, "getVersionMatchType scType:", TAG);

        int matchType = 0;
        boolean phoneNeedToUpdate = false;
        // The map is looked up by device ID and may be null; its entry under key "1" is compared
        // with 9030130, and any larger minimum marks this phone as too old (type 1), which
        // overrides every version check below.
        Map<String, Long> minVerMap = RemoteVersionHelper.versionManager.getDeviceMinAppVerMap(client.getDeviceId());
        if (minVerMap != null) {
            Long minVerCode = minVerMap.get(String.valueOf(1));
            MotoDesktopLog.debug(TAG, "getVersionMatchType RFA minVerCode:" + minVerCode);
            if (minVerCode != null && 9030130L < minVerCode) {
                phoneNeedToUpdate = true;
            }
        }

        long verCode = client.getVerCode();
        // A code of 0 means the client reported no numeric version, so one is parsed from verName
        // or, when that is empty, from getAppVer; if both are empty the code stays 0.
        if (verCode == 0) {
            String verName = client.getVerName();
            if (TextUtils.isEmpty(verName)) {
                verName = client.getAppVer();
            }

            if (!TextUtils.isEmpty(verName)) {
                String[] verNameList = verName.split("_");
                ToolHelper.logDebugAppend(new StringBuilder("getVersionMatchType verNameList:"), Arrays.toString(verNameList), TAG);

                if (verNameList.length > 0) {
                    // Build a numeric code from the dotted parts of the version name
                    String[] subStrings = verNameList[0].split("\\.");
                    // Each later part is appended as many decimal digits as it has. For example,
                    // "8.1.15_x" becomes 8, then 81, then 81*100+15 = 8115. A part that is not a
                    // plain integer leaves the version unknown (0).
                    try {
                        for (int j = 0; j < subStrings.length; j++) {
                            int subVal = Integer.parseInt(subStrings[j]);
                            if (j == 0) {
                                verCode = subVal;
                            } else {
                                verCode = verCode * (int) Math.pow(10, subStrings[j].length()) + subVal;
                            }
                        }
                    } catch (NumberFormatException e) {
                        MotoDesktopLog.debug(TAG, "getVersionMatchType unparsable verName:" + verName);
                        verCode = 0;
                    }
                }
            }
        }

        // Written back so later readers of the client, including the launch intent, see the parsed
        // code instead of 0.
        client.setVerCode(verCode);
        MotoDesktopLog.debug(TAG, "getVersionMatchType verCode:" + verCode);

        // A known code below the threshold for its scType gives 2: scType 2 with code 8115 gives 2
        // because 8115 < 700000000, while scType 3 with 8010100 falls through to 0.
        if (!phoneNeedToUpdate && verCode != 0) {
            if (scType == 2 && verCode < 700000000L) {
                matchType = verCode >= 700000000L ? 3 : 2;
            } else if ((scType == 4 || scType == 3) && verCode < 7000000L) {
                matchType = verCode >= 7000000L ? 3 : 2;
            } else {
                matchType = 0;
            }
        } else {
            // Reached when the phone needs an update (type 1) or the client's code is still
            // unknown (type 0).
            matchType = phoneNeedToUpdate ? 1 : 0;
        }

        // Only turns an otherwise compatible result into 5, so types 1 and 2 are never replaced
        // here; clients whose getType() is 1 are excluded.
        if (CommonUtils.isQuestDevice() && removeHypen && matchType == 0
                && client.getType() != 1) {
            matchType = 5;
        }

        // Runs after the rule above, so a client already given 5 keeps it. Example: "8.01.0100"
        // parses to 8, 801, then 801*10000+100 = 8010100, which is at least 7000000 but below
        // 8010150, so scType 3 yields 4.
        if (CommonUtils.isQuestDevice() && matchType == 0 && scType == 3
                && verCode != 0 && verCode < 8010150L) {
            matchType = 4;
        }

        return matchType;
    }

    /**
     * @return true if current app version dose not match.
     */
    public static boolean launchVersionMatchingDialogIfMismatch(Context context, RemoteClient clientInfo, boolean removeHypen) {
        // Called first because it fills in the client's scType and version code, which the intent
        // below reads.
        int versionMatchType = getVersionMatchType(clientInfo, removeHypen);
        LogFormatter.debugWithObject("launchVersionMatchingDialogIfMismatch client:", clientInfo, TAG);

        // Only a nonzero match type starts the dialog, on the display from
        // Utils.getCurrentDisplayIdOnPhone2(); the return value mirrors the same test, so callers
        // learn whether a mismatch dialog was requested.
        if (DEFAULT_MATCH_TYPE != versionMatchType) {
            Intent intent = new Intent("com.motorola.mobiledesktop.ACTION_START_VERSION_MATCHING");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_version_code", clientInfo.getVerCode());
            intent.putExtra("extra_version_match_type", versionMatchType);
            if (CommonUtils.isQuestDevice()) {
                // The device name extra is added only where isQuestDevice() holds; onCreate does
                // not read it.
                intent.putExtra("device_name", clientInfo.getDeviceName());
            }
            MotoDesktopCoreManager.getInstance(context).launchActivityWithDisplayId(intent, Utils.getCurrentDisplayIdOnPhone2());
        }

        return versionMatchType != DEFAULT_MATCH_TYPE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up one at a time and missingId always holds the ID being looked up, so
        // the exception at the end names the first view absent from the layout.
        View root = getLayoutInflater().inflate(R.layout.activity_version_matching_dialog, null, false);
        int missingId = R.id.cancel;
        Button cancelButton = (Button) ViewBindings.findChildViewById(root, missingId);
        if (cancelButton != null) {
            missingId = R.id.desc;
            TextView descView = (TextView) ViewBindings.findChildViewById(root, missingId);
            if (descView != null) {
                missingId = R.id.icon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(root, missingId);
                if (iconView != null) {
                    missingId = R.id.ok;
                    Button okButton = (Button) ViewBindings.findChildViewById(root, missingId);
                    if (okButton != null) {
                        missingId = R.id.title;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(root, missingId);
                        if (titleView != null) {
                            LinearLayout rootLayout = (LinearLayout) root;
                            // Content is set only once all five child views were found, so an
                            // incomplete layout never becomes the content.
                            binding = new DeviceListBinding(descView, iconView, rootLayout, cancelButton, okButton, titleView);
                            setContentView(rootLayout);

                            Intent intent = getIntent();
                            if (intent != null) {
                                // With no extra the type defaults to DEFAULT_MATCH_TYPE, which
                                // matches none of the branches below and leaves the layout's own
                                // image and texts.
                                int matchType = intent.getIntExtra("extra_version_match_type", DEFAULT_MATCH_TYPE);
                                long versionCode = intent.getLongExtra("extra_version_code", 0);
                                MotoDesktopLog.debug(TAG, "onCreate type:" + matchType + " verCode:" + versionCode);

                                // Each type sets the image and two text views; types 2, 3 and 5
                                // hide the button held in mGattServerManager, and type 5 hides the
                                // image instead of changing it.
                                if (matchType == 2) {
                                    ((ImageView) binding.mSecondaryView).setImageResource(R.drawable.ic_sc1_black);
                                    ((TextView) binding.mBleDeviceManager).setText(R.string.rf_is_now_sc);
                                    ((TextView) binding.mAppStreamTaskManager).setText(R.string.upgrade_your_pc);
                                    ((Button) binding.mGattServerManager).setVisibility(View.GONE);
                                } else if (matchType == 3) {
                                    ((ImageView) binding.mSecondaryView).setImageResource(R.drawable.ic_sc1_update);
                                    ((TextView) binding.mBleDeviceManager).setText(R.string.update_paired_device);
                                    ((TextView) binding.mAppStreamTaskManager).setText(R.string.update_paired_device_desc);
                                    ((Button) binding.mGattServerManager).setVisibility(View.GONE);
                                } else if (matchType == 1) {
                                    ((ImageView) binding.mSecondaryView).setImageResource(R.drawable.ic_sc1_update);
                                    ((TextView) binding.mBleDeviceManager).setText(R.string.update);
                                    ((TextView) binding.mAppStreamTaskManager).setText(R.string.update_your_app);
                                } else if (matchType == 4) {
                                    ((ImageView) binding.mSecondaryView).setImageResource(R.drawable.ic_sc1_black);
                                    ((TextView) binding.mBleDeviceManager).setText(R.string.update);
                                    ((TextView) binding.mAppStreamTaskManager).setText(R.string.vr_update_your_app);
                                } else if (matchType == 5) {
                                    ((TextView) binding.mBleDeviceManager).setText(R.string.unable_to_pair);
                                    ((TextView) binding.mAppStreamTaskManager).setText(R.string.vr_paired_not_supported);
                                    ((Button) binding.mGattServerManager).setVisibility(View.GONE);
                                    ((ImageView) binding.mSecondaryView).setVisibility(View.GONE);
                                }
                            }

                            ((Button) binding.mBluetoothAdapter).setOnClickListener(new DialogDismissListener(this, 0));
                            ((Button) binding.mGattServerManager).setOnClickListener(new DialogDismissListener(this, 1));

                            // Both click listeners are attached whatever the match type; where
                            // isQuestDevice() holds, the two buttons also get drawable
                            // foregrounds.
                            if (CommonUtils.isQuestDevice()) {
                                ((Button) binding.mBluetoothAdapter).setForeground(getDrawable(R.drawable.fg_vr_btn_filled_neutral));
                                ((Button) binding.mGattServerManager).setForeground(getDrawable(R.drawable.fg_vr_btn_neutral));
                            }
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
