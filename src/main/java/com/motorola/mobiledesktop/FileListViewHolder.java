package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of the file search result list (PkbAdapter mode 2, file_list_item): the file's name and its
 * path, looked up once at construction.
 */
public final class FileListViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView detailView;

    public FileListViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(com.motorola.filesearch.R.id.fileNameTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(com.motorola.filesearch.R.id.filePathTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.detailView = (TextView) findViewById2;
    }
}
