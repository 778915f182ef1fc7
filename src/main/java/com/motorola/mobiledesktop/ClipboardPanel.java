package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.motorola.mobiledesktop.clipboard.ClipFileInfo;
import com.motorola.mobiledesktop.clipboard.ClipboardFile;
import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.beans.ClipboardData;

/**
 * The clipboard panel PanelService toggles from the desktop taskbar: a small window on the
 * desktop display, above the taskbar, that lists what the phone's clipboard holds - the text, or
 * the files a PC copied (r4Clipboard: the click came from the "copied files" icon). Clicking a
 * panel with PC files saves them to the download folder (R4ClipboardManager.pullFileList, as the
 * notification's save action does) and closes it. The files a PC copied over an RDP session
 * (RdpClipboardManager) are listed too; a click shares them (FileProvider.share, whose launch
 * closes the panel through AppManager.onShareLaunched). PanelService locks the panel around show/hide.
 * A reading: the first commit drives this panel but does not show its body.
 */
public final class ClipboardPanel {
    public boolean showing;
    public boolean r4Clipboard;
    public WindowManager windowManager;
    public View rootView;

    public final synchronized void show(Context service) {
        if (showing) {
            return;
        }
        ScreenInfo screenInfo = DisplayUtils.getScreenInfo(service);
        if (screenInfo == null) {
            MotoDesktopLog.warn("ClipboardPanel", "show: no desktop display");
            return;
        }
        final Context context = service.createDisplayContext(
                ((DisplayManager) service.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(screenInfo.displayId));
        final R4ClipboardManager manager = R4ClipboardManager.getInstance(service.getApplicationContext());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.screenshot_tooltips_margin);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackgroundColor(context.getResources().getColor(R.color.tool_tip_panel_background));
        TextView title = new TextView(context);
        title.setText(r4Clipboard ? R.string.notification_copy_files_from_pc : R.string.clipboard);
        panel.addView(title);
        final boolean hasFiles = r4Clipboard && manager.hasFiles();
        ClipboardData.ClipboardDataClipboard clip = manager.clipboardData;
        // The files a PC copied over the RDP session (its task bar icon and notice, no r4 flag).
        final List<ClipboardFile> pcFiles = new ArrayList<>();
        RdpClipboardManager rdpClipboard = RdpClipboardManager.instance;
        if (!r4Clipboard && rdpClipboard != null) {
            synchronized (rdpClipboard.clipFiles) {
                for (ClipFileInfo info : rdpClipboard.clipFiles) {
                    pcFiles.add(new ClipboardFile(info.clipDataId, info.fileIndex));
                }
            }
        }
        if (!pcFiles.isEmpty()) {
            for (ClipboardFile file : pcFiles) {
                TextView item = new TextView(context);
                item.setText(file.getName());
                panel.addView(item);
            }
        } else if (hasFiles) {
            for (ClipboardData.ClipboardDataClipboard.FileInfo file : clip.getFileList()) {
                TextView item = new TextView(context);
                item.setText(file.getName());
                panel.addView(item);
            }
        } else if (clip != null && !TextUtils.isEmpty(clip.getText())) {
            TextView item = new TextView(context);
            item.setMaxLines(5);
            item.setEllipsize(TextUtils.TruncateAt.END);
            item.setText(clip.getText());
            panel.addView(item);
        }
        panel.setOnClickListener(v -> {
            if (!pcFiles.isEmpty()) {
                // Shares them to another app through the RDP FileProvider, which closes the panel.
                FileProvider.share(service, pcFiles);
                return;
            }
            if (hasFiles) {
                manager.pullFileList(Utils.getDownloadPath(service));
            }
            hide();
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = SplashScreenManager.getInstance(service.getApplicationContext()).getOverlayWindowType();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // Above the taskbar edge the screen info names.
        params.y = screenInfo.bottom - screenInfo.top + padding;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(panel, params);
        rootView = panel;
        showing = true;
    }

    public final synchronized void hide() {
        if (showing && windowManager != null && rootView != null) {
            try {
                windowManager.removeView(rootView);
            } catch (IllegalArgumentException e) {
                // Already removed from the window manager.
                MotoDesktopLog.error("ClipboardPanel", e.toString());
            }
        }
        showing = false;
        r4Clipboard = false;
        rootView = null;
    }
}
