/*
 * Page indicator made of ImageView children, one per page, where currentPosition counts half-steps
 * (position >> 1 picks the child). setNumPages adds or removes children and hides the indicator
 * for one page or none. setPosition animates between neighbouring children for a one-step change
 * while the view is visible, and otherwise jumps through setIndex. onMeasure and onLayout give
 * every child zero size at the origin.
 */
package com.motorola.controller.trackpad;

import android.content.res.ColorStateList;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.motorola.mobiledesktop.R;

import java.util.Locale;

public class PageIndicator extends ViewGroup {
    /**
     * Counted in half-steps, so positions 4 and 5 both highlight child 2.
     */
    public int currentPosition;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Each child is placed at 0,0 with no size.
            getChildAt(i).layout(0, 0, 0, 0);
        }
    }

    /**
     * Picks one of eight drawables from major/minor, odd/even and direction. For example, odd =
     * true, forward = false and major = true give trackpad_major_b_c_animation.
     */
    public static int selectAnimation(boolean odd, boolean forward, boolean major) {
        if (major) {
            if (odd) {
                if (forward) {
                    return R.drawable.trackpad_major_b_a_animation;
                }
                return R.drawable.trackpad_major_b_c_animation;
            } else if (forward) {
                return R.drawable.trackpad_major_a_b_animation;
            } else {
                return R.drawable.trackpad_major_c_b_animation;
            }
        } else if (odd) {
            if (forward) {
                return R.drawable.trackpad_minor_b_c_animation;
            }
            return R.drawable.trackpad_minor_b_a_animation;
        } else if (forward) {
            return R.drawable.trackpad_minor_c_b_animation;
        } else {
            return R.drawable.trackpad_minor_a_b_animation;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 1073741824 is MeasureSpec.EXACTLY, so each child is measured at exactly 0 x 0.
        int newMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 1073741824);
        int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 1073741824);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(newMeasureSpec, newHeightMeasureSpec);
        }
        setMeasuredDimension(0, 0);
    }

    private void setIndex(int position) {
        int count = getChildCount();
        // A non-zero value means right-to-left, so the index is mirrored; for example, 4 children
        // and position 1 highlight child 2.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) != 0) {
            position = (count - 1) - position;
        }
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) getChildAt(i);
            view.setTranslationX(0.0f);
            view.setImageResource(R.drawable.trackpad_major_a_b);
            // Only the highlighted child is fully opaque; the others are dimmed to 0.42.
            view.setAlpha(i == position ? 1.0f : 0.42f);
        }
    }

    protected PageIndicator() {
        super(null);
    }

    private void setPosition(int position) {
        if (isVisibleToUser() && Math.abs(this.currentPosition - position) == 1) {
            int from = this.currentPosition;
            // Shifting right by one maps half-step positions to children, for example 5 to 2.
            int startCard = from >> 1;
            int stopCard = position >> 1;
            setIndex(startCard);
            boolean odd = (from & 1) != 0;
            // From an odd position, moving to a lower one counts as forward; from an even
            // position, moving to a higher one does. For example, 3 to 2 is forward.
            boolean forward = odd ? from > position : from < position;
            int i = Math.min(startCard, stopCard);
            int middle = Math.max(startCard, stopCard);
            // When both positions map to the same child, the following child is the second view;
            // it can be past the last child.
            if (middle == i) {
                middle++;
            }
            ImageView startView = (ImageView) getChildAt(i);
            ImageView stopView = (ImageView) getChildAt(middle);
            // getChildAt returns null for an index past the last child, and then no animation
            // runs.
            if (startView != null && stopView != null) {
                float endX = startView.getX();
                float startX = stopView.getX();
                // Shifts the second view onto the first view's x position before animating.
                stopView.setTranslationX(endX - startX);
                int animationId = selectAnimation(odd, forward, false);
                Drawable animation = getContext().getDrawable(animationId);
                AnimatedVectorDrawable avd = (AnimatedVectorDrawable) animation;
                startView.setImageDrawable(avd);
                avd.forceAnimationOnUI();
                avd.start();
                // Opacity changes 250 ms later, while the drawables are still animating.
                postDelayed(() -> startView.setAlpha(0.42f), 250L);
                int animationId2 = selectAnimation(odd, forward, true);
                Drawable animation2 = getContext().getDrawable(animationId2);
                AnimatedVectorDrawable avd2 = (AnimatedVectorDrawable) animation2;
                stopView.setImageDrawable(avd2);
                avd2.forceAnimationOnUI();
                avd2.start();
                postDelayed(() -> stopView.setAlpha(1.0f), 250L);
            }
        } else {
            setIndex(position >> 1);
        }
        // Stored on both paths, so the next step compares against this position.
        this.currentPosition = position;
    }

    public void setLocation(float location) {
        throw null;
    }

    public void setNumPages(int numPages) {
        // Hidden when there is one page or none.
        setVisibility(numPages > 1 ? View.VISIBLE : View.GONE);
        // Children are rebuilt only when the count changes.
        if (numPages != getChildCount()) {
            while (numPages < getChildCount()) {
                removeViewAt(getChildCount() - 1);
            }
            while (numPages > getChildCount()) {
                ImageView imageView = new ImageView(this.mContext);
                imageView.setImageResource(R.drawable.trackpad_minor_a_b);
                // Tints with color 0, which is fully transparent.
                imageView.setImageTintList(ColorStateList.valueOf(0));
                addView(imageView, new ViewGroup.LayoutParams(0, 0));
            }
            // Reapplies the highlight for the stored position to the new set of children.
            setIndex(this.currentPosition >> 1);
        }
    }
}
