/*
 * Top action bar of the trackpad overlay. Each button click is forwarded to the registered
 * OnStatusBarClickListener objects, except the chooser button, which acts on TrackpadController
 * directly. The bar swaps between two headers: helperHeader for help and mode select, and
 * trackPadHeader for normal use. It remembers the last shown mode so the back button can restore
 * the matching title, and rotation button visibility depends on both the mode and a lock flag kept
 * between calls.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.motorola.controller.ITrackpadProxy;
import com.motorola.mobiledesktop.R;

import com.motorola.mobiledesktop.DesktopModeManager;

import java.util.ArrayList;
import java.util.Iterator;

public class TrackpadStatusBar extends ConstraintLayout implements ITrackpadView, View.OnClickListener {
    /**
     * Notified in insertion order; TrackpadOverlay registers itself in its initViews.
     */
    public final ArrayList clickListeners = new ArrayList();
    /**
     * Set by onShowCurrentMode; 0 selects the trackpad title and any other value the air-mouse
     * title.
     */
    public int currentMode;
    public View helperHeader;
    public ImageView modeView;
    /**
     * Last lock state passed in, reused by refreshActionBar when only the mode changes.
     */
    public boolean modeLocked = false;
    public ImageView rotationView;
    public ImageView pointerModeView;
    public ImageView chooserView;
    public TextView titleView;
    public TextView headerTitleView;
    public View trackPadHeader;

    /**
     * onPointerModeClick has an empty default, so implementers need not handle it.
     */
    public interface OnStatusBarClickListener {
        void onBackClick();

        void onCloseClick();

        void onHelpClick();

        void onModeClick();

        default void onPointerModeClick() {
        }

        void onRotationClick();
    }

    public TrackpadStatusBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Switches to the helper header with the mode title before telling listeners to open mode
     * selection.
     */
    public void showModeSelect() {
        this.titleView.setText(getResources().getString(R.string.trackpad_mode_title));
        this.helperHeader.setVisibility(View.VISIBLE);
        this.trackPadHeader.setVisibility(View.GONE);
        Iterator it = this.clickListeners.iterator();
        while (it.hasNext()) {
            ((OnStatusBarClickListener) it.next()).onModeClick();
        }
    }

    /**
     * The button is hidden when locked or in mode 1 or 2 and shown otherwise; for example, mode 0
     * unlocked shows it, while mode 0 locked hides it.
     */
    public void updateRotationVisibility(int i, boolean locked) {
        this.modeLocked = locked;
        boolean visible = true;
        if (locked || i == 1 || i == 2) {
            visible = false;
        }
        this.rotationView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        int titleRes;
        int id = view.getId();
        if (id == R.id.iv_close) {
            Iterator it = this.clickListeners.iterator();
            while (it.hasNext()) {
                ((OnStatusBarClickListener) it.next()).onCloseClick();
            }
        } else if (id == R.id.iv_rotation) {
            Iterator it2 = this.clickListeners.iterator();
            while (it2.hasNext()) {
                ((OnStatusBarClickListener) it2.next()).onRotationClick();
            }
        } else if (id == R.id.iv_helper) {
            Iterator it3 = this.clickListeners.iterator();
            while (it3.hasNext()) {
                ((OnStatusBarClickListener) it3.next()).onHelpClick();
            }
        } else if (id == R.id.iv_back) {
            // Back restores the mode title and the normal header here, before the listeners run.
            Resources resources = getResources();
            TextView textView = this.titleView;
            if (this.currentMode == 0) {
                titleRes = R.string.trackpad_title;
            } else {
                titleRes = R.string.air_mouse_title;
            }
            textView.setText(resources.getString(titleRes));
            this.helperHeader.setVisibility(View.GONE);
            this.trackPadHeader.setVisibility(View.VISIBLE);
            Iterator it4 = this.clickListeners.iterator();
            while (it4.hasNext()) {
                ((OnStatusBarClickListener) it4.next()).onBackClick();
            }
        } else if (id == R.id.iv_mode) {
            showModeSelect();
        } else if (id == R.id.iv_chooser) {
            // With desktop mode enabled the chooser closes. Otherwise the splash screen is
            // requested through the proxy; a null proxy is logged, and a RemoteException is
            // printed.
            TrackpadController controller = TrackpadController.getInstance(this.mContext);
            if (DesktopModeManager.enabled) {
                controller.chooserManager.close();
            } else {
                ITrackpadProxy trackpadProxy = controller.proxy;
                if (trackpadProxy == null) {
                    Log.w("TrackpadController", "requestShowDesktopSplashScreen failed, mITrackpadProxy is null");
                } else {
                    try {
                        trackpadProxy.requestShowDesktopSplashScreen();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.iv_pointer_mode) {
            Iterator it5 = this.clickListeners.iterator();
            while (it5.hasNext()) {
                ((OnStatusBarClickListener) it5.next()).onPointerModeClick();
            }
        }
    }

    /**
     * Every button lookup is null-checked, so layouts may omit buttons; the rotation, mode,
     * pointer-mode and chooser buttons are kept for later updates. trackPadHeader gets a
     * CutoutPaddingListener so its right padding follows the display cutout.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ImageView imageView = (ImageView) findViewById(R.id.iv_close);
        if (imageView != null) {
            imageView.setOnClickListener(this);
        }
        ImageView imageView2 = (ImageView) findViewById(R.id.iv_rotation);
        this.rotationView = imageView2;
        if (imageView2 != null) {
            imageView2.setOnClickListener(this);
        }
        ImageView imageView3 = (ImageView) findViewById(R.id.iv_helper);
        if (imageView3 != null) {
            imageView3.setOnClickListener(this);
        }
        ImageView imageView4 = (ImageView) findViewById(R.id.iv_back);
        if (imageView4 != null) {
            imageView4.setOnClickListener(this);
        }
        ImageView imageView5 = (ImageView) findViewById(R.id.iv_mode);
        this.modeView = imageView5;
        if (imageView5 != null) {
            imageView5.setOnClickListener(this);
        }
        ImageView imageView6 = (ImageView) findViewById(R.id.iv_pointer_mode);
        this.pointerModeView = imageView6;
        if (imageView6 != null) {
            imageView6.setOnClickListener(this);
        }
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.helperHeader = findViewById(R.id.helper_header);
        ImageView imageView7 = (ImageView) findViewById(R.id.iv_chooser);
        this.chooserView = imageView7;
        if (imageView7 != null) {
            imageView7.setOnClickListener(this);
        }
        this.headerTitleView = (TextView) findViewById(R.id.title);
        View findViewById = findViewById(R.id.track_pad_header);
        this.trackPadHeader = findViewById;
        if (findViewById != null) {
            findViewById.setOnApplyWindowInsetsListener(new CutoutPaddingListener());
        }
    }

    /**
     * Shows the helper header titled with the help text and hides the normal header.
     */
    @Override
    public void onHelpClick() {
        Resources resources = getResources();
        this.titleView.setText(resources.getString(R.string.helper_text));
        this.helperHeader.setVisibility(View.VISIBLE);
        this.trackPadHeader.setVisibility(View.GONE);
    }

    /**
     * 0 shows the mouse icon and 1 the laser icon; other values leave the icon unchanged.
     */
    @Override
    public final void onPointerModeChanged(int i) {
        if (i != 0) {
            if (i == 1) {
                this.pointerModeView.setImageDrawable(getContext().getDrawable(R.drawable.trackpad_actionbar_laser));
                return;
            }
            return;
        }
        this.pointerModeView.setImageDrawable(getContext().getDrawable(R.drawable.trackpad_actionbar_mouse));
    }

    /**
     * Restores the normal header and titles headerTitleView by mode (0 trackpad, anything else air
     * mouse), not the titleView used by help. It also hides the pointer-mode button every time a
     * mode is shown.
     */
    @Override
    public void onShowCurrentMode(int i) {
        int titleRes;
        this.currentMode = i;
        this.helperHeader.setVisibility(View.GONE);
        this.trackPadHeader.setVisibility(View.VISIBLE);
        Resources resources = getResources();
        boolean isTrackpadMode = false;
        if (i == 0) {
            isTrackpadMode = true;
        }
        TextView textView = this.headerTitleView;
        if (isTrackpadMode) {
            titleRes = R.string.trackpad_title;
        } else {
            titleRes = R.string.air_mouse_title;
        }
        textView.setText(resources.getString(titleRes));
        this.pointerModeView.setVisibility(View.GONE);
    }

    /**
     * Reapplies rotation visibility for the new mode with the stored lock flag.
     */
    public void refreshActionBar(int i) {
        updateRotationVisibility(i, this.modeLocked);
    }
}
