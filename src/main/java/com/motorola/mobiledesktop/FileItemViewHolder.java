/*
 * Holds one grid item's binding for FileSearchAdapter and resolves the theme colors and selection
 * stroke drawable once per holder. Binding code can then reuse these fields for each item instead
 * of looking them up on every bind.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class FileItemViewHolder extends RecyclerView.ViewHolder {
    public final FileSearchAdapter adapter;
    public final GridItemBinding binding;
    public final int primaryColor;
    public final Drawable selectedStroke;
    public final int surfaceContainerHighColor;
    public final int inverseOnSurfaceColor;
    public final int secondaryContainerColor;

    public FileItemViewHolder(FileSearchAdapter fileSearchAdapter, GridItemBinding gridItemBinding) {
        super(gridItemBinding.root);
        this.adapter = fileSearchAdapter;
        ViewGroup constraintLayout = gridItemBinding.root;
        this.binding = gridItemBinding;
        Context context = constraintLayout.getContext();
        this.primaryColor = context.getColor(R.color.rf6_primary);
        // mutate gives this holder its own drawable state, so tinting or otherwise changing the
        // stroke here leaves other drawables loaded from the same resource unchanged.
        this.selectedStroke = context.getDrawable(R.drawable.bg_file_selected_primary_stroke).mutate();
        this.surfaceContainerHighColor = context.getColor(R.color.rf9_surface_container_high);
        this.inverseOnSurfaceColor = context.getColor(R.color.rf6_inverse_on_surface);
        this.secondaryContainerColor = context.getColor(R.color.rf6_secondary_container);
        // The root layout and the media container both get the adapter's outline treatment.
        FileSearchAdapter.applyOutline(fileSearchAdapter, constraintLayout);
        FileSearchAdapter.applyOutline(fileSearchAdapter, gridItemBinding.mediaFileRelative);
    }
}
