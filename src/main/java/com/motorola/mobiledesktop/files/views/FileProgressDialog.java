/*
 * Shows a modal progress dialog for a file operation. Construction inflates the layout, sets the
 * title and builds the dialog, but does not show it. show() opens it in an indeterminate
 * "preparing" state. updateTotal then switches the bar to a 0–100 percentage scale with a count of
 * 0 of total. Repeated updateProgress calls fill in the current file name, the count and the
 * percentage. The cancel button only forwards to the listener set through setProgressListener, and
 * finish or dismissIfShowing closes the dialog.
 */
package com.motorola.mobiledesktop.files.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.R;
import com.motorola.mobiledesktop.MotoDesktopLog;

public class FileProgressDialog {
    private OnProgressListener progressListener;

    private AlertDialog dialog;
    private Context context;
    private String title;

    private TextView titleView;
    private TextView messageView;
    private TextView detailView;
    private TextView cancelButton;
    private ProgressBar progressBar;

    public interface OnProgressListener {
        void onCancel();
    }

    public FileProgressDialog(Context context, String title) {
        this.context = context;
        this.title = title;

        View layout = LayoutInflater.from(context).inflate(com.motorola.mobiledesktop.R.layout.file_progress_dialog, null);
        // The title id comes from the Material library's R class while every other id comes from
        // the app's own R, so the inflated layout must contain views with both.
        titleView = layout.findViewById(R.id.title);
        messageView = layout.findViewById(com.motorola.mobiledesktop.R.id.file_progress_message);
        detailView = layout.findViewById(com.motorola.mobiledesktop.R.id.file_progress_detail);

        cancelButton = layout.findViewById(com.motorola.mobiledesktop.R.id.file_progress_cancel);
        progressBar = layout.findViewById(com.motorola.mobiledesktop.R.id.file_progress_bar);

        // A click does nothing until setProgressListener is called, and it never closes the dialog
        // itself; the listener has to do that.
        cancelButton.setOnClickListener(v -> {
            if (progressListener != null) {
                progressListener.onCancel();
            }
        });

        titleView.setText(this.title);

        dialog = new AlertDialog.Builder(this.context, com.motorola.mobiledesktop.R.style.FilesAlertDialogTheme)
                .setView(layout)
                .create();
        // Touches outside the dialog do not close it, so an operation in progress is not ended by
        // a stray tap.
        dialog.setCanceledOnTouchOutside(false);
    }

    //***********************************************************************************
    //
    //    Public methods
    //
    //***********************************************************************************

    // Dismiss if possible
    public void dismissIfShowing() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void finish() {
        MotoDesktopLog.d("FileProgressDialog", "finish");
        // Unlike dismissIfShowing, this dismisses without checking whether the dialog is showing.
        dialog.dismiss();
    }

    /**
     * Show it with an indeterminate progress bar
     */
    public void show() {
        messageView.setText(com.motorola.mobiledesktop.R.string.file_progress_preparing);
        progressBar.setIndeterminate(true);

        dialog.show();
    }

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void updateTotal(int total, long totalSize) {
        MotoDesktopLog.d("FileProgressDialog", "update - totalSize:" + totalSize);
        // The count always starts at 0 of total here, and totalSize is only logged; sizes take
        // effect in updateProgress.
        int doneCount = 0;
        String sOut = String.format(context.getString(com.motorola.mobiledesktop.R.string.file_progress_count),
                doneCount, total);
        messageView.setText(sOut);

        progressBar.setIndeterminate(false);
        // The bar holds a percentage, so updateProgress must pass values from 0 to 100.
        progressBar.setMax(100);
        progressBar.setProgress(0);
    }

    public void updateProgress(String progressFileName, int doneCount, int total, long doneSize, long allSize) {
        // The value stays 0 when allSize is zero or negative, so an empty total gives an empty bar
        // instead of a division by zero.
        int progress = 0;
        // Dividing allSize by 100.0 first avoids multiplying doneSize by 100. For example, 512 of
        // 1024 gives 512 / 10.24 = 50. Below 100 the multiplied form is used instead: 30 of 60
        // gives 3000 / 60 = 50.
        if (allSize >= 100) {
            progress = (int)(doneSize / (allSize / 100.0));
        } else if (allSize > 0) {
            progress = (int)(100 * doneSize / allSize);
        }

        MotoDesktopLog.d("FileProgressDialog", "update - doneSize:" + doneSize + ", totalSize:" + allSize
                + ", progress:" + progress);
        // file_progress_file_name must take one string argument, and file_progress_count takes two
        // integers (done, total).
        String sOut = String.format(context.getString(com.motorola.mobiledesktop.R.string.file_progress_file_name),
                progressFileName);
        detailView.setText(sOut);

        sOut = String.format(context.getString(com.motorola.mobiledesktop.R.string.file_progress_count),
                doneCount, total);
        messageView.setText(sOut);

        progressBar.setProgress(progress);
    }
}
