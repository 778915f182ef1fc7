/*
 * Shows a small info screen with a file's name, size, modified time and location. Each of the
 * three static entry points builds these display strings from a different kind of record and packs
 * them into an Intent under the keys file_name, file_size, modify_time and file_location. It then
 * starts this activity from the application context. onCreate inflates and checks the layout,
 * copies the four strings into the views and hides the size and location rows when their string is
 * empty.
 */
package com.motorola.readyfor.common.dialog;

import android.content.Context;
import com.motorola.mobiledesktop.AiFileFileInfoDialogBinding;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.XiaoTianCards.CardTextView;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.ClipRecord;
import com.motorola.mobiledesktop.FileItem;
import com.motorola.mobiledesktop.FileUtils2;
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel;
import com.motorola.mobiledesktop.RemoteClientManager;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;

import java.io.File;

public class CommonFileInfoActivity extends AppCompatActivity {

    private static final String TAG = "CommonFileInfoActivity";
    public static final int DEFAULT_FLAG =0;
    /**
     * Set in onCreate only after every required child view is found, and used to fill in the
     * texts.
     */
    public AiFileFileInfoDialogBinding binding;

    /**
     * Builds the strings from a plugin output item. Size goes through Formatter.formatFileSize and
     * time through FileUtils2.formatDateTime, each placed into a localized format string.
     */
    public static void showAIPluginOutputFileItemInfo(AIPluginOutputBean.AIPluginOutputFileItem aiPluginOutputFileItem){
        MotoDesktopLog.debug(TAG, "showAIPluginOutputFileItemInfo: file item is : " + aiPluginOutputFileItem);
        Context context = MobileDesktopApplication.appContext;
        String fileName = aiPluginOutputFileItem.getName();
        String fileSize  = String.format(context.getString(R.string.ai_search_file_info_dialog_size),Formatter.formatFileSize(context, aiPluginOutputFileItem.getSize()));
        String fileModifiedTime = String.format(context.getString(R.string.ai_search_file_info_dialog_modify_time),FileUtils2.formatDateTime(context, aiPluginOutputFileItem.getModifyTime()));
        RemoteClient remoteClient = aiPluginOutputFileItem.getRemoteClient();
        // Stays empty when the item has no remote client or no device name, which makes onCreate
        // hide the location row.
        String fileLocation = "";
        if(remoteClient != null && remoteClient.getDeviceName() != null){
            fileLocation = String.format(context.getString(R.string.ai_search_file_info_dialog_location), remoteClient.getDeviceName());
        }
        Intent intent = new Intent(MobileDesktopApplication.appContext, CommonFileInfoActivity.class);
        intent.putExtra("file_name", fileName);
        intent.putExtra("file_size", fileSize);
        intent.putExtra("modify_time", fileModifiedTime);
        intent.putExtra("file_location", fileLocation);
        // NEW_TASK is required because the activity is started from the application context, not
        // an Activity. CLEAR_TASK clears any existing task, so each call opens a fresh screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.startActivityWithBounds(context, intent);
    }

    /**
     * Builds the strings from a share-hub FileItem. The location comes from looking up its
     * deviceId in RemoteClientManager rather than from the item itself.
     */
    public static void showSharehubFilesUIInfo(FileItem dragPayload){
        MotoDesktopLog.debug(TAG, "showSharehubFilesUIInfo: file item is : " + dragPayload);
        Context context = MobileDesktopApplication.appContext;
        String fileName = dragPayload.name;
        String fileSize  = String.format(context.getString(R.string.ai_search_file_info_dialog_size),Formatter.formatFileSize(context, dragPayload.size));
        // Uses the update_time label instead of the modify-time one. The stored timestamp is
        // multiplied by 1000L in long arithmetic before formatting, while the other two paths pass
        // their time unchanged.
        String fileModifiedTime = String.format(context.getString(R.string.update_time),FileUtils2.formatDateTime( context, dragPayload.timestamp * 1000L));
        // A null result leaves fileLocation empty, which hides the location row.
        RemoteClient remoteClient  =  RemoteClientManager.getInstance().getRemoteClient2(dragPayload.deviceId);
        String fileLocation = "";
        if(remoteClient != null && remoteClient.getDeviceName() != null){
            fileLocation = String.format(context.getString(R.string.ai_search_file_info_dialog_location), remoteClient.getDeviceName());
        }
        Intent intent = new Intent(MobileDesktopApplication.appContext, CommonFileInfoActivity.class);
        intent.putExtra("file_name", fileName);
        // no size is shown for entries of type "1"
        intent.putExtra("file_size", "1".equals(dragPayload.category) ? "" : fileSize);
        intent.putExtra("modify_time", fileModifiedTime);
        intent.putExtra("file_location", fileLocation);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.startActivityWithBounds(context, intent);
    }

    /**
     * Only clipboard records of type 1 with non-empty content are treated as file paths. Any other
     * record, or a path that doesn't exist, only logs and opens nothing.
     */
    public static void showClipboardInfo(ClipRecord clipRecord) {
        Context context = MobileDesktopApplication.appContext;
        MotoDesktopLog.debug(TAG, "showClipboardInfo: file item is : " + clipRecord);
        File file = clipRecord.type == 1 && !TextUtils.isEmpty(clipRecord.content) ? new File(clipRecord.content) : null;
        if (file != null && file.exists()) {
            String fileName = file.getName();
            // Size is read from the file on disk now, not from the clipboard record.
            String fileSize = String.format(context.getString(R.string.ai_search_file_info_dialog_size), Formatter.formatFileSize(context, file.length()));
            // The time shown is the record's time field, not the file's last-modified time.
            String fileModifiedTime = String.format(context.getString(R.string.ai_search_file_info_dialog_modify_time), FileUtils2.formatDateTime(context, clipRecord.time));
            String fileLocation = "";
            // A record with no deviceId, or one whose deviceId resolves to this real device, is
            // labelled with the local device name. Any other device is looked up among paired
            // devices.
            if (!TextUtils.isEmpty(clipRecord.deviceId) && !DeviceHelper.getInstance().isSameRealDevice(Utils.getRealDeviceId(context), clipRecord.deviceId)) {
                PairedDeviceConnectStateModel remoteDevice = RemoteClientManager.getInstance().getDevice(clipRecord.deviceId);
                // If the paired device is unknown or has no name, the location stays empty and its
                // row is hidden.
                if (remoteDevice != null && remoteDevice.deviceName != null) {
                    fileLocation = String.format(context.getString(R.string.ai_search_file_info_dialog_location), remoteDevice.deviceName);
                }
            }else{
                fileLocation = String.format(context.getString(R.string.ai_search_file_info_dialog_location), MotoSettingsUtils.getDeviceName(MobileDesktopApplication.appContext));
            }
            Intent intent = new Intent(MobileDesktopApplication.appContext, CommonFileInfoActivity.class);
            intent.putExtra("file_name", fileName);
            intent.putExtra("file_size", fileSize);
            intent.putExtra("modify_time", fileModifiedTime);
            intent.putExtra("file_location", fileLocation);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Utils.startActivityWithBounds(context, intent);
        } else {
            MotoDesktopLog.debug(TAG, "showClipboardInfo: file not exist");
        }
    }

    /**
     * Each lookup stores its id in viewId before the null check. When a view is missing, the
     * exception reports the first id that failed. The icon layout must be present even though it
     * isn't passed into the binding.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Inflate the view
        super.onCreate(savedInstanceState);
        View rootView;
        View view = this.getLayoutInflater().inflate(R.layout.ai_file_file_info_dialog, null, false);
        int viewId = R.id.fileInfoConfirm;
        TextView textView2 = (TextView)ViewBindings.findChildViewById(view, viewId);
        if (textView2 != null) {
            viewId = R.id.fileLocationTv;
            CardTextView cardTextView = (CardTextView)ViewBindings.findChildViewById(view, viewId);
            if (cardTextView != null) {
                viewId = R.id.fileSize;
                TextView textView = (TextView)ViewBindings.findChildViewById(view, viewId);
                if (textView != null) {
                    viewId = R.id.fileTitle;
                    CardTextView cardTextView2 = (CardTextView)ViewBindings.findChildViewById(view, viewId);
                    if (cardTextView2 != null) {
                        viewId = R.id.fileUpdateTime;
                        CardTextView cardTextView3 = (CardTextView)ViewBindings.findChildViewById(view, viewId);
                        if (cardTextView3 != null) {
                            viewId = R.id.icon;
                            LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, viewId);
                            if (linearLayout != null) {
                                rootView = view;
                                // The layout's root must be a ScrollView, or this cast throws
                                // ClassCastException.
                                this.binding = new AiFileFileInfoDialogBinding(textView2, textView, (ScrollView)rootView, cardTextView, cardTextView2, cardTextView3);
                                this.setContentView(rootView);
                                // Any missing extra comes back as null. TextUtils.isEmpty treats
                                // null as empty, so the size and location rows are hidden in that
                                // case as well.
                                String fileName = getIntent().getStringExtra("file_name");
                                String fileSize = getIntent().getStringExtra("file_size");
                                String fileModifiedTime = getIntent().getStringExtra("modify_time");
                                String fileLocation = getIntent().getStringExtra("file_location");
                                this.binding.titleView.setText(fileName);
                                // A null or empty size, such as the blank one sent for share-hub
                                // items of category "1", removes the row with GONE rather than
                                // showing an empty line.
                                if(TextUtils.isEmpty(fileSize)){
                                    this.binding.sizeView.setVisibility(View.GONE);
                                }else{
                                    this.binding.sizeView.setVisibility(View.VISIBLE);
                                    this.binding.sizeView.setText(fileSize);
                                }
                                this.binding.updateTimeView.setText(fileModifiedTime);
                                // Visibility is set on every create, so the row never keeps a
                                // state from the layout default.
                                int visible = TextUtils.isEmpty(fileLocation) ? View.GONE: View.VISIBLE;
                                this.binding.locationView.setVisibility(visible);
                                if(!TextUtils.isEmpty(fileLocation)){
                                    this.binding.locationView.setText(fileLocation);
                                }

                                // The confirm button only closes the screen. Nothing is written
                                // back to the caller.
                                this.binding.confirmView.setOnClickListener(v -> this.finish());
                                return;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup above returned null. getResourceName turns the failing id
        // into its resource name for the message.
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
