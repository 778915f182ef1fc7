/*
 * Shows the desktop-mode menu as a row of buttons in a RecyclerView and turns clicks, focus and
 * hover on them into launcher actions. Each item's id, a drawable resource id, doubles as the
 * action key, and its drawable becomes the button's foreground. The adapter itself is the listener
 * for every button and finds the item behind an event from the view's layout position in the
 * recycler view. Clicks either run the contacts callback or start Help, Settings or app
 * management, passing the view model's selected category; focus gain and hover entry report a
 * per-item code to the view model.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.leanbacklauncher.R;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.HelpActivity;
import com.motorola.leanbacklauncher.ui.SettingsActivity;
import com.motorola.leanbacklauncher.ui.manage.ManageAppActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class MenuAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnHoverListener, View.OnFocusChangeListener {
    /**
     * Only its target callback is used, run when the contacts item is clicked.
     */
    public final DeviceHolder contactsClickListener;
    /**
     * Serves as inflater source, the context for started activities and the argument to focus
     * updates.
     */
    public final DesktopModeLauncherActivity activity;
    public final ArrayList<MenuInfo> items;
    public final RecyclerView recyclerView;
    public final LayoutInflater inflater;
    /**
     * Supplies the selected category sent with launches and focus updates, and receives those
     * focus updates.
     */
    public final AppsViewModel launcherState;
    public final String tag;

    public MenuAdapter(DesktopModeLauncherActivity desktopModeLauncherActivity, RecyclerView recyclerView, ArrayList<MenuInfo> items, AppsViewModel desktopViewModel, DeviceHolder contactsClickListener) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(contactsClickListener, "contactsClickListener");
        this.items = items;
        this.recyclerView = recyclerView;
        LayoutInflater from = LayoutInflater.from(desktopModeLauncherActivity);
        Intrinsics.checkNotNullExpressionValue(from, "from(...)");
        this.inflater = from;
        this.launcherState = desktopViewModel;
        this.contactsClickListener = contactsClickListener;
        this.activity = desktopModeLauncherActivity;
        // The simple class name from Kotlin reflection serves as the log tag.
        this.tag = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MenuAdapter.class).getSimpleName();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The RecyclerView attaches the view itself, so the inflated item is not added to the
        // parent here.
        View inflate = this.inflater.inflate(R.layout.desktop_mode_menu_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        ButtonViewHolder buttonViewHolder = new ButtonViewHolder(inflate);
        View findViewById = inflate.findViewById(R.id.menu_item);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        // Caching the button spares a lookup on every bind.
        buttonViewHolder.mButton = (Button) findViewById;
        return buttonViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ButtonViewHolder buttonViewHolder = (ButtonViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(buttonViewHolder, "holder");
        Drawable drawable = this.items.get(i).drawable;
        Button button = buttonViewHolder.mButton;
        // Only the drawable is bound here, so the item is shown by its foreground image.
        button.setForeground(drawable);
        // One adapter instance listens for all buttons, so the handlers must map the view back to
        // its item by position rather than by holder.
        button.setOnClickListener(this);
        button.setOnHoverListener(this);
        button.setOnFocusChangeListener(this);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNull(view);
        // The layout position of the clicked view picks the item, whose id then selects the
        // branch; ids matching no branch make the click do nothing.
        int menuItemId = this.items.get(this.recyclerView.getChildLayoutPosition(view)).id;
        if (menuItemId == R.drawable.ic_contact) {
            if (BuildFlags.isDevBuild) {
                Log.d(this.tag, "onClick- Manage contacts");
            }
            // Contacts management is delegated entirely to the callback passed in at construction.
            this.contactsClickListener.target.invoke();
        } else if (menuItemId == R.drawable.ic_settings_svg) {
            // The retry state is set to false before the management screen opens.
            this.launcherState.getRetryState().setValue(false);
            if (BuildFlags.isDevBuild) {
                LogUtil.logValue(this.launcherState.selectedCategory, "onClick- Settings for mode: ", this.tag);
            }
            Intent intent = new Intent(this.activity, ManageAppActivity.class);
            // The selected category travels as the launch-mode extra, as it does for Help and
            // Settings.
            intent.putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", this.launcherState.selectedCategory);
            // 65536 is FLAG_ACTIVITY_NO_ANIMATION.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(65536);
            Bundle bundle = ActivityOptions.makeBasic().toBundle();
            // The same options bundle with key_moto_flags set to 4 accompanies all three launches.
            bundle.putInt("key_moto_flags", 4);
            Context context = this.activity;
            // With no activity there is no context, and the launch is skipped without error.
            if (context != null) {
                context.startActivity(intent, bundle);
            }
        } else if (menuItemId == R.drawable.desktop_hint_bg) {
            if (BuildFlags.isDevBuild) {
                Log.d(this.tag, "onClick- Hint");
            }
            if (BuildFlags.isDevBuild) {
                Log.d(this.tag, "startTutorialsActivity");
            }
            try {
                Intent intent2 = new Intent(this.activity, HelpActivity.class);
                intent2.setFlags(268500992);
                intent2.putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", this.launcherState.selectedCategory);
                Bundle bundle2 = ActivityOptions.makeBasic().toBundle();
                bundle2.putInt("key_moto_flags", 4);
                Context context2 = this.activity;
                if (context2 != null) {
                    context2.startActivity(intent2, bundle2);
                }
                // The check-in count under ac_hp rises only when the launch call returned without
                // throwing.
                AppModeUtils.INSTANCE.incrementCheckinEventCount(this.activity, "ac_hp");
            } catch (Exception e) {
                Log.e(this.tag, "Exception launching Help");
            }
        } else if (menuItemId == R.drawable.trigger_sidebar) {
            if (BuildFlags.isDevBuild) {
                Log.d(this.tag, "startSettingsActivity");
            }
            try {
                // This branch opens the settings screen, with the same flags, extra and bundle as
                // the Help branch.
                Intent intent3 = new Intent(this.activity, SettingsActivity.class);
                intent3.setFlags(268500992);
                intent3.putExtra("com.motorola.leanbacklauncher.desktopLaunchMode", this.launcherState.selectedCategory);
                Bundle bundle3 = ActivityOptions.makeBasic().toBundle();
                bundle3.putInt("key_moto_flags", 4);
                Context context3 = this.activity;
                if (context3 != null) {
                    context3.startActivity(intent3, bundle3);
                }
            } catch (Exception e2) {
                Log.e(this.tag, "Exception launching Help");
            }
        }
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Only gaining focus triggers an update; losing it is ignored.
        if (z) {
            if (BuildFlags.isDevBuild) {
                Log.d(this.tag, "onFocusChange");
            }
            Intrinsics.checkNotNull(view);
            int adapterPosition = this.recyclerView.getChildLayoutPosition(view);
            // Each menu item maps to its own focus code: settings 102, hint 103, sidebar 109 and
            // contacts 110, always with the selected category and false.
            int actionId = this.items.get(adapterPosition).id;
            if (actionId == R.drawable.ic_settings_svg) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(102, this.launcherState.selectedCategory), view, false);
            } else if (actionId == R.drawable.desktop_hint_bg) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(103, this.launcherState.selectedCategory), view, false);
            } else if (actionId == R.drawable.trigger_sidebar) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(109, this.launcherState.selectedCategory), view, false);
            } else if (actionId == R.drawable.ic_contact) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(110, this.launcherState.selectedCategory), view, false);
            }
        }
    }

    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        // The row updates once when the pointer enters,
        // not on every move or on exit.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            Log.d(this.tag, "onHover");
            Intrinsics.checkNotNull(view);
            int adapterPosition = this.recyclerView.getChildLayoutPosition(view);
            // Entering with the pointer reports the same codes as gaining focus, so hover and
            // keyboard focus update the view model alike.
            int actionId = this.items.get(adapterPosition).id;
            if (actionId == R.drawable.ic_settings_svg) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(102, this.launcherState.selectedCategory), view, false);
            } else if (actionId == R.drawable.desktop_hint_bg) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(103, this.launcherState.selectedCategory), view, false);
            } else if (actionId == R.drawable.trigger_sidebar) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(109, this.launcherState.selectedCategory), view, false);
            } else if (actionId == R.drawable.ic_contact) {
                this.launcherState.onRowFocusChanged(this.activity, new FocusRequest(110, this.launcherState.selectedCategory), view, false);
            }
        }
        // Returning false leaves the hover event unconsumed, so the button's own hover handling
        // still runs.
        return false;
    }
}
