/*
 * Backs a card view with a RoundRectDrawableWithShadow that holds its radius, shadow size, padding
 * flags and tint, and keeps the view's padding in step with it. initialize creates the drawable,
 * stores it in the delegate's a field and sets it as the view background; every other method
 * reaches it again through getCardBackground. Changes to radius or shadow settings rebuild the
 * drawable's bounds and redraw it. Shadow changes also end in updatePadding, so the view's content
 * inset follows. Elevation itself lives on the view, while the maximum elevation is kept as the
 * drawable's shadow size.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.cardview.widget.CardView;

public final class CardViewApiImpl implements CardViewApi {
    @Override
    public final void initialize(androidx.cardview.widget.a cardViewDelegate, Context context, ColorStateList bgColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawableWithShadow bg = new RoundRectDrawableWithShadow(radius, bgColor);
        // Must be stored before setShadowSize below, since that call and every later one read the
        // drawable back from this field.
        cardViewDelegate.a = bg;
        CardView cardView = cardViewDelegate.b;
        cardView.setBackgroundDrawable(bg);
        // Clipping to the outline keeps child content inside the rounded corners.
        cardView.setClipToOutline(true);
        cardView.setElevation(elevation);
        // Called last so the shadow size is compared against the new drawable's values and the
        // padding is computed from the finished setup.
        setShadowSize(cardViewDelegate, maxElevation);
    }

    @Override
    public final void setRadius(CardViewDelegate cardViewDelegate, float radius) {
        RoundRectDrawableWithShadow drawableWithShadow = getCardBackground(cardViewDelegate);
        // Skips the bounds rebuild and redraw when the radius is unchanged.
        if (radius != drawableWithShadow.radius) {
            drawableWithShadow.radius = radius;
            drawableWithShadow.updateBounds(null);
            drawableWithShadow.invalidateSelf();
        }
    }

    @Override
    public final void onCompatPaddingChanged(CardViewDelegate cardViewDelegate) {
        // Re-applies the current shadow size; setShadowSize then sees the changed flag, rebuilds
        // the bounds and updates the padding.
        setShadowSize(cardViewDelegate, getCardBackground(cardViewDelegate).shadowSize);
    }

    @Override
    public final void onPreventCornerOverlapChanged(CardViewDelegate delegate) {
        setShadowSize(delegate, getCardBackground(delegate).shadowSize);
    }

    @Override
    public final void setShadowSize(CardViewDelegate cardViewDelegate, float shadowSize) {
        RoundRectDrawableWithShadow drawable = getCardBackground(cardViewDelegate);
        androidx.cardview.widget.a aVar = (androidx.cardview.widget.a) cardViewDelegate;
        boolean useCompatPadding = aVar.b.getUseCompatPadding();
        boolean preventCornerOverlap = aVar.b.getPreventCornerOverlap();
        // Bounds are rebuilt only if the size or either view flag differs from what the drawable
        // holds, but the padding below is refreshed every time.
        if (shadowSize != drawable.shadowSize || drawable.compatPadding != useCompatPadding || drawable.preventCornerOverlap != preventCornerOverlap) {
            drawable.shadowSize = shadowSize;
            drawable.compatPadding = useCompatPadding;
            drawable.preventCornerOverlap = preventCornerOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        updatePadding(cardViewDelegate);
    }

    @Override
    public final void updatePadding(CardViewDelegate cardViewDelegate) {
        androidx.cardview.widget.a aVar = (androidx.cardview.widget.a) cardViewDelegate;
        // Without compat padding the view gets no inset at all, whatever the shadow size.
        if (!aVar.b.getUseCompatPadding()) {
            aVar.a(0, 0, 0, 0);
            return;
        }
        float shadowSize = getCardBackground(cardViewDelegate).shadowSize;
        float radius = getCardBackground(cardViewDelegate).radius;
        // Rounds up so a fractional inset never cuts into the shadow; a computed 3.2 pixels
        // becomes 4. Left and right share this value, and top and bottom share vOffset.
        int hOffset = (int) Math.ceil(RoundRectDrawableWithShadowKt.calculateHorizontalPadding(shadowSize, radius, aVar.b.getPreventCornerOverlap()));
        int vOffset = (int) Math.ceil(RoundRectDrawableWithShadowKt.calculateVerticalPadding(shadowSize, radius, aVar.b.getPreventCornerOverlap()));
        aVar.a(hOffset, vOffset, hOffset, vOffset);
    }

    @Override
    public final void setBackgroundColor(CardViewDelegate cardViewDelegate, ColorStateList color) {
        RoundRectDrawableWithShadow drawableWithShadow = getCardBackground(cardViewDelegate);
        // A null color falls back to a list holding color int 0, which is fully transparent.
        if (color == null) {
            color = ColorStateList.valueOf(0);
        }
        drawableWithShadow.tint = color;
        // Picks the color for the drawable's current state, using the list's default color if no
        // state matches.
        drawableWithShadow.paint.setColor(color.getColorForState(drawableWithShadow.getState(), drawableWithShadow.tint.getDefaultColor()));
        drawableWithShadow.invalidateSelf();
    }

    @Override
    public final ColorStateList getBackgroundColor(CardViewDelegate delegate) {
        RoundRectDrawableWithShadow drawableWithShadow = getCardBackground(delegate);
        return drawableWithShadow.tint;
    }

    @Override
    public final float getRadius(CardViewDelegate cardViewDelegate) {
        RoundRectDrawableWithShadow drawableWithShadow = getCardBackground(cardViewDelegate);
        return drawableWithShadow.radius;
    }

    @Override
    public final void setElevation(CardViewDelegate cardViewDelegate, float elevation) {
        ((androidx.cardview.widget.a) cardViewDelegate).b.setElevation(elevation);
    }

    @Override
    public final float getElevation(CardViewDelegate cardViewDelegate) {
        return ((androidx.cardview.widget.a) cardViewDelegate).b.getElevation();
    }

    @Override
    public final float getMaxElevation(CardViewDelegate cardViewDelegate) {
        RoundRectDrawableWithShadow drawableWithShadow = getCardBackground(cardViewDelegate);
        // The max elevation is not stored separately; it is the shadow size last given to
        // setShadowSize.
        return drawableWithShadow.shadowSize;
    }

    @Override
    public final float getMinWidth(CardViewDelegate delegate) {
        RoundRectDrawableWithShadow drawableWithShadow = getCardBackground(delegate);
        // A card cannot be narrower than two corner radii; a radius of 8 gives a minimum width of
        // 16.
        return drawableWithShadow.radius * 2.0f;
    }

    @Override
    public final float getMinHeight(CardViewDelegate delegate) {
        RoundRectDrawableWithShadow drawableWithShadow = getCardBackground(delegate);
        return drawableWithShadow.radius * 2.0f;
    }

    /**
     * Casts to the concrete delegate type and then to the drawable type, so another delegate or a
     * background replaced elsewhere makes this throw ClassCastException.
     */
    public static RoundRectDrawableWithShadow getCardBackground(CardViewDelegate cardViewDelegate) {
        return (RoundRectDrawableWithShadow) ((androidx.cardview.widget.a) cardViewDelegate).a;
    }
}
