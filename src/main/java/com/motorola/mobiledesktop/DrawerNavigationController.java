/*
 * Keeps the toolbar navigation button and the side drawer in step with the screen's state: a back
 * mode, a close mode, an avatar or drawer icon, or no icon. updateAvatar picks the drawable from
 * the login state and the cached avatar, and asks for account info when the avatar is missing or
 * marked pending. It then calls updateNavigationDrawer2, which sets the up indicator, padding,
 * content description and drawer lock. An event subscriber closes an open drawer when another
 * component asks for it.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.app.ActionBarDrawerToggle;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.motorola.readyfor.common.LifecycleListenerProxy;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class DrawerNavigationController {
    private static final String TAG = "CustomDrawerLayoutImpl";
    public DashBoardActivity activity;
    /**
     * When present, the avatar is shown in this holder's view and the drawer stays unlocked
     * whatever the mode.
     */
    public AvatarHolder avatarHolder;
    /**
     * When set, the cached avatar is shown once more and account info is fetched again.
     */
    public boolean avatarPending;
    public BitmapDrawable avatarDrawable;
    public View.OnClickListener backClickListener;
    public View.OnClickListener closeClickListener;
    public ActionBarDrawerToggle drawerToggle;
    public LenovoIdManager lenovoIdManager;
    public boolean showNavigationIcon;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;

    public final void updateAvatar() {
        // In back or close mode no avatar is drawn, so no drawable is passed.
        if (this.closeClickListener != null || this.backClickListener != null) {
            updateNavigationDrawer2((Drawable) null);
        } else if (!this.lenovoIdManager.isLoggedIn()) {
            // A logged-out user drops the cached avatar so a later login fetches a new one.
            this.avatarDrawable = null;
            updateNavigationDrawer2(this.activity.getDrawable(R.drawable.ic_default_avatar));
        } else if (this.avatarDrawable == null || this.avatarPending) {
            this.avatarPending = false;
            if (this.avatarDrawable != null) {
                updateNavigationDrawer2(this.avatarDrawable);
            } else {
                updateNavigationDrawer2(this.activity.getDrawable(R.drawable.ic_default_avatar));
            }
            // Fetch the account info; the listener is bound to the activity's lifecycle
            this.lenovoIdManager.getUkiInfo((LenovoIdManager.OnUkiInfoListener) LifecycleListenerProxy.createProxy(new UkiInfoDispatcher(this, 4), this.activity));
        } else {
            updateNavigationDrawer2(this.avatarDrawable);
        }
    }

    public final void updateNavigationDrawer2(Drawable drawerDrawable) {
        ActionBarDrawerToggle toggle = this.drawerToggle;
        // Turn off the drawer indicator so the custom navigation icon is shown
        if (toggle.isDrawerIndicatorEnabled()) {
            toggle.setDrawerIndicatorEnabled(false);
        }
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("updateNavigationDrawer() ");
            sb.append(this.backClickListener == null);
            sb.append(", ");
            sb.append(this.closeClickListener == null);
            sb.append(" showIcon ");
            // Logs which listeners are missing and the icon flag, for example
            // "updateNavigationDrawer() true, false showIcon true" in close mode.
            LogHelper.appendAndLog(sb, TAG, this.showNavigationIcon);
            // Modes are tested in order: back wins over close, close wins over the drawer icon,
            // and otherwise no navigation icon is shown.
            if (this.backClickListener != null) {
                this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setPaddingRelative(0, 0, 0, 0);
                // Passing null falls back to the theme's default up arrow.
                this.drawerToggle.setHomeAsUpIndicator((Drawable) null);
                toolbar.setNavigationContentDescription(R.string.Back);
                if (this.avatarHolder == null) {
                    // Lock mode 1 keeps the drawer closed so it can't be swiped open; it applies
                    // only when no avatar holder is present.
                    this.drawerLayout.setDrawerLockMode(1);
                }
            } else if (this.closeClickListener != null) {
                this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                toolbar.setPaddingRelative(0, 0, 0, 0);
                ActionBarDrawerToggle closeToggle = this.drawerToggle;
                int closeIconRes = R.drawable.ic_nav_close;
                closeToggle.setHomeAsUpIndicator(closeIconRes);
                toolbar.setNavigationContentDescription(R.string.close);
                if (this.avatarHolder == null) {
                    this.drawerLayout.setDrawerLockMode(1);
                }
            } else if (this.showNavigationIcon) {
                this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // The drawer-icon mode alone indents the toolbar by 16dp at the start to fit the
                // avatar icon.
                toolbar.setPaddingRelative(this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_16), 0, 0, 0);
                this.drawerToggle.setHomeAsUpIndicator(drawerDrawable);
                toolbar.setNavigationContentDescription(R.string.navigation_drawer);
                if (this.avatarHolder == null) {
                    // Lock mode 0 lets the user open the drawer by swipe.
                    this.drawerLayout.setDrawerLockMode(0);
                }
            } else {
                this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                toolbar.setPaddingRelative(0, 0, 0, 0);
                if (this.avatarHolder == null) {
                    this.drawerLayout.setDrawerLockMode(1);
                }
            }
        }
        // Runs even with no toolbar, so the navigation click listener is always replaced.
        this.drawerToggle.setToolbarNavigationClickListener(new DrawerClickListener(this, 0));
        if (this.avatarHolder != null) {
            // Falls back to the default avatar while none is cached.
            Drawable avatar = this.avatarDrawable == null ? this.activity.getDrawable(R.drawable.ic_default_avatar) : this.avatarDrawable;
            AvatarHolder avatarHolder2 = this.avatarHolder;
            DrawerClickListener avatarClickListener = new DrawerClickListener(this, 1);
            ImageView avatarView = avatarHolder2.avatarView;
            if (avatarView != null) {
                avatarView.setImageDrawable(avatar);
                avatarHolder2.avatarView.setOnClickListener(avatarClickListener);
            }
            // Unlocks the drawer after any lock set above, so an avatar holder keeps the drawer
            // reachable in every mode.
            this.drawerLayout.setDrawerLockMode(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerCallbackEvent(DrawerCallbackEvent event) {
        if (this.drawerLayout.isOpen()) {
            this.drawerLayout.closeDrawer(GravityCompat.START, event.clickHome);
        }
    }
}
