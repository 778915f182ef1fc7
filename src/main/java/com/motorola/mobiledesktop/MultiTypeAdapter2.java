/*
 * RecyclerView adapter whose viewType, fixed at construction, picks both the data source and the
 * row type. Type 0 lists a BasePopView's items, 1 a DashboardLandingView's tips, 2 an
 * OnBoardActivity's pages, 3 uses a PointerModeView, 4 lists SettingsActivity.settingItems, and
 * the Context constructor's type 5 shows three tutorial pages. getItemCount, onCreateViewHolder
 * and onBindViewHolder switch on viewType and cast source to the type that case expects, so the
 * source passed in must match. Bound rows of types 0 and 4 get click listeners built from this
 * adapter and the bound item.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.controller.trackpad.BasePopView;
import com.motorola.controller.trackpad.PointerModeView;
import com.motorola.readyfor.base.BaseAppCompatActivity;
import com.motorola.readyfor.dashboard.ui.DashboardLandingView;
import com.motorola.taskbar.onboard.OnBoardActivity;
import com.motorola.taskbar.settings.SettingsActivity;

import java.util.Locale;
import androidx.viewbinding.ViewBindings;

public final class MultiTypeAdapter2 extends RecyclerView.Adapter {
    public final int viewType;
    public final Object source;
    
    /**
     * Pairs the source view or activity with the viewType that decides how it is read; the
     * KeyEvent.Callback parameter type accepts either a view or an activity.
     */
    public MultiTypeAdapter2(KeyEvent.Callback callback, int i) {
        super();
        this.viewType = i;
        this.source = callback;
    }
    
    /**
     * Keeps an inflater for the three tutorial layouts that onCreateViewHolder builds.
     */
    public MultiTypeAdapter2(Context context) {
        super();
        this.viewType = 5;
        this.source = LayoutInflater.from(context);
    }
    
    private final void onBindItem(RecyclerView.ViewHolder holder, int n) {
    }
    
    /**
     * Type 2 with no titles yields zero rows; types without their own case, including 5, report
     * three.
     */
    @Override
    public final int getItemCount() {
        Object source = this.source;
        switch (viewType) {
            default:
                return 3;
            case 4:
                return SettingsActivity.settingItems.size();
            case 3:
                throw null;
            case 2: {
                Object[] f = ((OnBoardActivity) source).titles;
                int length;
                if (f == null) {
                    length = 0;
                } else {
                    length = f.length;
                }
                return length;
            }
            case 1:
                return ((DashboardLandingView) source).tipTextResIds.size();
            case 0:
                return ((BasePopView) source).items.size();
        }
    }
    
    /**
     * For type 5 the position itself is the view type, so positions 0, 1 and 2 each get their own
     * tutorial layout in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int n) {
        switch (viewType) {
            default:
                return super.getItemViewType(n);
            case 5:
                return n;
        }
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int n) {
        Object source = this.source;
        switch (viewType) {
            default:
                break;
            case 4: {
                final TextViewHolder settingHolder = (TextViewHolder) holder;
                final SettingItem item = (SettingItem) SettingsActivity.settingItems.get(n);
                final String d = item.key;
                final SettingsActivity settingsActivity = (SettingsActivity)source;
                Drawable drawable;
                // A row is drawn as selected only when its key matches selectedKey and the
                // settings are not in single-pane mode; in single-pane mode every row takes the
                // normal icon, text color and background.
                if (d.equals(settingsActivity.selectedKey) && !SettingsActivity.isSinglePaneMode((Context)source)) {
                    drawable = settingsActivity.getResources().getDrawable(item.selectedIconRes, settingsActivity.getTheme());
                    settingHolder.titleView.setTextColor(settingsActivity.selectedTextColor);
                    settingHolder.titleView.setBackgroundResource(R.drawable.bg_rectangle_setting_item);
                }
                else {
                    drawable = settingsActivity.getResources().getDrawable(item.iconRes, settingsActivity.getTheme());
                    settingHolder.titleView.setTextColor(settingsActivity.normalTextColor);
                    settingHolder.titleView.setBackgroundColor(settingsActivity.itemBackgroundColor);
                }
                // A disabled row overrides either style: its icon and text take disabledColor and
                // the background is reset.
                if (!item.enabled) {
                    drawable.setTint(settingsActivity.disabledColor);
                    settingHolder.titleView.setTextColor(settingsActivity.disabledColor);
                    settingHolder.titleView.setBackgroundColor(settingsActivity.itemBackgroundColor);
                }
                settingHolder.titleView.setText(item.titleRes);
                // n is reused as the icon size. setCompoundDrawables draws each drawable at its
                // existing bounds, so both the icon and the red dot need setBounds first.
                n = settingsActivity.iconSize;
                drawable.setBounds(0, 0, n, n);
                Drawable drawable2;
                if (item.showRedDot) {
                    drawable2 = settingsActivity.getResources().getDrawable(R.drawable.red_dot, settingsActivity.getTheme());
                    n = settingsActivity.redDotSize;
                    drawable2.setBounds(0, 0, n, n);
                }
                else {
                    drawable2 = null;
                }
                // A layout direction of 1 is right-to-left, where the icon goes on the right and
                // the red dot on the left; left-to-right puts them the other way round.
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                    settingHolder.titleView.setCompoundDrawables(drawable2, (Drawable)null, drawable, (Drawable)null);
                }
                else {
                    settingHolder.titleView.setCompoundDrawables(drawable, (Drawable)null, drawable2, (Drawable)null);
                }
                // The listener is cleared for disabled rows, so a recycled holder that last showed
                // an enabled row stops reacting to clicks.
                if (item.enabled) {
                    settingHolder.itemView.setOnClickListener((View.OnClickListener)new ClickRouter(this, item, 2));
                    return;
                }
                settingHolder.itemView.setOnClickListener((View.OnClickListener)null);
                return;
            }
            case 3: {
                ItemViewHolder13 pointerHolder = (ItemViewHolder13)holder;
                throw null;
            }
            case 2: {
                // Icon, title and description all use the same position, and the row count comes
                // from titles, so icons and descriptions need at least as many entries;
                // getResourceId falls back to 0 when an entry has no resource.
                ItemViewHolder13 onBoardHolder = (ItemViewHolder13)holder;
                ((ImageView)onBoardHolder.itemView.findViewById(R.id.ob_icon)).setImageResource(((OnBoardActivity)this.source).icons.getResourceId(n, 0));
                ((TextView)onBoardHolder.itemView.findViewById(R.id.ob_title)).setText(((OnBoardActivity)this.source).titles[n]);
                ((TextView)onBoardHolder.itemView.findViewById(R.id.ob_desc)).setText(((OnBoardActivity)this.source).descriptions[n]);
                return;
            }
            case 1: {
                final LandingItemHolder landingHolder = (LandingItemHolder)holder;
                // The tip image and text come from parallel lists at the same position; n is then
                // reused for the text resource id.
                com.bumptech.glide.Glide.with((ImageView)landingHolder.binding.first).load(((DashboardLandingView)source).tipImageResIds.get(n)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC).into((ImageView)landingHolder.binding.first);
                n = ((DashboardLandingView)source).tipTextResIds.get(n);
                ((TextView)landingHolder.binding.second).setText(n);
                return;
            }
            case 0: {
                TextViewHolder textViewHolder = (TextViewHolder)holder;
                final IntPair3 intPair3 = (IntPair3)((BasePopView)source).items.get(n);
                // x holds a string resource id; only positive ids are looked up and set.
                n = intPair3.x;
                if (n > 0) {
                    textViewHolder.titleView.setText(((BasePopView)source).getContext().getText(n));
                }
                textViewHolder.itemView.setOnClickListener((View.OnClickListener)new ClickActionListener3(this, intPair3, 13));
                break;
            }
        }
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (viewType) {
            // Type 5 maps view type 0 to the basics tutorial, 1 to gestures and 2 to air mouse;
            // any other view type produces null.
            default: {
                LayoutInflater inflater = (LayoutInflater)this.source;
                return i != 0
                        ? i != 1
                        ? i != 2 ? null : new ItemViewHolder13(inflater.inflate(R.layout.trackpad_air_mouse_tutorial, viewGroup, false))
                        : new ItemViewHolder13(inflater.inflate(R.layout.trackpad_gesture_tutorial, viewGroup, false))
                        : new ItemViewHolder13(inflater.inflate(R.layout.trackpad_basics_tutorial, viewGroup, false));
            }
            case 4: {
                final View inflate = LayoutInflater.from((Context)this.source).inflate(R.layout.item_layout, viewGroup, false);
                final TextViewHolder settingHolder = new TextViewHolder(inflate);
                // titleView is filled in after construction, and binding for type 4 depends on it.
                settingHolder.titleView = (TextView)inflate.findViewById(R.id.title);
                return settingHolder;
            }
            case 3: {
                final View inflate2 = LayoutInflater.from(((PointerModeView)this.source).getContext()).inflate(R.layout.pointer_item_view, viewGroup, false);
                final ItemViewHolder13 pointerHolder = new ItemViewHolder13(inflate2);
                final ImageView imageView = inflate2.findViewById(R.id.icon);
                final TextView textView = inflate2.findViewById(R.id.title);
                return pointerHolder;
            }
            case 2:
                return new ItemViewHolder13(LayoutInflater.from((Context)this.source).inflate(R.layout.onboard_item_view, viewGroup, false));
            case 1: {
                final View inflate3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dashboard_landing, viewGroup, false);
                // The required views are looked up one by one, with id tracking the one being
                // checked, so when deviceImg or deviceSummary is missing the NullPointerException
                // names that resource.
                int id = R.id.deviceImg;
                final ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(inflate3, id);
                if (imageView2 != null) {
                    id = R.id.deviceSummary;
                    final TextView textView2 = (TextView)ViewBindings.findChildViewById(inflate3, id);
                    if (textView2 != null) {
                        final AppStreamUploadCallback binding = new AppStreamUploadCallback((ConstraintLayout)inflate3, imageView2, textView2);
                        final DashboardLandingView dashboardLandingView = (DashboardLandingView)this.source;
                        final boolean tablet = Utils.isTablet(dashboardLandingView.getContext());
                        // Enlarge the device image on tablets unless shown in a freeform window
                        if (tablet && (!(dashboardLandingView.getContext() instanceof BaseAppCompatActivity) || !((BaseAppCompatActivity)dashboardLandingView.getContext()).isFreeformWindow())) {
                            final ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
                            // Width and height both become dp_400, so the enlarged image is
                            // square.
                            layoutParams.width = (layoutParams.height = dashboardLandingView.getResources().getDimensionPixelOffset(R.dimen.dp_400));
                            imageView2.setLayoutParams(layoutParams);
                        }
                        final LandingItemHolder landingHolder = new LandingItemHolder((ConstraintLayout)inflate3);
                        landingHolder.binding = binding;
                        return landingHolder;
                    }
                }
                final StringBuilder sb = new StringBuilder();
                sb.append("Missing required view with ID: ");
                sb.append(inflate3.getResources().getResourceName(id));
                throw new NullPointerException(sb.toString());
            }
            case 0: {
                final View inflate4 = LayoutInflater.from(((BasePopView)this.source).getContext()).inflate(R.layout.trackpad_pop_item_view, viewGroup, false);
                final TextViewHolder textViewHolder = new TextViewHolder(inflate4);
                final ImageView imageView3 = inflate4.findViewById(R.id.icon);
                // Only titleView is kept on the holder; binding for type 0 sets its text and the
                // row's click listener.
                textViewHolder.titleView = (TextView)inflate4.findViewById(R.id.title);
                return textViewHolder;
            }
        }
    }
}
