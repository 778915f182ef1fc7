/*
 * Holds six Object slots whose meaning depends on the constructor: drawable id tables for tint
 * lookup, views from two inflated layouts, or maps plus an application context for plugin
 * services. getTintList checks a resource id against fixed drawables, then against int arrays from
 * the no-argument constructor, so only instances built that way can reach those checks.
 * getInstance lazily builds the instance with the application-based constructor, whose HashMaps
 * back getPluginApi (binders in secondary) and isConnected (states in tertiary). bindPluginService
 * binds through the Context in root. The static reportEvent reads primary as a file state cache
 * and root as a Context.
 */
package com.motorola.mobiledesktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import androidx.viewbinding.ViewBindings;

/**
 * Shared holder whose six slots hold binding views, tint resource lists or plugin
 * service maps, depending on the constructor used.
 */
public final class SmartConnectPluginHelper {
    /**
     * Filled lazily by getInstance with the application-based constructor; it is public and not
     * final, so other code can also assign it.
     */
    public static SmartConnectPluginHelper instance;
    /**
     * Not final, so it can be set after construction; the context constructor leaves it null, and
     * reportEvent expects a file state cache here.
     */
    public Object primary;
    /**
     * An int array, an application Context or the inflated top-level view, depending on which
     * constructor ran.
     */
    public final Object root;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    /**
     * Not final; the application constructor leaves it null.
     */
    public Object extra;

    /**
     * Fills the tables read by getTintList: primary lists drawables tinted with
     * colorControlNormal, quaternary those using the default tint list, and extra the checkable
     * buttons. getTintList does not read root, secondary or tertiary.
     */
    public SmartConnectPluginHelper() {
        this.root = new int[]{
                androidx.appcompat.R.drawable.abc_textfield_search_default_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_textfield_default_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_ab_share_pack_mtrl_alpha
        };
        this.primary = new int[]{
                androidx.appcompat.R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_seekbar_tick_mark_material,
                androidx.appcompat.R.drawable.abc_ic_menu_share_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                androidx.appcompat.R.drawable.abc_ic_menu_cut_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        };
        this.secondary = new int[]{
                androidx.appcompat.R.drawable.abc_textfield_activated_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_textfield_search_activated_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_cab_background_top_mtrl_alpha,
                androidx.appcompat.R.drawable.abc_text_cursor_material,
                androidx.appcompat.R.drawable.abc_text_select_handle_left_mtrl,
                androidx.appcompat.R.drawable.abc_text_select_handle_middle_mtrl,
                androidx.appcompat.R.drawable.abc_text_select_handle_right_mtrl
        };
        this.tertiary = new int[]{
                androidx.appcompat.R.drawable.abc_popup_background_mtrl_mult,
                androidx.appcompat.R.drawable.abc_cab_background_internal_bg,
                androidx.appcompat.R.drawable.abc_menu_hardkey_panel_mtrl_mult
        };
        this.quaternary = new int[]{
                androidx.appcompat.R.drawable.abc_tab_indicator_material,
                androidx.appcompat.R.drawable.abc_textfield_search_material
        };
        this.extra = new int[]{
                androidx.appcompat.R.drawable.abc_btn_check_material,
                androidx.appcompat.R.drawable.abc_btn_radio_material,
                androidx.appcompat.R.drawable.abc_btn_check_material_anim,
                androidx.appcompat.R.drawable.abc_btn_radio_material_anim
        };
    }

    /**
     * Creates four empty maps keyed by plugin type: secondary holds binders read by getPluginApi
     * and tertiary holds connection states read by isConnected. It keeps the application context
     * rather than a shorter-lived one.
     */
    public SmartConnectPluginHelper(MobileDesktopApplication application) {
        this.primary = new HashMap();
        this.secondary = new HashMap();
        this.tertiary = new HashMap();
        this.quaternary = new HashMap();
        this.root = application.getApplicationContext();
    }

    /**
     * rootView is not stored; contentView becomes root and the other five views fill the remaining
     * slots in argument order.
     */
    public SmartConnectPluginHelper(ViewGroup rootView, ViewGroup contentView, View headerView,
                                    TextView titleView, TextView sectionTitleView, View sectionSeparatorView,
                                    TextView sectionDescriptionView) {
        this.root = contentView;
        this.primary = headerView;
        this.secondary = titleView;
        this.tertiary = sectionTitleView;
        this.quaternary = sectionSeparatorView;
        this.extra = sectionDescriptionView;
    }

    /**
     * Fills secondary through extra with concurrent maps and leaves primary null; root gets the
     * application context of the given one.
     */
    public SmartConnectPluginHelper(Context context) {
        this.root = context.getApplicationContext();
        this.secondary = new ConcurrentHashMap();
        this.tertiary = new ConcurrentHashMap();
        this.quaternary = new ConcurrentHashMap();
        this.extra = new ConcurrentHashMap();
    }

    /**
     * Used by both inflate methods: root gets the inflated top-level view and the five child views
     * follow in argument order.
     */
    public SmartConnectPluginHelper(ViewGroup viewGroup, View view, View view2, View view3, View view4, View view5) {
        this.root = viewGroup;
        this.primary = view;
        this.secondary = view2;
        this.tertiary = view3;
        this.quaternary = view4;
        this.extra = view5;
    }

    /**
     * Linear scan that returns on the first match and returns false for an empty array; a null
     * array throws, because the for-each dereferences it. For example, 3 in {1, 3} returns true at
     * the second element.
     */
    public static boolean containsInt(int i, int[] iArr) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a four-state list that is matched in order. Disabled gets the theme's disabled button
     * colour, pressed and focused get the highlight blended over the base colour, and every other
     * state gets the base colour. The empty set goes last because it matches any state and would
     * hide the entries after it.
     */
    public static ColorStateList createButtonTint(int i, Context context) {
        int[][] iArr = new int[4][];
        int[] iArr2 = new int[4];
        int c = ThemeColors.getThemeAttrColor(androidx.appcompat.R.attr.colorControlHighlight, context);
        int[] iArr3 = ThemeColors.DISABLED_STATE_SET;
        iArr2[0] = ThemeColors.getDisabledThemeAttrColor(androidx.appcompat.R.attr.colorButtonNormal, context);
        iArr[0] = iArr3;
        iArr[1] = ThemeColors.PRESSED_STATE_SET;
        // compositeColors draws the highlight c over the base i, so a translucent highlight tints
        // the base instead of replacing it.
        iArr2[1] = androidx.core.graphics.ColorUtils.compositeColors(c, i);
        iArr[2] = ThemeColors.FOCUSED_STATE_SET;
        iArr2[2] = androidx.core.graphics.ColorUtils.compositeColors(c, i);
        iArr[3] = ThemeColors.EMPTY_STATE_SET;
        iArr2[3] = i;
        return new ColorStateList(iArr, iArr2);
    }

    /**
     * The method is already synchronized, so the inner block takes the same class monitor again.
     * The first caller builds the instance from the application singleton, which must already be
     * set or the constructor throws.
     */
    public static synchronized SmartConnectPluginHelper getInstance() {
        if (instance == null) {
            synchronized (SmartConnectPluginHelper.class) {
                if (instance == null) {
                    instance = new SmartConnectPluginHelper(MobileDesktopApplication.instance);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a rating bar drawable at the pixel size of the given dimension from the full and half
     * star images. A drawable that is already a BitmapDrawable of exactly that size is reused. Any
     * other drawable is drawn onto a new size-by-size ARGB bitmap, for example 16 by 16 for a 16
     * px dimension, so each layer has that exact intrinsic size.
     */
    public static LayerDrawable createRatingDrawable(androidx.appcompat.widget.ResourceManagerInternal drawableManager, Context context, int dimenRes) {
        int size = context.getResources().getDimensionPixelSize(dimenRes);
        Drawable baseStar = drawableManager.getDrawable(context, androidx.appcompat.R.drawable.abc_star_black_48dp);
        Drawable outline = drawableManager.getDrawable(context, androidx.appcompat.R.drawable.abc_star_half_black_48dp);
        BitmapDrawable progressBitmap;
        BitmapDrawable secondaryProgressBitmap;
        BitmapDrawable backgroundBitmap;
        if ((baseStar instanceof BitmapDrawable) && baseStar.getIntrinsicWidth() == size && baseStar.getIntrinsicHeight() == size) {
            progressBitmap = (BitmapDrawable) baseStar;
            // Wraps the same bitmap in a second drawable so that its tile mode can change without
            // affecting progressBitmap.
            secondaryProgressBitmap = new BitmapDrawable(progressBitmap.getBitmap());
        } else {
            Bitmap tempBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas ratingCanvas = new Canvas(tempBitmap);
            baseStar.setBounds(0, 0, size, size);
            baseStar.draw(ratingCanvas);
            progressBitmap = new BitmapDrawable(tempBitmap);
            // Both wrappers share tempBitmap, but each drawable keeps its own tile mode.
            secondaryProgressBitmap = new BitmapDrawable(tempBitmap);
        }
        // Horizontal REPEAT tiles the star across the layer width; for example, a 48 px star on a
        // 240 px wide bar repeats five times.
        secondaryProgressBitmap.setTileModeX(Shader.TileMode.REPEAT);
        if ((outline instanceof BitmapDrawable) && outline.getIntrinsicWidth() == size && outline.getIntrinsicHeight() == size) {
            backgroundBitmap = (BitmapDrawable) outline;
        } else {
            Bitmap outlineBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas castTempCanvas = new Canvas(outlineBitmap);
            outline.setBounds(0, 0, size, size);
            outline.draw(castTempCanvas);
            backgroundBitmap = new BitmapDrawable(outlineBitmap);
        }
        // Ids are set by index: layer 0 (the full star) gets background, layer 1 (the outline)
        // gets secondaryProgress and layer 2 (the tiling copy) gets progress. A progress bar finds
        // its layers by these ids, not by position.
        LayerDrawable result = new LayerDrawable(new Drawable[]{progressBitmap, backgroundBitmap, secondaryProgressBitmap});
        result.setId(0, android.R.id.background);
        result.setId(1, android.R.id.secondaryProgress);
        result.setId(2, android.R.id.progress);
        return result;
    }

    /**
     * Inflates the menu layout without a parent and checks five required children one at a time.
     * missingId always holds the id being checked, so the error names the first absent view. The
     * layout's top view is cast to CardView, so it must be one.
     */
    public static SmartConnectPluginHelper inflateLongClickFileMenu(LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.layout_ai_long_click_file_menu, null, false);
        int missingId = R.id.deviceInfoRootRl;
        CardView deviceInfoRoot = (CardView) ViewBindings.findChildViewById(inflate, missingId);
        if (deviceInfoRoot != null) {
            missingId = R.id.deviceNameTv;
            TextView deviceNameView = (TextView) ViewBindings.findChildViewById(inflate, missingId);
            if (deviceNameView != null) {
                missingId = R.id.diverView;
                View dividerView = ViewBindings.findChildViewById(inflate, missingId);
                if (dividerView != null) {
                    missingId = R.id.iconIv;
                    ImageView iconView = (ImageView) ViewBindings.findChildViewById(inflate, missingId);
                    if (iconView != null) {
                        missingId = R.id.menuRv;
                        RecyclerView menuList = (RecyclerView) ViewBindings.findChildViewById(inflate, missingId);
                        if (menuList != null) {
                            return new SmartConnectPluginHelper((CardView) inflate, deviceInfoRoot, deviceNameView, dividerView, iconView, menuList);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Looks up every child of the options layout, but only finishBtn, pageDesc, resolution,
     * warning, wfdTitle and wfdWarning are required. The other lookups may return null, and most
     * of their results are not kept. The first missing required view sets missingId and skips the
     * remaining checks.
     */
    public static SmartConnectPluginHelper inflateMultipleOptions(LayoutInflater layoutInflater) {
        int missingId;
        View inflate = layoutInflater.inflate(R.layout.fragment_multiple_options, null, false);
        CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.all_cv);
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.all_rl);
        Switch switchR = (Switch) ViewBindings.findChildViewById(inflate, R.id.all_switch);
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.all_tv);
        Button button = (Button) ViewBindings.findChildViewById(inflate, R.id.finishBtn);
        if (button == null) {
            missingId = R.id.finishBtn;
        } else {
            TextView moreInfoDesc = (TextView) ViewBindings.findChildViewById(inflate, R.id.moreInfoDesc);
            TextView moreInfoText = (TextView) ViewBindings.findChildViewById(inflate, R.id.moreInfoText);
            NestedScrollView nestedScroll = (NestedScrollView) ViewBindings.findChildViewById(inflate, R.id.nestedScroll);
            TextView pageDesc = (TextView) ViewBindings.findChildViewById(inflate, R.id.pageDesc);
            if (pageDesc == null) {
                missingId = R.id.pageDesc;
            } else {
                LinearLayout powerSavingDecor = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.powerSavingDecor);
                TextView powerSavingDesc = (TextView) ViewBindings.findChildViewById(inflate, R.id.powerSavingDesc);
                TextView powerSavingTitle = (TextView) ViewBindings.findChildViewById(inflate, R.id.powerSavingTitle);
                RadioGroup resolution = (RadioGroup) ViewBindings.findChildViewById(inflate, R.id.resolution);
                if (resolution == null) {
                    missingId = R.id.resolution;
                } else {
                    LinearLayout warning = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.warning);
                    if (warning == null) {
                        missingId = R.id.warning;
                    } else {
                        TextView wfdDesc = (TextView) ViewBindings.findChildViewById(inflate, R.id.wfdDesc);
                        Group group = (Group) ViewBindings.findChildViewById(inflate, R.id.wfdGroup);
                        // wfdTitle and wfdWarning are checked for presence only and are not
                        // stored.
                        if (((TextView) ViewBindings.findChildViewById(inflate, R.id.wfdTitle)) == null) {
                            missingId = R.id.wfdTitle;
                        } else if (((TextView) ViewBindings.findChildViewById(inflate, R.id.wfdWarning)) == null) {
                            missingId = R.id.wfdWarning;
                        } else {
                            // The top view must be a LinearLayout. The kept views are the button,
                            // the scroll view, the page description, the resolution group and the
                            // warning; the scroll view was never checked and may be null.
                            return new SmartConnectPluginHelper((LinearLayout) inflate, button, nestedScroll, pageDesc, resolution, warning);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * mutate gives the drawable its own state, so the colour filter does not reach other drawables
     * loaded from the same resource.
     */
    public static void tintDrawable(Drawable drawable, int color) {
        // AppCompat's default tint mode.
        PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
        // SRC_IN keeps the drawable's alpha mask and replaces its colours with color.
        drawable.mutate().setColorFilter(androidx.appcompat.widget.AppCompatDrawableManager.getPorterDuffColorFilter(color, tintMode));
    }

    /**
     * Builds an explicit intent for the plugin's main action and asks the package manager whether
     * it resolves to a service. If it does, binds with BIND_AUTO_CREATE through the Context in
     * root; if it does not, nothing happens. root must be a Context, as the application and
     * context constructors set it.
     */
    public void bindPluginService(ComponentName component) {
        LogHelper.log("PluginServiceController", "bindServiceByComponent() componentName " + component + ",action com.motorola.smartconnect.PLUGIN_MAIN");
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("com.motorola.smartconnect.PLUGIN_MAIN");
        serviceIntent.setPackage(component.getPackageName());
        serviceIntent.setComponent(component);
        List<ResolveInfo> services = MobileDesktopApplication.instance.getPackageManager()
                .queryIntentServices(serviceIntent, PackageManager.GET_META_DATA);
        if (!services.isEmpty()) {
            int pluginId = 0;
            int pluginType = 0;
            // Only the first match's metadata is read. pluginId and type stay 0 when metadata is
            // absent, and Bundle.getInt also returns 0 for a missing key.
            Bundle metadata = services.get(0).serviceInfo.metaData;
            if (metadata != null) {
                pluginId = metadata.getInt("pluginId");
                pluginType = metadata.getInt("type");
            }
            // The connection receives this holder together with the plugin id and type read above.
            PluginServiceConnection connection = new PluginServiceConnection(this, pluginId, pluginType);
            ((Context) this.root).bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Maps an AppCompat drawable id to its tint list. Exact matches are checked first, then
     * membership in primary, quaternary and extra cast as int arrays, then the seekbar thumb; any
     * id not covered returns null. The casts mean only instances from the no-argument constructor
     * can reach the table checks.
     */
    public ColorStateList getTintList(int iconRes, Context context) {
        if (iconRes == androidx.appcompat.R.drawable.abc_edit_text_material) {
            return ReceiverCompat.getColorStateList(context, androidx.appcompat.R.color.abc_tint_edittext);
        }
        if (iconRes == androidx.appcompat.R.drawable.abc_switch_track_mtrl_alpha) {
            return ReceiverCompat.getColorStateList(context, androidx.appcompat.R.color.abc_tint_switch_track);
        }
        if (iconRes == androidx.appcompat.R.drawable.abc_switch_thumb_material) {
            // Three states in match order: disabled, then checked with the activated control
            // colour, then the empty set as the fallback.
            int[] stateColors = new int[3];
            int[][] states = new int[3][];
            ColorStateList thumbColor = ThemeColors.getThemeAttrColorStateList(androidx.appcompat.R.attr.colorSwitchThumbNormal, context);
            // A stateful thumb list supplies its own disabled and default colours; otherwise both
            // come from the theme attribute directly.
            if (thumbColor != null && thumbColor.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                stateColors[0] = thumbColor.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                stateColors[1] = ThemeColors.getThemeAttrColor(androidx.appcompat.R.attr.colorControlActivated, context);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                stateColors[2] = thumbColor.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                stateColors[0] = ThemeColors.getDisabledThemeAttrColor(androidx.appcompat.R.attr.colorSwitchThumbNormal, context);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                stateColors[1] = ThemeColors.getThemeAttrColor(androidx.appcompat.R.attr.colorControlActivated, context);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                stateColors[2] = ThemeColors.getThemeAttrColor(androidx.appcompat.R.attr.colorSwitchThumbNormal, context);
            }
            return new ColorStateList(states, stateColors);
        }
        if (iconRes == androidx.appcompat.R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonTint(ThemeColors.getThemeAttrColor(androidx.appcompat.R.attr.colorButtonNormal, context), context);
        }
        if (iconRes == androidx.appcompat.R.drawable.abc_btn_borderless_material) {
            // A zero base colour is fully transparent, so pressed and focused show only the
            // highlight: compositeColors(c, 0) yields c.
            return createButtonTint(0, context);
        }
        if (iconRes == androidx.appcompat.R.drawable.abc_btn_colored_material) {
            return createButtonTint(ThemeColors.getThemeAttrColor(androidx.appcompat.R.attr.colorAccent, context), context);
        }
        if (iconRes == androidx.appcompat.R.drawable.abc_spinner_mtrl_am_alpha
                || iconRes == androidx.appcompat.R.drawable.abc_spinner_textfield_background_material) {
            return ReceiverCompat.getColorStateList(context, androidx.appcompat.R.color.abc_tint_spinner);
        }
        if (containsInt(iconRes, (int[]) this.primary)) {
            return ThemeColors.getThemeAttrColorStateList(androidx.appcompat.R.attr.colorControlNormal, context);
        }
        if (containsInt(iconRes, (int[]) this.quaternary)) {
            return ReceiverCompat.getColorStateList(context, androidx.appcompat.R.color.abc_tint_default);
        }
        if (containsInt(iconRes, (int[]) this.extra)) {
            return ReceiverCompat.getColorStateList(context, androidx.appcompat.R.color.abc_tint_btn_checkable);
        }
        return iconRes == androidx.appcompat.R.drawable.abc_seekbar_thumb_material
                ? ReceiverCompat.getColorStateList(context, androidx.appcompat.R.color.abc_tint_seek_thumb)
                : null;
    }

    /**
     * Looks up the binder stored for the type in secondary, which must be a HashMap; the int is
     * boxed to Integer, so stored keys must be Integer as well. If the binder's local interface
     * under this descriptor is a PluginHandle, it is returned directly. Otherwise a remote UI
     * proxy wraps the binder. An unknown type returns null.
     */
    public PluginHandle getPluginApi(int type) {
        IBinder binder = (IBinder) ((HashMap<?, ?>) secondary).get(type);
        if (binder != null) {
            int defaultCode = BinderBase.DEFAULT_CODE;
            IInterface local = binder.queryLocalInterface("com.alvonor.smartconnect.plugin.ISmartConnectIotRemoteUIApi");
            if (local != null && (local instanceof PluginHandle)) {
                return (PluginHandle) local;
            } else {
                SmartConnectRemoteUiProxy proxy = new SmartConnectRemoteUiProxy();
                proxy.remote = binder;
                return proxy;
            }
        } else {
            return null;
        }
    }

    /**
     * Forwards the name, the int and the two long values to the cache in primary, along with the
     * download path resolved from root's Context. primary must hold that cache and root a Context,
     * or the casts throw.
     */
    public static void reportEvent(SmartConnectPluginHelper helper, String str, int i, long j, long j2) {
        Pc2PhoneFileStateCache cache = (Pc2PhoneFileStateCache) helper.primary;
        Context context = (Context) helper.root;
        MultiFunctionAdapter instance = new MultiFunctionAdapter(8);
        cache.saveCache2(str, i, j, j2, Utils.getDownloadPath(context), false, 2, instance);
    }

    /**
     * True only when tertiary holds exactly 1 for the type; a missing entry or any other value,
     * such as 2, gives false.
     */
    public boolean isConnected(int type) {
        Object result = ((HashMap<?, ?>) tertiary).get(type);
        return result != null && ((Integer) result) == 1;
    }
}
