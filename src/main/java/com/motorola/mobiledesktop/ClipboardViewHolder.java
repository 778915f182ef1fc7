/*
 * Holds the views of one clipboard list item and applies its look: rounded clipping on the root,
 * image and text views, an accessibility description, and the selected or unselected appearance.
 * The selection mode comes from the owning adapter; the selection itself is kept in selected.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ClipboardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ItemClipDataRvBinding binding;
    public Integer lastPosition;
    public final ClipboardAdapter2 owner;
    /**
     * Last value given to updateSelection.
     */
    public boolean selected;

    public ClipboardViewHolder(ClipboardAdapter2 clipboardAdapter2, ItemClipDataRvBinding mcpSessionBleBridge) {
        super(mcpSessionBleBridge.root);
        this.owner = clipboardAdapter2;
        this.binding = mcpSessionBleBridge;
        this.selected = false;
        this.lastPosition = null;
        applyRoundedOutline(mcpSessionBleBridge.root);
        applyRoundedOutline(mcpSessionBleBridge.imageLayout);
        applyRoundedOutline(mcpSessionBleBridge.textView);
    }

    /**
     * Clips a view to rounded corners with the dp_16 radius, truncated to whole pixels. A null
     * view is skipped, so absent optional views are fine.
     */
    public static void applyRoundedOutline(View view) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        float dimension = context.getResources().getDimension(R.dimen.dp_16);
        view.setOutlineProvider(new RoundedOutlineProvider4((int) dimension, 0));
        view.setClipToOutline(true);
    }

    /**
     * In selection mode, the item text is formatted into a "selected" or "deselected" phrase.
     * Otherwise the plain text becomes the description.
     */
    public final void setItemDescription(String str, boolean z) {
        boolean z2 = this.owner.selectionMode;
        ItemClipDataRvBinding mcpSessionBleBridge = this.binding;
        if (z2) {
            ViewGroup viewGroup = (ViewGroup) mcpSessionBleBridge.root;
            String string = viewGroup.getContext().getString(z ? R.string.something_is_selected : R.string.something_is_deselected);
            String str2 = String.format(string, str);
            viewGroup.setContentDescription(str2);
            return;
        }
        mcpSessionBleBridge.root.setContentDescription(str);
    }

    /**
     * First flag is the selected state, second whether to animate the scale. Selection sets the
     * check mark, hides the gray overlay, tints the background and adds a stroke.
     */
    public final void updateSelection(boolean z, boolean z2) {
        this.selected = z;
        ItemClipDataRvBinding mcpSessionBleBridge = this.binding;
        mcpSessionBleBridge.selectCheck.setSelected(z);
        mcpSessionBleBridge.topGrayBg.setVisibility(z ? View.GONE : View.VISIBLE);
        if (z) {
            ViewGroup viewGroup = (ViewGroup) mcpSessionBleBridge.root;
            viewGroup.setBackgroundColor(viewGroup.getContext().getColor(R.color.rf6_secondary_container));
        } else {
            mcpSessionBleBridge.root.setBackground(null);
        }
        Drawable drawable = z ? this.itemView.getContext().getDrawable(R.drawable.bg_clipboard_selected_primary_stroke) : null;
        // The stroke goes on whichever content is shown: the image layout if it is VISIBLE,
        // otherwise the text view.
        View view = mcpSessionBleBridge.imageLayout.getVisibility() == View.VISIBLE ? mcpSessionBleBridge.imageLayout : mcpSessionBleBridge.textView;
        view.setForeground(drawable);
        // Selected items shrink to 70%, and unselected ones return to full size.
        float f = z ? 0.7f : 1.0f;
        // When animating, a task is posted to scale later; otherwise both views are scaled at
        // once.
        if (z2) {
            this.itemView.post(new ScaleAnimationTask(this, f));
            return;
        }
        RelativeLayout relativeLayout = mcpSessionBleBridge.imageLayout;
        relativeLayout.setScaleX(f);
        relativeLayout.setScaleY(f);
        TextView textView = mcpSessionBleBridge.textView;
        textView.setScaleX(f);
        textView.setScaleY(f);
    }
}
