/*
 * Toolbar with a menu button and a volume button for the trackpad screen. The menu button toggles
 * a PopupWindow of MorePopView items, built from whether wifiDisplay is the active display, and
 * the volume button opens AudioSettingsDialogActivity. A listener is added to the shared
 * HardwareDisplayManager while attached; detaching dismisses the popup and removes that listener.
 */
package com.motorola.controller.trackpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.motorola.mobiledesktop.ChooserLifecycleCallback;
import com.motorola.mobiledesktop.HardwareDisplayManager;
import com.motorola.mobiledesktop.IntPair3;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.StateHolder4;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.readyfor.display.ui.AudioSettingsDialogActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChooserToolBar extends BaseTrackpadLayout {
    public static final int DEFAULT_INDEX = 0;
    public View menuButton;
    public PopupWindow morePopup;
    public View volumeButton;
    public MotoWifiDisplay wifiDisplay;
    /**
     * Fetched once in the constructor and used for the listener and the connection check.
     */
    public final HardwareDisplayManager displayManager;
    /**
     * Passed to each new popup as its item-click callback.
     */
    public final StateHolder4 popItemCallback = new StateHolder4(this, 4);
    public final ChooserLifecycleCallback stateListener = new ChooserLifecycleCallback(this, 0);

    public ChooserToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.displayManager = HardwareDisplayManager.getInstance(context);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.displayManager.addListener(this.stateListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the popup first, so it is not left showing for a detached anchor.
        dismissMorePopup();
        CopyOnWriteArrayList listeners = this.displayManager.listeners;
        int size = listeners.size();
        int index = -1;
        // Looks for this exact listener instance by identity, and removes it only if it is found.
        for (int i = 0; i < size; i++) {
            if (listeners.get(i) == this.stateListener) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            listeners.remove(this.stateListener);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        View findViewById = findViewById(R.id.iv_menu);
        this.menuButton = findViewById;
        if (findViewById != null) {
            findViewById.setOnClickListener(this);
        }
        View findViewById2 = findViewById(R.id.iv_volume);
        this.volumeButton = findViewById2;
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        if (this.menuButton == v) {
            PopupWindow popupWindow = this.morePopup;
            // A second tap on the menu closes an open popup instead of opening another one.
            if (popupWindow != null && popupWindow.isShowing()) {
                dismissMorePopup();
            } else {
                // A fresh view and item list are built on each open, so the items reflect the
                // connection state at that moment.
                MorePopView morePopView = (MorePopView) LayoutInflater.from(getContext()).inflate(R.layout.trackpad_more_pop_layout, null);
                morePopView.setItemClickCallback(this.popItemCallback);
                morePopView.setItems(getMorePopData());
                // -2 is WRAP_CONTENT for both width and height.
                this.morePopup = new PopupWindow(morePopView, -2, -2);
                this.morePopup.setOutsideTouchable(true);
                this.morePopup.setTouchable(true);
                this.morePopup.setFocusable(false);
                // Size 0 with mode 0 is MeasureSpec.UNSPECIFIED, so the view reports its natural
                // size, which the offset needs before the popup is shown.
                int measureSpec = View.MeasureSpec.makeMeasureSpec(DEFAULT_INDEX, DEFAULT_INDEX);
                morePopView.measure(measureSpec, measureSpec);
                // The x offset lines up the popup's right edge with the menu's right edge, shifted
                // left by the margin. For example, a 48 px menu, a 300 px popup and a 24 px margin
                // give 48 - 300 - 24 = -276.
                this.morePopup.showAsDropDown(this.menuButton, (this.menuButton.getMeasuredWidth() - morePopView.getMeasuredWidth()) - getContext().getResources().getDimensionPixelSize(R.dimen.trackpad_center_layout_horizontal_margin), DEFAULT_INDEX);
            }
        } else if (this.volumeButton == v) {
            AudioSettingsDialogActivity.launch(getContext());
        }
    }

    /**
     * Items pair a string resource with an int. The connect entry (3) comes first and only when
     * the display is not active; display settings (0) and tutorial (1) always follow.
     */
    private List<IntPair3> getMorePopData() {
        ArrayList<IntPair3> items = new ArrayList<>();
        boolean isConnected = this.displayManager.isActiveDisplay(this.wifiDisplay);
        if (!isConnected) {
            items.add(new IntPair3(R.string.connect_device_menu_item, 3));
        }
        items.add(new IntPair3(R.string.trackpad_more_pop_display_settings, 0));
        items.add(new IntPair3(R.string.trackpad_tutorial, 1));
        return items;
    }

    public final void dismissMorePopup() {
        PopupWindow popupWindow = this.morePopup;
        // The reference is cleared only when the popup was showing. A popup closed by an outside
        // touch keeps its reference, and onClick then builds a new one because isShowing is false.
        if (popupWindow != null && popupWindow.isShowing()) {
            this.morePopup.dismiss();
            this.morePopup = null;
        }
    }

    /**
     * Only stores the display; the popup reads it the next time it opens.
     */
    public void setMotoWifiDisplay(MotoWifiDisplay wifiDisplay) {
        this.wifiDisplay = wifiDisplay;
    }
}
