/*
 * Handles a click on an app's restart option. It updates the row's status and summary text, stores
 * the chosen mode string in the adapter's configer, then asks the adapter to redraw that row.
 */
package com.motorola.mobiledesktop;

import android.view.View;

import com.motorola.taskbar.settings.advanced.AppRestartConfiger;

public final class ContinueRestartClickListener implements View.OnClickListener {
    public final AppRestartAdapter adapter;
    public final boolean restart;
    public final AppViewHolder2 holder;
    public final int position;
    /** Index into the configer's restartModes; differs from position in the filtered list. */
    public final int modeIndex;

    /**
     * Uses position as the mode index too, for lists where row index and mode index are the same.
     */
    public ContinueRestartClickListener(AppRestartAdapter adapter, boolean restart,
                                        AppViewHolder2 holder, int position) {
        this(adapter, restart, holder, position, position);
    }

    public ContinueRestartClickListener(AppRestartAdapter adapter, boolean restart,
                                        AppViewHolder2 holder, int modeIndex, int position) {
        this.adapter = adapter;
        this.restart = restart;
        this.holder = holder;
        this.modeIndex = modeIndex;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        AppRestartAdapter adapter = this.adapter;
        AppRestartConfiger configer = adapter.configer;
        // The restart flag fixed at construction decides the branch, not any state read from the
        // view: true stores "user_continue" and false stores "user_restart".
        boolean isSelected = restart;
        AppViewHolder2 holder = this.holder;
        int position = this.position;
        if (isSelected) {
            holder.statusView.setText(AppRestartConfiger.continueLabel);
            holder.summaryView.setText(com.motorola.taskbar.guide.R.string.app_continue_detail);
            // The mode is written at modeIndex, so modeIndex must be a valid index into
            // restartModes.
            configer.restartModes.set(this.modeIndex, "user_continue");
        } else {
            holder.statusView.setText(AppRestartConfiger.restartLabel);
            holder.summaryView.setText(com.motorola.taskbar.guide.R.string.app_restart_detail);
            configer.restartModes.set(this.modeIndex, "user_restart");
        }
        // Notifies by row position so the adapter rebinds the row that was just edited.
        adapter.notifyItemChanged(position);
    }
}
