package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

/**
 * The action code fixes the types of target and payload. A mismatch throws ClassCastException on
 * click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    /**
     * Used for actions 0 to 2. The other constructor always uses action 3.
     */
    public MultiActionClickListener(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, Object obj, int action) {
        this.action = action;
        this.target = viewHolder;
        this.payload = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // A click is ignored when no listener is set.
                GattNotifyTarget gattNotifyTarget = (GattNotifyTarget) ((CategoryViewHolder) this.target).adapter.listener;
                if (gattNotifyTarget != null) {
                    gattNotifyTarget.onSelected((FileCategory) this.payload);
                    return;
                }
                return;
            case 1:
                AppListItem appListItem = (AppListItem) this.payload;
                // The stored flag is flipped first, and the checkbox mirrors it.
                boolean checked = !appListItem.checked;
                appListItem.checked = checked;
                ItemViewHolder4 itemViewHolder4 = (ItemViewHolder4) this.target;
                ((CheckBox) itemViewHolder4.binding.allCb).setChecked(checked);
                MotoDesktopLog.debug("ManagePcNotificationAdapter", "mBinding.allCb.isChecked() " + ((CheckBox) itemViewHolder4.binding.allCb).isSelected());
                Callback callback = (Callback) itemViewHolder4.host.listener;
                if (callback != null) {
                    callback.onResult2(appListItem);
                    return;
                }
                return;
            case 2:
                MediaRouteViewHolder mediaRouteViewHolder = (MediaRouteViewHolder) this.target;
                MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) this.payload;
                // The pending route is recorded before select. The icon becomes INVISIBLE, which
                // keeps its layout space while the progress bar shows.
                mediaRouteViewHolder.adapter.dialog.pendingRoute = mediaRouteInfo;
                mediaRouteInfo.select();
                mediaRouteViewHolder.iconView.setVisibility(4);
                mediaRouteViewHolder.progressBar.setVisibility(0);
                return;
            default:
                androidx.appcompat.widget.m toolbarWrapper = (androidx.appcompat.widget.m) this.target;
                Window.Callback windowCallback = toolbarWrapper.k;
                // Dispatches only when a callback exists and the wrapper's l flag is true, with
                // feature id 0.
                if (windowCallback != null && toolbarWrapper.l) {
                    windowCallback.onMenuItemSelected(0, (SimpleMenuItem) this.payload);
                    return;
                }
                return;
        }
    }

    /**
     * Builds a single menu item from the wrapper's title and context. 4096 is
     * KeyEvent.META_CTRL_ON for both shortcut modifiers.
     */
    public MultiActionClickListener(androidx.appcompat.widget.m toolbarWrapper) {
        this.action = 3;
        this.target = toolbarWrapper;
        Context context = toolbarWrapper.a.getContext();
        CharSequence title = toolbarWrapper.h;
        SimpleMenuItem menuItem = new SimpleMenuItem();
        menuItem.numericModifiers = 4096;
        menuItem.alphabeticModifiers = 4096;
        menuItem.iconTintList = null;
        menuItem.iconTintMode = null;
        menuItem.hasIconTint = false;
        menuItem.hasIconTintMode = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = title;
        this.payload = menuItem;
    }
}
