/*
 * Handles a click by switching on actionId to one of five behaviours, each reading target,
 * argument and extra as different types and casting them, so the objects given to the constructor
 * must match what the chosen branch expects or a ClassCastException follows. Actions 0 and 1 open
 * a file or toggle its selection in a file search list. Action 2 hands a string to a sharehub list
 * fragment's scroll helper, action 3 confirms a live photo download dialog, and every other id
 * applies a wallpaper.
 */
package com.motorola.mobiledesktop;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.readyfor.dashboard.SharehubFilesUIListFragment;
import com.motorola.taskbar.settings.WallpaperFragment;
import com.motorola.taskbar.settings.wallpaper.model.WallpaperInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener3 implements View.OnClickListener {
    public final int actionId;

    public final Object target;

    public final Object argument;

    public final Object extra;

    /**
     * The constructor takes the target first and the action id second, an order unlike the field
     * layout, so callers must pass arguments in this order.
     */
    public ActionClickListener3(Object obj, int i, Object obj2, Object obj3) {
        this.actionId = i;
        this.target = obj;
        this.argument = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.extra;
        Object obj2 = this.argument;
        Object obj3 = this.target;
        switch (this.actionId) {
            case 0:
                FileItemViewHolder fileItemViewHolder = (FileItemViewHolder) obj3;
                FileSearchAdapter fileSearchAdapter = fileItemViewHolder.adapter;
                // Outside selection mode a tap only opens the file held in argument, through the
                // application-wide instance, and the adapter is left unchanged.
                if (!fileSearchAdapter.selectionMode) {
                    FileOperateUtils.openFile(MobileDesktopApplication.instance, (AIPluginOutputBean.AIPluginOutputFileItem) obj2);
                    return;
                }
                AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem = (AIPluginOutputBean.AIPluginOutputFileItem) obj2;
                // In selection mode the item's selected flag is flipped first, so the callback
                // below already sees the new state.
                aIPluginOutputFileItem.setSelected(!aIPluginOutputFileItem.isSelected());
                FileSelectCallback fileSelectCallback = fileSearchAdapter.longClickListener;
                if (fileSelectCallback != null) {
                    fileSelectCallback.onFileSelect(aIPluginOutputFileItem);
                }
                // A position of -1 means the holder has no current adapter position, so no row is
                // refreshed, although the toggle and callback above have already taken effect.
                int adapterPosition = fileItemViewHolder.getAdapterPosition();
                if (((long) adapterPosition) != -1) {
                    fileSearchAdapter.notifyItemChanged(adapterPosition);
                    // extra must be a FileItemWrapper here, and its bean goes to the adapter after
                    // the row change is posted.
                    fileSearchAdapter.refreshBean(((FileItemWrapper) obj).bean);
                    return;
                }
                return;
            case 1:
                // Same steps as action 0, using the same adapter fields, with the holder typed as
                // ColorViewHolder.
                ColorViewHolder colorViewHolder = (ColorViewHolder) obj3;
                FileSearchAdapter fileSearchAdapter2 = colorViewHolder.adapter;
                if (!fileSearchAdapter2.selectionMode) {
                    FileOperateUtils.openFile(MobileDesktopApplication.instance, (AIPluginOutputBean.AIPluginOutputFileItem) obj2);
                    return;
                }
                AIPluginOutputBean.AIPluginOutputFileItem aIPluginOutputFileItem2 = (AIPluginOutputBean.AIPluginOutputFileItem) obj2;
                aIPluginOutputFileItem2.setSelected(!aIPluginOutputFileItem2.isSelected());
                FileSelectCallback fileSelectCallback2 = fileSearchAdapter2.longClickListener;
                if (fileSelectCallback2 != null) {
                    fileSelectCallback2.onFileSelect(aIPluginOutputFileItem2);
                }
                int adapterPosition2 = colorViewHolder.getAdapterPosition();
                if (((long) adapterPosition2) != -1) {
                    fileSearchAdapter2.notifyItemChanged(adapterPosition2);
                    fileSearchAdapter2.refreshBean(((FileItemWrapper) obj).bean);
                    return;
                }
                return;
            case 2:
                PopupWindow popupWindow = (PopupWindow) obj;
                // extra is the popup, argument the string and target the fragment, and the clicked
                // view is passed along as well.
                SharehubFilesUIListFragment.invokeScrollToNewFile((SharehubFilesUIListFragment) obj3, (String) obj2, popupWindow, view);
                return;
            case 3:
                // target wraps the dialog's checkbox, and when it is ticked the dialog is flagged
                // never to show again before any download starts.
                CheckBox checkBox = (CheckBox) ((ViewContainer) obj3).target;
                if (checkBox.isChecked()) {
                    LogUtils.log("Utils", "setIsLivePhotoDownloadDialogNotShowAgain(): ");
                    PrefsUtils.putBoolean(MobileDesktopApplication.instance, "mobile_desktop", 0,
                            "live_photo_download_option_dialog_not_show_again", true);
                }
                DownloadPrefsState downloadPrefsState = (DownloadPrefsState) obj2;
                // With no download state the dialog is only dismissed. Otherwise normal files are
                // downloaded only when their list is non-empty, the first-live-photo flag is
                // stored as false, and the live photos are downloaded last.
                if (downloadPrefsState != null) {
                    if (!downloadPrefsState.normalFiles.isEmpty()) {
                        SharehubFilesUtils.downloadNormalFiles(downloadPrefsState.normalFiles, downloadPrefsState.option);
                    }
                    LogUtils.log("Utils", "setIsFirstDownloadLivePhoto(): ");
                    PrefsUtils.putBoolean(MobileDesktopApplication.instance, "mobile_desktop", 0,
                            "is_first_download_live_photo", false);
                    SharehubFilesUtils.downloadLivePhotosWithOption(downloadPrefsState.livePhotos);
                }
                ((AlertDialog) obj).dismiss();
                return;
            default:
                // Any actionId other than 0 to 3 lands here: argument is the wallpaper view
                // holder, target the presenter and extra the WallpaperInfo to apply with the
                // fragment's activity.
                View itemView = ((WallpaperViewHolder) obj2).itemView;
                WallpaperPickerPresenter wallpaperPickerPresenter = (WallpaperPickerPresenter) obj3;
                WallpaperInfo wallpaperInfo = (WallpaperInfo) obj;
                WallpaperFragment wallpaperFragment = wallpaperPickerPresenter.fragment;
                WallpaperRepository wallpaperViewModel = wallpaperFragment.getWallpaperViewModel();
                FragmentActivity requireActivity = wallpaperFragment.requireActivity();
                BitmapCropperHolder bitmapCropperHolder = wallpaperViewModel.wallpaperPersister;
                // If the view model's wallpaperPersister was never set, a Kotlin
                // uninitialized-property exception is thrown instead of applying the wallpaper,
                // and the throw null after it is never reached.
                if (bitmapCropperHolder != null) {
                    WallpaperRepository.applyWallpaper(bitmapCropperHolder, requireActivity, wallpaperInfo);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("wallpaperPersister");
                    throw null;
                }
        }
    }
}
