/*
 * Reacts to observed value changes for a FileConnectionConfirmActivity, with kind choosing one of
 * three reactions. Kind 0 wakes and unlocks a locked device while the view model reports a
 * connection; otherwise it hands the decision to the view model's acceptOrDeny. Kind 1 fills the
 * file label, icon and source-device text, trying three file sources in turn until one gives a
 * non-zero count. Any other kind finishes the activity when the value is true.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.files.pc2phone.FileConnectionConfirmActivity;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.readyforassist.service.ReadyForAssistService;

import java.util.List;

public final class FileConnectionObserver implements ChangeListener {
    public final int kind;
    public final FileConnectionConfirmActivity activity;

    public FileConnectionObserver(FileConnectionConfirmActivity fileConnectionConfirmActivity, int i) {
        this.kind = i;
        this.activity = fileConnectionConfirmActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        FileConnectionConfirmActivity fileConnectionConfirmActivity = this.activity;
        int i = this.kind;
        // The cast runs for every kind, so a value that is not a Boolean throws even for kinds 0
        // and 1, which ignore it.
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                int i2 = FileConnectionConfirmActivity.NO_ID;
                // The unlock path returns without calling acceptOrDeny, so no accept or deny
                // happens on this change.
                if (Utils.isDeviceLocked2(fileConnectionConfirmActivity) && fileConnectionConfirmActivity.viewModel.isConnected()) {
                    Utils.wakeUpAndUnlock2(fileConnectionConfirmActivity);
                    return;
                } else {
                    fileConnectionConfirmActivity.viewModel.acceptOrDeny();
                    return;
                }
            case 1:
                int i3 = FileConnectionConfirmActivity.NO_ID;
                // First source: FileExServiceHelper, looked up by the view model's file name, with
                // the list size as the count.
                List list = FileExServiceHelper.getInstance(fileConnectionConfirmActivity).getFileList(fileConnectionConfirmActivity.viewModel.getFileName());
                int size = list.size();
                String defaultHostName = "";
                // Second source: FileSendManager, keyed by cancelReason, with a null or empty
                // value replaced by an empty string. Here the count comes from getFileCount, not
                // from the returned list, so the two can differ.
                if (size == 0) {
                    FileSendManager fileSendManager = FileSendManager.getInstance(fileConnectionConfirmActivity);
                    ConfirmFileConnectionViewModel confirmFileConnectionViewModel = fileConnectionConfirmActivity.viewModel;
                    list = fileSendManager.getReceiveFileNames(TextUtils.isEmpty(confirmFileConnectionViewModel.cancelReason) ? "" : confirmFileConnectionViewModel.cancelReason);
                    FileSendManager fileSendManager2 = FileSendManager.getInstance(fileConnectionConfirmActivity);
                    ConfirmFileConnectionViewModel confirmFileConnectionViewModel2 = fileConnectionConfirmActivity.viewModel;
                    size = fileSendManager2.getFileCount(TextUtils.isEmpty(confirmFileConnectionViewModel2.cancelReason) ? "" : confirmFileConnectionViewModel2.cancelReason);
                }
                // Third source, used only when both earlier counts are zero: ReadyForAssistService
                // by file name, counting its list.
                if (size == 0) {
                    list = ReadyForAssistService.getInstance(fileConnectionConfirmActivity).getFileList(fileConnectionConfirmActivity.viewModel.getFileName());
                    size = list.size();
                }
                // Runs before any size check, so it is given the final list even when the count is
                // zero.
                boolean isSameCategory = FileUtils2.isSameCategory(list);
                MotoDesktopLog.debug("FileConnectionConfirmActivity", "files:" + list + " fileCount:" + size + " isSameFileType:" + isSameCategory);
                ConfirmFileConnectionViewModel logViewModel = fileConnectionConfirmActivity.viewModel;
                MotoDesktopLog.debug("FileConnectionConfirmActivity", "mViewModel.getTaskId():" + (TextUtils.isEmpty(logViewModel.cancelReason) ? "" : logViewModel.cancelReason) + " mViewModel.getRequestId():" + fileConnectionConfirmActivity.viewModel.getFileName());
                // A zero count always takes the else branch whatever the category, as does a
                // mixed-category list.
                if (size != 0 && isSameCategory) {
                    // Expects list to hold at least one entry whenever size is non-zero. Index 2
                    // and unknown indexes share the generic file case, and 3 is still matched
                    // separately. Category codes 1-4 (image, video, audio, document) give 0-3; 0
                    // (other) gives -1, the generic file case.
                    switch (FileUtils2.getFileCategory((String) list.get(0)) - 1) {
                        case 0:
                            // size both picks the plural form and fills the placeholder. For size
                            // 3, the locale's plural rule for 3 chooses the wording and 3 is
                            // inserted.
                            fileConnectionConfirmActivity.binding.fileNameTv.setText(fileConnectionConfirmActivity.getResources().getQuantityString(R.plurals.image_number, size, Integer.valueOf(size)));
                            fileConnectionConfirmActivity.binding.iconIv.setImageResource(R.drawable.ic_rf6_img);
                            break;
                        case 1:
                            fileConnectionConfirmActivity.binding.fileNameTv.setText(fileConnectionConfirmActivity.getResources().getQuantityString(R.plurals.video_number, size, Integer.valueOf(size)));
                            fileConnectionConfirmActivity.binding.iconIv.setImageResource(R.drawable.ic_rf5_play_circle);
                            break;
                        case 2:
                        default:
                            fileConnectionConfirmActivity.binding.fileNameTv.setText(fileConnectionConfirmActivity.getResources().getQuantityString(R.plurals.file_number, size, Integer.valueOf(size)));
                            fileConnectionConfirmActivity.binding.iconIv.setImageResource(R.drawable.ic_rf6_file_type);
                            break;
                        case 3:
                            fileConnectionConfirmActivity.binding.fileNameTv.setText(fileConnectionConfirmActivity.getResources().getQuantityString(R.plurals.doc_number, size, Integer.valueOf(size)));
                            fileConnectionConfirmActivity.binding.iconIv.setImageResource(R.drawable.ic_rf6_document);
                            break;
                    }
                } else {
                    // A non-zero count uses the generic plural; zero shows the fixed
                    // group_of_files string. Both get the generic file icon.
                    if (size != 0) {
                        fileConnectionConfirmActivity.binding.fileNameTv.setText(fileConnectionConfirmActivity.getResources().getQuantityString(R.plurals.file_number, size, Integer.valueOf(size)));
                    } else {
                        fileConnectionConfirmActivity.binding.fileNameTv.setText(fileConnectionConfirmActivity.getString(R.string.group_of_files));
                    }
                    fileConnectionConfirmActivity.binding.iconIv.setImageResource(R.drawable.ic_rf6_file_type);
                }
                String string = fileConnectionConfirmActivity.getString(R.string.file_device_from);
                ConfirmFileConnectionViewModel confirmFileConnectionViewModel3 = fileConnectionConfirmActivity.viewModel;
                // A null or empty host name is replaced by defaultHostName before being formatted
                // into file_device_from.
                String deviceText = String.format(string, !TextUtils.isEmpty(confirmFileConnectionViewModel3.hostName) ? confirmFileConnectionViewModel3.hostName : defaultHostName);
                fileConnectionConfirmActivity.binding.pcNameTv.setText(deviceText);
                return;
            default:
                int i4 = FileConnectionConfirmActivity.NO_ID;
                // Only true finishes; false leaves the activity open.
                if (bool.booleanValue()) {
                    fileConnectionConfirmActivity.finish();
                    return;
                }
                return;
        }
    }
}
