/*
 * Shows a popup after files arrive from another device, naming the sender, the first file, a count
 * and a category icon. The request id from the launching intent is the key for every lookup. The
 * sender name comes from FileExServiceHelper, then FileSendManager's name map. The file list comes
 * from FileExServiceHelper, then FileSendManager, then the P2PChannel transfer registry, and each
 * later source is read only when the one before gave zero files. Two click dispatchers serve the
 * open-folder and close controls, and a "popup" analytics event is logged on creation and again on
 * every new intent.
 */
package com.motorola.readyfor.files;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.motorola.mobiledesktop.ClickDispatcher;
import com.motorola.mobiledesktop.TransferRegistry;
import com.motorola.mobiledesktop.FileSendManager;
import com.motorola.mobiledesktop.FileUtils2;
import com.motorola.mobiledesktop.ActivityFileReceivedBinding;
import com.motorola.mobiledesktop.LogHelper;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.P2PChannel;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.ViewClickDispatcher;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.readyfor.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class FileReceivedActivity extends BaseAppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Read from the "extra_request_id" intent extra in onCreate, so it is null when the extra is
     * absent; every name and file-list lookup below uses it as the key.
     */
    public String requestId;
    public ActivityFileReceivedBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent; setContentView attaches it afterwards.
        View root = getLayoutInflater().inflate(R.layout.activity_file_received, null, false);
        FrameLayout closeFl = (FrameLayout) ViewBindings.findChildViewById(root, R.id.close_fl);
        LinearLayout contentView = (LinearLayout) ViewBindings.findChildViewById(root, R.id.content_view);
        TextView fileCountTv = (TextView) ViewBindings.findChildViewById(root, R.id.fileCountTv);
        TextView fileNameOtherTv = (TextView) ViewBindings.findChildViewById(root, R.id.fileNameOtherTv);
        TextView fileNameTv = (TextView) ViewBindings.findChildViewById(root, R.id.fileNameTv);
        CardView iconCv = (CardView) ViewBindings.findChildViewById(root, R.id.iconCv);
        ImageView iconIv = (ImageView) ViewBindings.findChildViewById(root, R.id.iconIv);
        TextView openFolderTv = (TextView) ViewBindings.findChildViewById(root, R.id.openFolderTv);
        TextView pcNameTv = (TextView) ViewBindings.findChildViewById(root, R.id.pcNameTv);
        TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
        // Report the first required view that is missing from the layout
        int missingId = 0;
        // The checks run in a fixed order, so only the first absent view is named. A value of 0
        // means nothing is missing, because Android never assigns 0 as a resource id.
        if (closeFl == null) {
            missingId = R.id.close_fl;
        } else if (contentView == null) {
            missingId = R.id.content_view;
        } else if (fileCountTv == null) {
            missingId = R.id.fileCountTv;
        } else if (fileNameOtherTv == null) {
            missingId = R.id.fileNameOtherTv;
        } else if (fileNameTv == null) {
            missingId = R.id.fileNameTv;
        } else if (iconCv == null) {
            missingId = R.id.iconCv;
        } else if (iconIv == null) {
            missingId = R.id.iconIv;
        } else if (openFolderTv == null) {
            missingId = R.id.openFolderTv;
        } else if (pcNameTv == null) {
            missingId = R.id.pcNameTv;
        } else if (title == null) {
            missingId = R.id.title;
        }
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }
        // The layout root must be a CoordinatorLayout or this cast throws; contentView, iconCv and
        // title are checked above but not kept in the binding.
        binding = new ActivityFileReceivedBinding((CoordinatorLayout) root, closeFl, fileCountTv, fileNameOtherTv, fileNameTv, iconIv, openFolderTv, pcNameTv);
        setContentView(root);
        requestId = getIntent().getStringExtra("extra_request_id");
        String deviceName = FileExServiceHelper.getInstance(this).getDeviceName2(requestId);
        // When the service helper has no name, the FileSendManager map is consulted, and a missing
        // entry becomes "" so the formatted label shows a blank name rather than "null".
        if (TextUtils.isEmpty(deviceName)) {
            HashMap deviceNames = FileSendManager.getInstance(this).senderNames;
            if (deviceNames.get(requestId) == null) {
                deviceName = "";
            } else {
                deviceName = (String) deviceNames.get(requestId);
            }
        }
        binding.pcNameTv.setText(String.format(getString(R.string.file_device_from), deviceName));
        List<String> fileList = FileExServiceHelper.getInstance(this).getFileList(requestId);
        int fileCount = fileList.size();
        // Here the list and the count come from two separate FileSendManager calls, so fileCount
        // is not taken from fileList.size().
        if (fileCount == 0) {
            fileList = FileSendManager.getInstance(this).getReceiveFileNames(requestId);
            fileCount = FileSendManager.getInstance(this).getFileCount(requestId);
        }
        // Last fallback: a null registry or an absent entry yields an empty list, and the count is
        // then recomputed from the list, so both end up at 0.
        if (fileCount == 0) {
            TransferRegistry fileListStore = P2PChannel.getInstance(MobileDesktopApplication.instance).transferRegistry;
            if (fileListStore == null) {
                fileList = new ArrayList<>();
            } else {
                fileList = (List<String>) fileListStore.filePaths.get(requestId);
                if (fileList == null) {
                    fileList = new ArrayList<>();
                }
            }
            fileCount = fileList.size();
        }
        boolean isSameFileType = FileUtils2.isSameCategory(fileList);
        LogHelper.appendAndLog(new StringBuilder("files:").append(fileList).append(" fileCount:").append(fileCount).append(" isSameFileType:"), "FileReceivedActivity", isSameFileType);
        // Example: three files that all map to category 1 show the first name, the image_number
        // plural with quantity 3, the image icon, and an "other files" line for the remaining 2.
        if (fileCount != 0 && isSameFileType) {
            binding.fileNameTv.setText(fileList.get(0));
            // Category 1 selects the image plural and icon, and 2 selects video. Any other
            // category falls back to the generic file plural and icon.
            switch (FileUtils2.getFileCategory(fileList.get(0))) {
                case 1:
                    binding.fileCountTv.setText(getResources().getQuantityString(R.plurals.image_number, fileCount, fileCount));
                    binding.iconIv.setImageResource(R.drawable.ic_rf5_image);
                    break;
                case 2:
                    binding.fileCountTv.setText(getResources().getQuantityString(R.plurals.video_number, fileCount, fileCount));
                    binding.iconIv.setImageResource(R.drawable.ic_rf5_play_circle);
                    break;
                default:
                    binding.fileCountTv.setText(getResources().getQuantityString(R.plurals.file_number, fileCount, fileCount));
                    binding.iconIv.setImageResource(R.drawable.ic_rf5_description);
                    break;
            }
            updateOtherFileCount(fileCount);
        } else {
            // Reached when the categories differ or the list is empty. An empty list has no
            // element 0, so a generic placeholder name is shown instead and fileCountTv keeps its
            // layout text.
            if (fileCount != 0) {
                binding.fileNameTv.setText(fileList.get(0));
                binding.fileCountTv.setText(getResources().getQuantityString(R.plurals.file_number, fileCount, fileCount));
            } else {
                binding.fileNameTv.setText(getString(R.string.group_of_files));
            }
            binding.iconIv.setImageResource(R.drawable.ic_rf5_description);
            // With a count of 0 or 1 this hides the "other files" line.
            updateOtherFileCount(fileCount);
        }
        binding.openFolderTv.setOnClickListener(new ViewClickDispatcher(this, 10));
        binding.closeFl.setOnClickListener(new ClickDispatcher(this, 7));
        logPopupEvent("1");
    }

    /**
     * Wraps the argument as the single "fun" property of a "popup" event; onCreate and onNewIntent
     * both pass "1".
     */
    public final void logPopupEvent(String function) {
        LinkedHashMap<String, String> eventProperties = new LinkedHashMap<>();
        eventProperties.put("fun", function);
        Analytics2.getInstance(this).logEvent("popup", eventProperties);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Fires when an existing instance receives a new intent, so the popup event is counted
        // again without rebuilding the views.
        logPopupEvent("1");
    }

    /**
     * Counts the files after the first one. Example: 4 files shows the line with quantity 3; 1 or
     * fewer files hides it.
     */
    public final void updateOtherFileCount(int fileCount) {
        if (fileCount <= 1) {
            binding.fileNameOtherTv.setVisibility(View.GONE);
            return;
        }
        binding.fileNameOtherTv.setVisibility(View.VISIBLE);
        String fileOtherText = getResources().getQuantityString(R.plurals.file_other_file, fileCount - 1, fileCount - 1);
        binding.fileNameOtherTv.setText(fileOtherText);
    }
}
