/*
 * Takes content shared from other apps. Plain text goes onto the local clipboard, and one or more
 * shared file URIs are copied through RdpClipboardManager. Nothing is done unless the connection
 * state's connectType is nonzero. Each copy path shows a toast and finishes the activity. When
 * storage permission is still missing, a dialog either finishes the activity or sends the user to
 * settings. The share is then retried in onActivityResult or onRequestPermissionsResult.
 */
package com.motorola.mobiledesktop.files.views.disk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.desktop.permissionandswitch.SwitchDialogManager;
import com.motorola.mobiledesktop.ConnectStateManager;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.utils.FileUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;

import com.motorola.mobiledesktop.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DiskActivity extends Activity {
    private static final String TAG = "DiskActivity";
    /**
     * Assigned in handleShareIntent before copyUrisToClipboard can run, which relies on it being
     * set.
     */
    private RdpClipboardManager clipboardManager;

    /**
     * Refuses to start while a paste is running. A non-empty list is copied only when the first
     * URI's authority is not the app's own RDP provider, so the whole list is judged by its first
     * entry. The copy result picks the toast: 0 means success, 5 means the copy limit was
     * exceeded, and any other value means a generic error. Every path finishes the activity.
     */
    private void copyUrisToClipboard(List<Uri> list) {
        if (clipboardManager.isPasting()) {
            MotoDesktopLog.warn(TAG, "can't copy while pasting");
            Toast.makeText(this,  R.string.paste_task_running, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }

        MotoDesktopLog.debug(TAG, "copyFileUrisToClipboard");
        if (list.size() > 0) {
            // Files that already come from the RDP provider are not copied again
            if (!"com.motorola.mobiledesktop.rdp".equals(list.get(0).getAuthority())) {
                int ret = clipboardManager.copyFileUris(this, list);
                int errorStrId;
                if (ret == 0) {
                    errorStrId = R.string.clipboard_update_success;
                } else if (ret == 5) {
                    errorStrId = R.string.copy_limit_exceeded;
                } else {
                    errorStrId = R.string.clipboard_update_error;
                }
                Toast.makeText(this, errorStrId, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.share_has_empty, Toast.LENGTH_SHORT).show();
        }
        this.finish();
    }


    /**
     * For SEND, non-empty plain text goes to the clipboard. Any other SEND, including empty text
     * or a non-text type, is treated as a single stream URI. If that URI is absent, the list is
     * empty and the nothing-shared toast appears. SEND_MULTIPLE collects all stream URIs. Other
     * actions do nothing.
     */
    private void handleShareIntent() {

        if (ConnectStateManager.getInstance(this.getApplicationContext()).connectType != 0) {
            clipboardManager = RdpClipboardManager.getInstance(this);
            Intent intent = this.getIntent();
            String action = intent.getAction();
            String type = intent.getType();

            MotoDesktopLog.debug(TAG, "handleShareIntent action:" + action + ", type:" + type);
            if ("android.intent.action.SEND".equals(action)) {
                if (!TextUtils.isEmpty(intent.getStringExtra("android.intent.extra.TEXT")) && "text/plain".equals(type)) {
                    String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
                    if (!DebugLog.logAndCheckEmpty("getText text:", sharedText, TAG, sharedText)) {
                        clipboardManager.updateLocalClipboardText(sharedText);
                        Toast.makeText(this, R.string.text_clipboard_update_success, Toast.LENGTH_SHORT).show();
                    }
                    // The activity finishes whether or not text was stored.
                    this.finish();
                } else {
                    ArrayList<Uri> uris = new ArrayList<>();
                    Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                    if (uri != null) {
                        uris.add(uri);
                    }
                    copyUrisToClipboard(uris);
                    // The event is logged after the copy attempt, whatever its result.
                    Analytics2.getInstance(this).logEvent("phone_to_pc");
                }
            } else if ("android.intent.action.SEND_MULTIPLE".equals(action)) {
                ArrayList<Uri> uris = new ArrayList<>();
                ArrayList<Uri> streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                if (streams != null) {
                    uris.addAll(streams);
                }
                copyUrisToClipboard(uris);
                Analytics2.getInstance(this).logEvent("phone_to_pc");
            }
        }
    }

    /**
     * Request 3 comes back from the app details settings screen opened after a denial, and simply
     * retries the share. Request 2 re-checks all-files access. If access is still missing, the
     * dialog's cancel finishes the activity and confirm calls requestAllFilesAccess again.
     * Otherwise the share proceeds.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        MotoDesktopLog.debug(TAG, "onActivityResult request code:" + requestCode + ", resultCode:" + resultCode);
        if (requestCode == 3) {
            this.handleShareIntent();
        } else if (requestCode == 2) {
            if (!Environment.isExternalStorageManager()) {
                (new SwitchDialogManager()).showTwoButtonDialog(this, getString(R.string.permission_external_storage_summary), getString(R.string.permission_external_storage), getString(R.string.allow), getString(R.string.cancel), new SwitchDialogManager.DialogCallback() {
                    public void onCancel() {
                        DiskActivity.this.finish();
                    }

                    public void onConfirm() {
                        FileUtils.requestAllFilesAccess(DiskActivity.this);
                    }
                });
            } else {
                this.handleShareIntent();
            }

        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS
        this.getWindow().addFlags(67108864);

        MotoDesktopLog.debug(TAG, "onCreate");

        this.handleShareIntent();
    }

    /**
     * For request 1, the first denied permission shows a dialog and returns without handling the
     * share. Confirm opens this app's details settings with request code 3 so onActivityResult
     * retries, and cancel finishes the activity. The share is handled only when nothing was
     * denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLog.logWithInt("onActivityResult:", requestCode, TAG);
        if (requestCode == 1) {
            for(int i = 0; i < permissions.length; ++i) {
                String per = permissions[i];
                DebugLog.appendIntAndLog(DebugLog.newBuilder("permission:").append(per).append(", ret:"),
                        grantResults[i],
                        TAG);
                if (grantResults[i] == -1) {
                    (new SwitchDialogManager()).showTwoButtonDialog(this, getString(R.string.permission_external_storage_summary), getString(R.string.permission_external_storage), getString(R.string.allow), getString(R.string.cancel), new SwitchDialogManager.DialogCallback() {
                        public void onCancel() {
                            DiskActivity.this.finish();
                        }

                        public void onConfirm() {
                            Activity activity = DiskActivity.this;
                            MotoDesktopLog.debug("FileUtils", "openAppDetailSettings");
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                            try {
                                activity.startActivityForResult(intent, 3);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                }
            }

            this.handleShareIntent();
        }

    }

    protected void onResume() {
        super.onResume();
        MotoDesktopLog.debug(TAG, "onResume");
    }

}
