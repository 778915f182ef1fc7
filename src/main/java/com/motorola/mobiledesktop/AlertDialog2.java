/*
 * Builds and shows an alert dialog from settings held in an AlertDialogController. The constructor
 * resolves the theme and creates the controller, callers fill the controller's fields, and
 * onCreate lays out the appcompat alert template from them. onCreate sets the content view and
 * places the custom view, message or list, the three buttons and the title. It then shows or hides
 * spacers, dividers and scroll indicators according to which panels stayed visible. The views it
 * finds are written back onto the controller, so getButton, the key handlers and setTitle only
 * reach real views once onCreate has run; before that, setTitle just records the text.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import java.util.WeakHashMap;
import androidx.appcompat.app.AppCompatDialog;

public class AlertDialog2 extends AppCompatDialog {
    /**
     * Holds every setting the dialog reads and, after onCreate, the views it found; onCreate both
     * reads its fields and writes view references into it.
     */
    public final AlertDialogController controller;

    public AlertDialog2(ContextThemeWrapper contextThemeWrapper, int themeResId) {
        // The theme is resolved before the superclass builds the dialog, so getContext and
        // getWindow on the next line already carry it.
        super(contextThemeWrapper, resolveDialogTheme(themeResId, contextThemeWrapper));
        this.controller = new AlertDialogController(getContext(), this, getWindow());
    }

    public static int resolveDialogTheme(int themeResId, Context context) {
        // A full resource id (package byte set) is used as is.
        if (((themeResId >>> 24) & 255) >= 1) {
            return themeResId;
        }
        // A value with no package byte falls back to the alertDialogTheme attribute of the
        // context's theme; e.g. 0x7f0b0012 has package byte 0x7f and is returned unchanged, while
        // 0 is resolved here.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    public final Button getButton(int whichButton) {
        AlertDialogController alertDialogController = this.controller;
        // The codes match DialogInterface: -1 positive, -2 negative, -3 neutral, and any other
        // value gives null. The fields only hold the dialog's buttons once onCreate has found
        // them.
        if (whichButton == -3) {
            return alertDialogController.neutralButton;
        }
        if (whichButton == -2) {
            return alertDialogController.negativeButton;
        }
        if (whichButton == -1) {
            return alertDialogController.positiveButton;
        }
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AlertDialogController alertDialogController = this.controller;
        // The layout must be set before any findViewById below, since they all search the window's
        // views.
        alertDialogController.dialog.setContentView(alertDialogController.dialogLayout);
        View parentPanel =
                alertDialogController.window.findViewById(androidx.appcompat.R.id.parentPanel);
        View topPanel = parentPanel.findViewById(androidx.appcompat.R.id.topPanel);
        View contentPanel = parentPanel.findViewById(androidx.appcompat.R.id.contentPanel);
        View buttonPanel = parentPanel.findViewById(androidx.appcompat.R.id.buttonPanel);
        ViewGroup customPanelGroup =
                (ViewGroup) parentPanel.findViewById(androidx.appcompat.R.id.customPanel);
        View customView = alertDialogController.customView;
        Context context = alertDialogController.context;
        // With no custom view object, a nonzero layout id held in checkedItem is inflated instead;
        // attachToRoot is false so the view is added below with full-size params.
        if (customView == null) {
            if (alertDialogController.checkedItem != 0) {
                customView =
                        LayoutInflater.from(context)
                                .inflate(alertDialogController.checkedItem, customPanelGroup, false);
            } else {
                customView = null;
            }
        }
        boolean hasCustomView = customView != null;
        // Unless containsEditor finds an editor in the custom view, FLAG_ALT_FOCUSABLE_IM (131072)
        // is set, so the window does not interact with the input method.
        if (!hasCustomView || !AlertDialogController.containsEditor(customView)) {
            alertDialogController.window.setFlags(131072, 131072);
        }
        if (hasCustomView) {
            FrameLayout frameLayout =
                    (FrameLayout) alertDialogController.window.findViewById(androidx.appcompat.R.id.custom);
            frameLayout.addView(customView, new ViewGroup.LayoutParams(-1, -1));
            // When hasTitleView is set, the custom frame takes the padding stored in iconId,
            // titleId, messageId and buttonCount, in left, top, right, bottom order.
            if (alertDialogController.hasTitleView) {
                frameLayout.setPadding(
                        alertDialogController.iconId,
                        alertDialogController.titleId,
                        alertDialogController.messageId,
                        alertDialogController.buttonCount);
            }
            // With a list also present, the custom panel's weight drops to 0 so it no longer
            // claims a share of the spare height.
            if (alertDialogController.listView != null) {
                ((LinearLayoutCompat.LayoutParams) customPanelGroup.getLayoutParams()).weight = 0.0f;
            }
        } else {
            customPanelGroup.setVisibility(View.GONE);
        }
        View customTopPanel = customPanelGroup.findViewById(androidx.appcompat.R.id.topPanel);
        View customContentPanel = customPanelGroup.findViewById(androidx.appcompat.R.id.contentPanel);
        View customButtonPanel = customPanelGroup.findViewById(androidx.appcompat.R.id.buttonPanel);
        // swapView pairs each panel found in the custom panel with its counterpart from the parent
        // panel; the three groups it returns receive all later title, message and button work.
        ViewGroup topGroup = AlertDialogController.swapView(customTopPanel, topPanel);
        ViewGroup contentGroup = AlertDialogController.swapView(customContentPanel, contentPanel);
        ViewGroup buttonGroup = AlertDialogController.swapView(customButtonPanel, buttonPanel);
        Window window = alertDialogController.window;
        alertDialogController.scrollView =
                (NestedScrollView) window.findViewById(androidx.appcompat.R.id.scrollView);
        // The scroll view is kept on the controller so onKeyDown and onKeyUp can hand key events
        // to it; focus and nested scrolling are turned off for it.
        alertDialogController.scrollView.setFocusable(false);
        alertDialogController.scrollView.setNestedScrollingEnabled(false);
        TextView messageView = (TextView) contentGroup.findViewById(android.R.id.message);
        alertDialogController.messageView = messageView;
        if (messageView != null) {
            CharSequence message = alertDialogController.message;
            if (message != null) {
                messageView.setText(message);
            } else {
                // With no message, the message view leaves the scroll view. A list then takes the
                // scroll view's slot in its parent at the same index and fills it, and with no
                // list the whole content group is hidden.
                messageView.setVisibility(View.GONE);
                alertDialogController.scrollView.removeView(alertDialogController.messageView);
                if (alertDialogController.listView != null) {
                    ViewGroup scrollParent = (ViewGroup) alertDialogController.scrollView.getParent();
                    int indexOfChild = scrollParent.indexOfChild(alertDialogController.scrollView);
                    scrollParent.removeViewAt(indexOfChild);
                    scrollParent.addView(
                            alertDialogController.listView,
                            indexOfChild,
                            new ViewGroup.LayoutParams(-1, -1));
                } else {
                    contentGroup.setVisibility(View.GONE);
                }
            }
        }
        Button positiveButton = (Button) buttonGroup.findViewById(android.R.id.button1);
        alertDialogController.positiveButton = positiveButton;
        // Each button gets the shared buttonHandler, even one that ends up hidden.
        positiveButton.setOnClickListener(alertDialogController.buttonHandler);
        // Bit mask of visible buttons: 1 positive, 2 negative, 4 neutral.
        int whichButtons =
                TextUtils.isEmpty(alertDialogController.positiveText)
                                && alertDialogController.positiveIcon == null
                        ? 0
                        : 1;
        // A button is shown when it has text or an icon; an icon alone still shows it, with
        // setText given the possibly empty text.
        if (whichButtons != 0) {
            alertDialogController.positiveButton.setText(alertDialogController.positiveText);
            Drawable positiveIcon = alertDialogController.positiveIcon;
            if (positiveIcon != null) {
                int iconSize = alertDialogController.iconDimen;
                // The icon is sized to iconDimen on both sides because setCompoundDrawables draws
                // with whatever bounds the drawable already has.
                positiveIcon.setBounds(0, 0, iconSize, iconSize);
                alertDialogController.positiveButton.setCompoundDrawables(
                        alertDialogController.positiveIcon, null, null, null);
            }
            alertDialogController.positiveButton.setVisibility(View.VISIBLE);
            whichButtons |= 1;
        } else {
            alertDialogController.positiveButton.setVisibility(View.GONE);
        }
        Button negativeButton = (Button) buttonGroup.findViewById(android.R.id.button2);
        alertDialogController.negativeButton = negativeButton;
        negativeButton.setOnClickListener(alertDialogController.buttonHandler);
        if (TextUtils.isEmpty(alertDialogController.negativeText)
                && alertDialogController.negativeIcon == null) {
            alertDialogController.negativeButton.setVisibility(View.GONE);
        } else {
            alertDialogController.negativeButton.setText(alertDialogController.negativeText);
            Drawable negativeIcon = alertDialogController.negativeIcon;
            if (negativeIcon != null) {
                int iconSize = alertDialogController.iconDimen;
                negativeIcon.setBounds(0, 0, iconSize, iconSize);
                alertDialogController.negativeButton.setCompoundDrawables(
                        alertDialogController.negativeIcon, null, null, null);
            }
            alertDialogController.negativeButton.setVisibility(View.VISIBLE);
            whichButtons |= 2;
        }
        Button neutralButton = (Button) buttonGroup.findViewById(android.R.id.button3);
        alertDialogController.neutralButton = neutralButton;
        neutralButton.setOnClickListener(alertDialogController.buttonHandler);
        if (TextUtils.isEmpty(alertDialogController.neutralText)
                && alertDialogController.neutralIcon == null) {
            alertDialogController.neutralButton.setVisibility(View.GONE);
        } else {
            alertDialogController.neutralButton.setText(alertDialogController.neutralText);
            Drawable neutralIcon = alertDialogController.neutralIcon;
            if (neutralIcon != null) {
                int iconSize = alertDialogController.iconDimen;
                neutralIcon.setBounds(0, 0, iconSize, iconSize);
                alertDialogController.neutralButton.setCompoundDrawables(
                        alertDialogController.neutralIcon, null, null, null);
            }
            alertDialogController.neutralButton.setVisibility(View.VISIBLE);
            whichButtons |= 4;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme()
                .resolveAttribute(androidx.appcompat.R.attr.alertDialogCenterButtons, typedValue, true);
        // With alertDialogCenterButtons on and exactly one button visible, that button is centered
        // horizontally (gravity 1) with weight 0.5; e.g. only a negative button gives whichButtons
        // 2 and centers it. Two or more buttons keep their layout.
        if (typedValue.data != 0) {
            if (whichButtons == 1) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) alertDialogController.positiveButton.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                alertDialogController.positiveButton.setLayoutParams(layoutParams);
            } else if (whichButtons == 2) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) alertDialogController.negativeButton.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                alertDialogController.negativeButton.setLayoutParams(layoutParams);
            } else if (whichButtons == 4) {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) alertDialogController.neutralButton.getLayoutParams();
                layoutParams.gravity = 1;
                layoutParams.weight = 0.5f;
                alertDialogController.neutralButton.setLayoutParams(layoutParams);
            }
        }
        // No visible button hides the whole button row, which also turns on the no-buttons spacer
        // further down.
        if (whichButtons == 0) {
            buttonGroup.setVisibility(View.GONE);
        }
        // A custom title panel replaces the standard title template; otherwise the template is
        // used only when the title is non-empty and showTitle is set.
        if (alertDialogController.customPanel != null) {
            topGroup.addView(
                    alertDialogController.customPanel,
                    0,
                    new ViewGroup.LayoutParams(-1, -2));
            window.findViewById(androidx.appcompat.R.id.title_template).setVisibility(View.GONE);
        } else {
            alertDialogController.iconView = (ImageView) window.findViewById(android.R.id.icon);
            if (!TextUtils.isEmpty(alertDialogController.title)
                    && alertDialogController.showTitle) {
                TextView titleView =
                        (TextView) window.findViewById(androidx.appcompat.R.id.alertTitle);
                alertDialogController.titleView = titleView;
                titleView.setText(alertDialogController.title);
                // The icon comes first from the resource id in selectedIndex, then from the icon
                // drawable; with neither, the title takes over the icon view's padding and the
                // icon view is hidden.
                int iconId = alertDialogController.selectedIndex;
                if (iconId != 0) {
                    alertDialogController.iconView.setImageResource(iconId);
                } else {
                    Drawable icon = alertDialogController.icon;
                    if (icon != null) {
                        alertDialogController.iconView.setImageDrawable(icon);
                    } else {
                        alertDialogController.titleView.setPadding(
                                alertDialogController.iconView.getPaddingLeft(),
                                alertDialogController.iconView.getPaddingTop(),
                                alertDialogController.iconView.getPaddingRight(),
                                alertDialogController.iconView.getPaddingBottom());
                        alertDialogController.iconView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Without a title, the template, the icon and the whole top group are hidden,
                // which turns on the no-title spacer below.
                window.findViewById(androidx.appcompat.R.id.title_template).setVisibility(View.GONE);
                alertDialogController.iconView.setVisibility(View.GONE);
                topGroup.setVisibility(View.GONE);
            }
        }
        // These three visibilities decide the spacers, divider, list padding and scroll indicators
        // that follow.
        boolean hasCustomPanel = customPanelGroup.getVisibility() != View.GONE;
        boolean hasTopPanel = (topGroup == null || topGroup.getVisibility() == View.GONE) ? false : true;
        boolean hasButtonPanel = buttonGroup.getVisibility() != View.GONE;
        if (!hasButtonPanel) {
            View spacerNoButtons = contentGroup.findViewById(androidx.appcompat.R.id.textSpacerNoButtons);
            if (spacerNoButtons != null) {
                spacerNoButtons.setVisibility(View.VISIBLE);
            }
        }
        if (hasTopPanel) {
            NestedScrollView nestedScrollView = alertDialogController.scrollView;
            if (nestedScrollView != null) {
                nestedScrollView.setClipToPadding(true);
            }
            View titleDivider = null;
            // The divider under the title appears only when a message or list sits below it.
            if (alertDialogController.message != null || alertDialogController.listView != null) {
                titleDivider = topGroup.findViewById(androidx.appcompat.R.id.titleDividerNoCustom);
            }
            if (titleDivider != null) {
                titleDivider.setVisibility(View.VISIBLE);
            }
        } else {
            View spacerNoTitle = contentGroup.findViewById(androidx.appcompat.R.id.textSpacerNoTitle);
            if (spacerNoTitle != null) {
                spacerNoTitle.setVisibility(View.VISIBLE);
            }
        }
        AlertController$RecycleListView recycleListView =
                alertDialogController.listView;
        if (recycleListView != null) {
            // A list with no title or no buttons swaps in its no-title top padding or its
            // no-buttons bottom padding, keeping the other side as it was.
            if (!hasButtonPanel || !hasTopPanel) {
                recycleListView.setPadding(
                        recycleListView.getPaddingLeft(),
                        hasTopPanel
                                ? recycleListView.getPaddingTop()
                                : recycleListView.mPaddingTopNoTitle,
                        recycleListView.getPaddingRight(),
                        hasButtonPanel
                                ? recycleListView.getPaddingBottom()
                                : recycleListView.mPaddingBottomNoButtons);
            }
        }
        // Without a custom panel, scroll indicators go on the list or else the scroll view: bit 1
        // when a title shows, bit 2 when buttons show, under mask 3; e.g. title and buttons both
        // shown give 3. The separate indicator views are then removed from the content group.
        if (!hasCustomPanel) {
            View scrollableView = alertDialogController.listView;
            if (scrollableView == null) {
                scrollableView = alertDialogController.scrollView;
            }
            if (scrollableView != null) {
                int indicators = (hasButtonPanel ? 2 : 0) | (hasTopPanel ? 1 : 0);
                View indicatorUp = window.findViewById(androidx.appcompat.R.id.scrollIndicatorUp);
                View indicatorDown = window.findViewById(androidx.appcompat.R.id.scrollIndicatorDown);
                WeakHashMap viewMap = ViewHelpers.viewMap;
                ViewApiHelper.setScrollIndicators(scrollableView, indicators, 3);
                if (indicatorUp != null) {
                    contentGroup.removeView(indicatorUp);
                }
                if (indicatorDown != null) {
                    contentGroup.removeView(indicatorDown);
                }
            }
        }
        ListView listView = alertDialogController.listView;
        // The adapter is attached only when both a list and an adapter exist; otherwise setup ends
        // here.
        if (listView == null || alertDialogController.adapter == null) {
            return;
        }
        listView.setAdapter(alertDialogController.adapter);
        // listMode holds the initially checked position; any value above -1 is checked and
        // scrolled to, so -1 means none.
        int checkedItem = alertDialogController.listMode;
        if (checkedItem > -1) {
            listView.setItemChecked(checkedItem, true);
            listView.setSelection(checkedItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NestedScrollView nestedScrollView = this.controller.scrollView;
        // The scroll view gets first claim on each key event and a true result means it consumed
        // it; unhandled events go to the dialog's default handling.
        if (nestedScrollView != null && nestedScrollView.executeKeyEvent(keyEvent)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        NestedScrollView nestedScrollView = this.controller.scrollView;
        if (nestedScrollView != null && nestedScrollView.executeKeyEvent(keyEvent)) {
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        AlertDialogController alertDialogController = this.controller;
        // The text is stored on the controller so onCreate uses it if the dialog is not built yet;
        // once built, the title view is updated in place.
        alertDialogController.title = charSequence;
        TextView textView = alertDialogController.titleView;
        if (textView != null) {
            textView.setText(charSequence);
        }
    }
}
