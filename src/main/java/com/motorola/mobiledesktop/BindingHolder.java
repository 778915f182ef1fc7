package com.motorola.mobiledesktop;

import android.animation.ValueAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of the share hub detail list (ShareHubAdapter). checked mirrors whether the row's item is
 * in the fragment's select set; updateChecked draws that state.
 */
public final class BindingHolder extends RecyclerView.ViewHolder {
    public final ShareHubAdapter adapter;
    public final ShareHubItemBinding binding;
    public boolean checked;

    public BindingHolder(ShareHubAdapter adapter, ShareHubItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Marks the check view and colours the row's background: the secondary container colour when
     * checked, the surface colour otherwise. With animate the colour fades over 150 ms from the
     * other state's colour (AnimationUpdateDispatcher kind 7).
     */
    public final void updateChecked(boolean checked, boolean animate) {
        binding.selectCb.setSelected(checked);
        int checkedColor = binding.root.getContext().getColor(R.color.rf6_secondary_container);
        int uncheckedColor = binding.root.getContext().getColor(R.color.rf9_surface_container_high);
        int target = checked ? checkedColor : uncheckedColor;
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofArgb(checked ? uncheckedColor : checkedColor, target);
            animator.setDuration(150L);
            animator.addUpdateListener(new AnimationUpdateDispatcher(this, 7));
            animator.start();
        } else {
            binding.backgroundView.setBackgroundColor(target);
        }
    }
}
