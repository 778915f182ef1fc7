package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.readyfor.common.dialog.CommonFileInfoActivity;
import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.service.AppStreamHelper;

import java.util.ArrayList;

/**
 * Item callback of two lists. Kind 0: the long-press menu of one AI plugin output file, each
 * operation (open, download, share, show in folder, info) run on that file as
 * AIOperateFilesView's menu does for its files, then the popup closes. Kind 1: AppStreamView's
 * lists, where a recent app (by position) is streamed from the device, the app-drawer row (a null
 * app) opens the drawer and a running app's close button stops its stream.
 */
public final class AdapterItemCallback implements ResultListener2, ProgressCallback {
    public final int kind;
    public final Context context;
    public final AIPluginOutputBean.AIPluginOutputFileItem fileItem;
    public final PopupWindow popupWindow;
    public final AppStreamView appStreamView;

    public AdapterItemCallback(LayoutInflater inflater, int kind, AIPluginOutputBean.AIPluginOutputFileItem fileItem, PopupWindow popupWindow) {
        this.kind = kind;
        this.context = inflater.getContext();
        this.fileItem = fileItem;
        this.popupWindow = popupWindow;
        this.appStreamView = null;
    }

    public AdapterItemCallback(AppStreamView appStreamView) {
        this.kind = 1;
        this.context = null;
        this.fileItem = null;
        this.popupWindow = null;
        this.appStreamView = appStreamView;
    }

    /** A file operation of the kind-0 menu. */
    @Override
    public final void onItemClick(Object item) {
        FileOperateModel model = (FileOperateModel) item;
        AIPluginOutputBean.AIPluginOutputFileItem file = this.fileItem;
        // Ordinals 0 to 4 are open, download, share, show in folder and info.
        switch (StringUtils4.ordinalOf(model.operation)) {
            case 0:
                FileOperateUtils.openFile(this.context, file);
                break;
            case 1: {
                ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> items = new ArrayList<>();
                items.add(file);
                DownloadTaskManager fileTaskManager = DownloadTaskManager.getInstance(MobileDesktopApplication.instance);
                synchronized (fileTaskManager) {
                    fileTaskManager.executor.execute(new FilesDownloadTask(fileTaskManager, items));
                }
                break;
            }
            case 2: {
                ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> items = new ArrayList<>();
                items.add(file);
                FileOperateUtils.shareFiles(this.context, items);
                break;
            }
            case 3:
                FileOperateUtils.openInFolder(this.context, file);
                break;
            case 4:
                CommonFileInfoActivity.showAIPluginOutputFileItemInfo(file);
                break;
            default:
                MotoDesktopLog.debug("AdapterItemCallback", "unknown operation " + model.operation);
                break;
        }
        this.popupWindow.dismiss();
    }

    /** A recent app of AppStreamView's grid, by position: streamed from the shown device. */
    @Override
    public final void onProgress(int position) {
        AppStreamView view = this.appStreamView;
        AppInfo appInfo = (AppInfo) view.recentApps.get(position);
        DeviceBean device = view.device;
        Context context = view.fragment.getContext();
        if (appInfo == null || device == null || context == null) {
            MotoDesktopLog.debug("RfaAppstreamView", "recent app click without app, device or context");
            return;
        }
        AppStreamHelper.getInstance(context.getApplicationContext()).startAppStreamService2(0, appInfo, device, false);
    }

    /** A row of AppStreamView's running-app list: null is the app-drawer row. */
    public final void onAppSelected(AppInfo appInfo) {
        AppStreamView view = this.appStreamView;
        if (appInfo == null) {
            view.showDrawer2();
            return;
        }
        DeviceBean device = view.device;
        if (device == null) {
            return;
        }
        AppStreamManager manager = view.viewModel.appStreamManager;
        for (Object entry : manager.getAppsForDevice(device.getRealDeviceId())) {
            com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData app =
                    (com.motorola.readyforassist.appstream.AppStreamManager$CacheRunningAppData) entry;
            if (appInfo.pkg != null && appInfo.pkg.equals(app.getPkg()) && appInfo.userId == app.getUserId()) {
                app.getAppStreamViewModel().stopStream();
            }
        }
        manager.refreshRunningApps(false);
    }
}
