package com.motorola.mobiledesktop;

import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Text row of the IoT provider debug list (IotProviderAdapter type 0): binding holds the row's
 * summary (primary) and title (secondary) views, set right after construction.
 */
public final class IotTextViewHolder extends RecyclerView.ViewHolder {
    public MultiPurposeHolder binding;

    public IotTextViewHolder(View view) {
        super(view);
    }

    /** One "label value" line of the bean's field dump; the caller leaves out unset fields. */
    public static void appendField(SpannableStringBuilder sb, String label, String value) {
        sb.append(label).append(value).append('\n');
    }
}
