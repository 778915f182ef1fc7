package com.motorola.mobiledesktop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Positive button of the manage-apps "change mode" dialog (ClickActionListener4 kind 7): the user
 * confirmed adding an app that belongs to another mode, so the click that opened the dialog is
 * completed: the tick is shown, stored and the selection is handed to the screen's listener.
 */
public final class ModeChangeConfirmListener implements DialogInterface.OnClickListener {
    public final ManageAppsAdapter adapter;
    public final CardBinding binding;
    public final int position;

    public ModeChangeConfirmListener(ManageAppsAdapter adapter, CardBinding binding, int position) {
        this.adapter = adapter;
        this.binding = binding;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        RelativeLayout tickLayout = this.binding.manageTickLayout;
        tickLayout.setVisibility(View.VISIBLE);
        AppInfo2 app = this.adapter.getItems().get(this.position);
        this.adapter.tickStates.put(new ObjectPair(app.packageName, app.userId), Boolean.TRUE);
        this.adapter.getManageAppClickListener().clickListener.invoke(app, Boolean.TRUE);
        dialogInterface.dismiss();
    }
}
