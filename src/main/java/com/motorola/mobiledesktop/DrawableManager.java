/*
 * Loads, caches and tints drawables for the AppCompat resources that a delegate supports. A
 * drawable request first runs a one-time vector drawable check. It then looks in a per-context
 * cache of weakly held constant states, and on a miss builds the drawable or loads it normally.
 * Finally it tints the drawable with a tint list, with per-layer colors, or with a color filter
 * chosen from the delegate's resource tables. Tint lists are cached per context and color filters
 * globally, and without a delegate no special drawable is built and no tint is applied.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class DrawableManager {
    public static DrawableManager INSTANCE;
    /**
     * Shared by all instances and guarded by the static synchronized filter lookup.
     */
    public static final IntTagAdapter colorFilterCache = new IntTagAdapter(6);
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public SmartConnectPluginHelper delegate;
    /**
     * Keyed weakly by Context, so a context's cached states can go once the context is
     * unreachable; each value maps a resource key to a weak reference.
     */
    public final WeakHashMap drawableCache = new WeakHashMap(0);
    /**
     * True once the vector configuration check has passed or is in progress.
     */
    public boolean vectorCheckDone;
    public WeakHashMap tintLists;
    /**
     * Created once and reused, so each load overwrites the previously resolved value.
     */
    public TypedValue tmpTypedValue;

    /**
     * Lazily created singleton; the class lock keeps two threads from each creating one.
     */
    public static synchronized DrawableManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DrawableManager();
        }
        return INSTANCE;
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        BoundedCache cache = colorFilterCache;
        // Cache key combines the color and the blend mode.
        int key = mode.hashCode() + ((color + 31) * 31);
        // For color 1 the key is mode.hashCode() + 992, since (1 + 31) * 31 = 992; a miss builds
        // the filter and stores it under that key.
        PorterDuffColorFilter porterDuffColorFilter = (PorterDuffColorFilter) cache.get(key);
        if (porterDuffColorFilter == null) {
            porterDuffColorFilter = new PorterDuffColorFilter(color, mode);
            cache.put(key, porterDuffColorFilter);
        }
        return porterDuffColorFilter;
    }

    public final Drawable loadDrawableFromCache(int resId, Context context) {
        if (tmpTypedValue == null) {
            tmpTypedValue = new TypedValue();
        }
        TypedValue typedValue = tmpTypedValue;
        context.getResources().getValue(resId, typedValue, true);
        // The key joins the asset cookie, shifted into the high 32 bits, with the resolved data
        // value.
        long key = ((long) typedValue.assetCookie << 32) | typedValue.data;
        Drawable newDrawable = null;
        synchronized (this) {
            HolderList holderList = (HolderList) drawableCache.get(context);
            if (holderList != null) {
                Reference reference = (WeakReference) holderList.get(key);
                // A cache hit yields a new drawable from the stored constant state rather than a
                // shared instance; a cleared reference has its stale entry removed.
                if (reference != null) {
                    Drawable.ConstantState constantState = (Drawable.ConstantState) reference.get();
                    if (constantState != null) {
                        newDrawable = constantState.newDrawable(context.getResources());
                    } else {
                        holderList.remove(key);
                    }
                }
            }
        }
        if (newDrawable != null) {
            return newDrawable;
        }
        Drawable drawable = null;
        // Only four resources are built here, and only when a delegate is set; for any other
        // resource this returns null and the caller loads the resource normally.
        if (delegate != null) {
            if (resId == androidx.appcompat.R.drawable.abc_cab_background_top_material) {
                drawable = new LayerDrawable(new Drawable[]{getDrawable(context, androidx.appcompat.R.drawable.abc_cab_background_internal_bg), getDrawable(context, androidx.appcompat.R.drawable.abc_cab_background_top_mtrl_alpha)});
            } else if (resId == androidx.appcompat.R.drawable.abc_ratingbar_material) {
                drawable = SmartConnectPluginHelper.createRatingDrawable(this, context, androidx.appcompat.R.dimen.abc_star_big);
            } else if (resId == androidx.appcompat.R.drawable.abc_ratingbar_indicator_material) {
                drawable = SmartConnectPluginHelper.createRatingDrawable(this, context, androidx.appcompat.R.dimen.abc_star_medium);
            } else if (resId == androidx.appcompat.R.drawable.abc_ratingbar_small_material) {
                drawable = SmartConnectPluginHelper.createRatingDrawable(this, context, androidx.appcompat.R.dimen.abc_star_small);
            }
        }
        if (drawable != null) {
            // Copies the resource's configuration mask onto the built drawable before it is
            // cached.
            drawable.setChangingConfigurations(typedValue.changingConfigurations);
            synchronized (this) {
                Drawable.ConstantState constantState2 = drawable.getConstantState();
                // A drawable without a constant state is returned but never cached.
                if (constantState2 != null) {
                    HolderList holderList2 = (HolderList) drawableCache.get(context);
                    if (holderList2 == null) {
                        holderList2 = new HolderList();
                        drawableCache.put(context, holderList2);
                    }
                    holderList2.put(key, new WeakReference(constantState2));
                }
            }
        }
        return drawable;
    }

    public final synchronized Drawable getDrawable(Context context, int resId) {
        return getDrawableInternal(context, resId, false);
    }

    public final synchronized Drawable getDrawableInternal(Context context, int resId, boolean nullIfNotTinted) {
        // Runs once per manager; the flag is set first because the test drawable is itself loaded
        // through getDrawable.
        if (!vectorCheckDone) {
            vectorCheckDone = true;
            Drawable drawable = getDrawable(context, androidx.appcompat.resources.R.drawable.abc_vector_test);
            // Accepts either a drawable implementing VectorConstants or the platform
            // VectorDrawable class; anything else, or null, resets the flag and throws, so every
            // later call checks again.
            if (drawable == null || !(drawable instanceof VectorConstants) && !"android.graphics.drawable.VectorDrawable".equals(drawable.getClass().getName())) {
                vectorCheckDone = false;
                throw new IllegalStateException("This app has been built with an incorrect configuration. Please configure your build for VectorDrawableCompat.");
            }
        }
        // Order matters: a cached or built drawable comes first, then normal loading, then
        // tinting, and the final preparation runs only for a non-null result.
        Drawable loadDrawableFromCache = loadDrawableFromCache(resId, context);
        if (loadDrawableFromCache == null) {
            loadDrawableFromCache = ReceiverCompat.getDrawable(context, resId);
        }
        if (loadDrawableFromCache != null) {
            loadDrawableFromCache = tintDrawable(context, resId, nullIfNotTinted, loadDrawableFromCache);
        }
        if (loadDrawableFromCache != null) {
            ColorAttrs.prepareDrawable(loadDrawableFromCache);
        }
        return loadDrawableFromCache;
    }

    /**
     * Looks in the per-context sparse array first and asks the delegate on a miss; only non-null
     * lists are stored, so a resource with no tint list is asked for again on every call.
     */
    public final synchronized ColorStateList getTintList(int resId, Context context) {
        ColorStateList colorStateList;
        IntKeyArray cachedLists;
        WeakHashMap weakHashMap = tintLists;
        colorStateList = null;
        if (weakHashMap != null && (cachedLists = (IntKeyArray) weakHashMap.get(context)) != null) {
            colorStateList = (ColorStateList) cachedLists.get(resId);
        }
        if (colorStateList == null) {
            SmartConnectPluginHelper smartConnectPluginHelper = delegate;
            if (smartConnectPluginHelper != null) {
                colorStateList = smartConnectPluginHelper.getTintList(resId, context);
            }
            if (colorStateList != null) {
                if (tintLists == null) {
                    tintLists = new WeakHashMap();
                }
                IntKeyArray contextLists = (IntKeyArray) tintLists.get(context);
                if (contextLists == null) {
                    contextLists = new IntKeyArray();
                    tintLists.put(context, contextLists);
                }
                contextLists.append(resId, colorStateList);
            }
        }
        return colorStateList;
    }

    /**
     * Tries three tint paths in order and returns after the first that applies: a tint list, then
     * per-layer colors for the seek bar and rating bar layer drawables, then a color filter.
     */
    public final Drawable tintDrawable(Context context, int resId, boolean nullIfNotTinted, Drawable drawable) {
        ColorStateList tintList = getTintList(resId, context);
        if (tintList != null) {
            // Mutates first so the tint does not spread to other drawables built from the same
            // constant state.
            Drawable mutate = drawable.mutate();
            DrawableTintHelper.setTintList(mutate, tintList);
            SmartConnectPluginHelper smartConnectPluginHelper = delegate;
            PorterDuff.Mode modeOverride = null;
            // The switch thumb keeps its tint list but blends with MULTIPLY instead of its default
            // mode.
            if (smartConnectPluginHelper != null && resId == androidx.appcompat.R.drawable.abc_switch_thumb_material) {
                modeOverride = PorterDuff.Mode.MULTIPLY;
            }
            if (modeOverride != null) {
                DrawableTintHelper.setTintMode(mutate, modeOverride);
            }
            return mutate;
        }
        if (delegate != null) {
            if (resId == androidx.appcompat.R.drawable.abc_seekbar_track_material) {
                // The cast assumes this resource inflates to a LayerDrawable; the background and
                // secondary progress layers take the normal control color, and the progress layer
                // takes the activated one.
                LayerDrawable layerDrawable2 = (LayerDrawable) drawable;
                Drawable findDrawableByLayerId = layerDrawable2.findDrawableByLayerId(android.R.id.background);
                int normalColor = ThemeColors.getColor(androidx.appcompat.R.attr.colorControlNormal, context);
                SmartConnectPluginHelper.tintDrawable(findDrawableByLayerId, normalColor);
                SmartConnectPluginHelper.tintDrawable(layerDrawable2.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getColor(androidx.appcompat.R.attr.colorControlNormal, context));
                SmartConnectPluginHelper.tintDrawable(layerDrawable2.findDrawableByLayerId(android.R.id.progress), ThemeColors.getColor(androidx.appcompat.R.attr.colorControlActivated, context));
                return layerDrawable2;
            }
            if (resId == androidx.appcompat.R.drawable.abc_ratingbar_material || resId == androidx.appcompat.R.drawable.abc_ratingbar_indicator_material || resId == androidx.appcompat.R.drawable.abc_ratingbar_small_material) {
                // Rating bars differ from the seek bar only in taking the disabled form of the
                // normal color for the background and the activated color for secondary progress.
                LayerDrawable layerDrawable3 = (LayerDrawable) drawable;
                Drawable findDrawableByLayerId2 = layerDrawable3.findDrawableByLayerId(android.R.id.background);
                int disabledColor = ThemeColors.getDisabledColor(androidx.appcompat.R.attr.colorControlNormal, context);
                SmartConnectPluginHelper.tintDrawable(findDrawableByLayerId2, disabledColor);
                SmartConnectPluginHelper.tintDrawable(layerDrawable3.findDrawableByLayerId(android.R.id.secondaryProgress), ThemeColors.getColor(androidx.appcompat.R.attr.colorControlActivated, context));
                SmartConnectPluginHelper.tintDrawable(layerDrawable3.findDrawableByLayerId(android.R.id.progress), ThemeColors.getColor(androidx.appcompat.R.attr.colorControlActivated, context));
                return layerDrawable3;
            }
        }
        SmartConnectPluginHelper smartConnectPluginHelper2 = delegate;
        boolean tinted = false;
        if (smartConnectPluginHelper2 != null) {
            PorterDuff.Mode mode = ColorFilters.DEFAULT_MODE;
            int colorAttr;
            boolean apply;
            int alpha;
            // Checked in order: the delegate's root, secondary and tertiary id arrays, then the
            // divider, then the dialog background; the first match picks the theme color
            // attribute, the blend mode and any alpha.
            if (SmartConnectPluginHelper.containsInt(resId, (int[]) smartConnectPluginHelper2.root)) {
                colorAttr = androidx.appcompat.R.attr.colorControlNormal;
                apply = true;
                alpha = -1;
            } else if (SmartConnectPluginHelper.containsInt(resId, (int[]) smartConnectPluginHelper2.secondary)) {
                colorAttr = androidx.appcompat.R.attr.colorControlActivated;
                apply = true;
                alpha = -1;
            } else if (SmartConnectPluginHelper.containsInt(resId, (int[]) smartConnectPluginHelper2.tertiary)) {
                mode = PorterDuff.Mode.MULTIPLY;
                colorAttr = android.R.attr.colorBackground;
                apply = true;
                alpha = -1;
            } else if (resId == androidx.appcompat.R.drawable.abc_list_divider_mtrl_alpha) {
                // The divider alpha rounds 40.8 to 41 on the 0 to 255 scale.
                alpha = Math.round(40.8F);
                apply = true;
                colorAttr = android.R.attr.colorForeground;
            } else {
                if (resId != androidx.appcompat.R.drawable.abc_dialog_material_background) {
                    colorAttr = 0;
                    apply = false;
                } else {
                    colorAttr = android.R.attr.colorBackground;
                    apply = true;
                }
                alpha = -1;
            }
            if (apply) {
                Drawable mutate2 = drawable.mutate();
                mutate2.setColorFilter(ColorFilters.getColorFilter(ThemeColors.getColor(colorAttr, context), mode));
                // A value of -1 leaves the drawable's alpha as it is.
                if (alpha != -1) {
                    mutate2.setAlpha(alpha);
                }
                tinted = true;
            }
        }
        // Only the color filter path can end here untinted; with nullIfNotTinted set, the caller
        // gets null instead of the plain drawable.
        if (!tinted && nullIfNotTinted) {
            return null;
        }
        return drawable;
    }
}
