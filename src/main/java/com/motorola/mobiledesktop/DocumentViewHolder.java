/*
 * Caches the name, path and state TextViews of one list row, so binding code can fill them without
 * looking them up again.
 */
package com.motorola.mobiledesktop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentViewHolder extends RecyclerView.ViewHolder {
    public final TextView documentNameView;
    public final TextView documentPathView;
    public final TextView stateView;

    public DocumentViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(com.motorola.filesearch.R.id.documentNameTextView);
        // Throws at construction when the row layout lacks this id, instead of failing later when
        // the row is bound; the same check guards the other two lookups.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.documentNameView = (TextView) findViewById;

        View findViewById2 = view.findViewById(com.motorola.filesearch.R.id.documentPathTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.documentPathView = (TextView) findViewById2;

        View findViewById3 = view.findViewById(com.motorola.filesearch.R.id.stateTextView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.stateView = (TextView) findViewById3;
    }
}
