/*
 * Shows a consent dialog for advanced or basic features. It is pinned to the bottom of the window,
 * cannot be cancelled, and has agree and disagree buttons, an optional privacy agreement link and
 * one entry per permission in permissionMap. The constructor resolves the background color from
 * the theme and checks that the primary color attribute exists. onCreate reads the configuration
 * fields to build the views, so they must be set before the dialog is first created, and an empty
 * permissionMap makes onCreate throw.
 */
package com.motorola.mobiledesktop;

import android.content.DialogInterface;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

import java.util.LinkedHashMap;

public final class PrivacyAgreementDialog extends androidx.appcompat.app.AppCompatDialog {
    /**
     * Filled in onCreate, with the privacy text, permission summary, permission entries and
     * supplement text appended in that order.
     */
    public LinearLayout contentLayout;
    /**
     * Stays 0 when the theme attribute does not resolve to a resource, and a 0 here gives dark
     * navigation bar icons in onCreate.
     */
    public int backgroundColor;
    public int linkColor;
    /**
     * A non-empty value replaces the default message shown with the buttons.
     */
    public String buttonMessage;
    public DialogInterface.OnClickListener pendingCallback = null;
    public DialogInterface.OnClickListener pendingCallbackAlt = null;
    /**
     * Selects the basic title and an exit-app label on the negative button in place of disagree.
     */
    public boolean basicMode = false;
    /**
     * When true, the privacy agreement text is left out and the completion message without privacy
     * wording is used.
     */
    public boolean privacyAccepted = false;
    /**
     * Insertion order is the order in which entries reach BiConsumerAction.
     */
    public final LinkedHashMap permissionMap = new LinkedHashMap();
    public String supplementText = null;

    public PrivacyAgreementDialog(WelcomeFeatureActivity welcomeFeatureActivity) {
        super(welcomeFeatureActivity, com.motorola.cn.cta.R.style.MotoCta_Dialog_Advance_DayNight);
        int themeId = com.motorola.cn.cta.R.style.MotoCta_Dialog_Advance_DayNight;
        this.backgroundColor = 0;
        this.linkColor = 0;
        setOwnerActivity(welcomeFeatureActivity);
        TypedValue typedValue = new TypedValue();
        // resourceId is non-zero only when the attribute points at a resource; a raw color value
        // leaves it 0 and the background at 0.
        getContext().getTheme().resolveAttribute(com.motorola.cn.cta.R.attr.cta_color_surface_bright, typedValue, true);
        int i = typedValue.resourceId;
        if (i != 0) {
            this.backgroundColor = ReceiverCompat.getColor(welcomeFeatureActivity, i);
        }
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView runs
        // in onCreate.
        supportRequestWindowFeature(1);
        // The theme is only checked when it is a real resource id (package and type bytes set)
        if (themeId != -1 && (~0xffffff & themeId) != 0 && (0xff0000 & themeId) != 0) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{com.motorola.cn.cta.R.attr.cta_color_primary});
            int color = obtainStyledAttributes.getColor(0, 0);
            obtainStyledAttributes.recycle();
            // A color of 0 means the theme lacks the primary color attribute or sets it
            // transparent, and the dialog is refused at construction.
            if (color == 0) {
                throw new IllegalStateException("The theme id must be Theme.MyUI.DayNight.Dialog.Alert(or descendant)");
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{com.motorola.cn.cta.R.attr.cta_color_primary});
        // Falls back to the dialog link color resource when the theme has no primary color.
        this.linkColor = obtainStyledAttributes.getColor(0, getContext().getColor(com.motorola.cn.cta.R.color.cta_dialog_message_link_color));
        obtainStyledAttributes.recycle();
        setContentView(com.motorola.cn.cta.R.layout.cta_advance_dialog);
        ViewGroup viewGroup = (ViewGroup) findViewById(com.motorola.cn.cta.R.id.parentPanel);
        // Apps targeting API 35 are drawn edge to edge, so only then does the parent panel get an
        // insets listener.
        if (getContext().getApplicationInfo().targetSdkVersion >= 35 && viewGroup != null) {
            MultiFunction multiFunction = new MultiFunction(10);
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(viewGroup, multiFunction);
        }
        Window window = getWindow();
        if (window != null) {
            // 1024 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, which lets content lay out beneath the
            // status bar.
            window.getDecorView().setSystemUiVisibility(1024);
            int i = this.backgroundColor;
            window.setNavigationBarColor(i);
            // Luminance above 0.5 means a light background that needs dark icons. White gives 1.0
            // and turns them on, while a color of 0 always counts as dark.
            boolean lightBars = i != 0 && androidx.core.graphics.ColorUtils.calculateLuminance(i) > 0.5d;
            // What androidx WindowInsetsControllerCompat (API 30+) does: the window's own
            // controller, plus the legacy decor-view flag below.
            Window storedWindow = window;
            WindowInsetsController controller = window.getInsetsController();
            if (lightBars) {
                if (storedWindow != null) {
                    View storedDecorView = storedWindow.getDecorView();
                    // 0x10 is SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR and 16 below is
                    // APPEARANCE_LIGHT_NAVIGATION_BARS, so only the navigation bar appearance
                    // changes.
                    storedDecorView.setSystemUiVisibility(storedDecorView.getSystemUiVisibility() | 0x10);
                }
                controller.setSystemBarsAppearance(16, 16);
            } else {
                if (storedWindow != null) {
                    View storedDecorView = storedWindow.getDecorView();
                    storedDecorView.setSystemUiVisibility(storedDecorView.getSystemUiVisibility() & ~0x10);
                }
                controller.setSystemBarsAppearance(0, 16);
            }
            if (getContext().getResources().getBoolean(com.motorola.cn.cta.R.bool.is_large_screen)) {
                WindowManager windowManager = window.getWindowManager();
                if (windowManager != null) {
                    try {
                        Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
                        int i2 = bounds.right;
                        int i3 = bounds.left;
                        int i4 = i2 - i3;
                        // Insets each side by half the width the content does not use. Example:
                        // 2000 px wide with a ratio of 0.6 gives (0.4 × 2000) / 2 = 400 px per
                        // side. An exception leaves the default background.
                        int i5 = (int) (((1.0f - getContext().getResources().getFloat(com.motorola.cn.cta.R.dimen.cta_dialog_content_ratio_for_large_screen)) * i4) / 2.0f);
                        window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(0), i5, 0, i5, 0));
                    } catch (Exception e) {
                    }
                }
            }
            window.setGravity(Gravity.BOTTOM);
        }
        // Checked after window setup but before any view is bound, so an empty map stops the
        // dialog before its buttons are wired.
        if (this.permissionMap.isEmpty()) {
            throw new IllegalArgumentException("Must set advance permission description map");
        }
        Context context = getContext();
        TextView textView = (TextView) findViewById(com.motorola.cn.cta.R.id.alertTitle);
        this.contentLayout = (LinearLayout) findViewById(com.motorola.cn.cta.R.id.contentParent);
        TextView textView2 = (TextView) findViewById(com.motorola.cn.cta.R.id.button_message);
        Button button = (Button) findViewById(android.R.id.button1);
        Button button2 = (Button) findViewById(android.R.id.button2);
        if (textView != null) {
            if (this.basicMode) {
                textView.setText(com.motorola.cn.cta.R.string.use_basic_title);
            } else {
                textView.setText(com.motorola.cn.cta.R.string.use_advance_title);
            }
        }
        if (button != null) {
            if (TextUtils.isEmpty(null)) {
                button.setText(com.motorola.cn.cta.R.string.agree);
            } else {
                button.setText((CharSequence) null);
            }
            button.setOnClickListener(new CtaButtonClickListener(this, 0));
        }
        if (button2 != null) {
            if (TextUtils.isEmpty(null)) {
                if (this.basicMode) {
                    button2.setText(com.motorola.cn.cta.R.string.exit_app);
                } else {
                    button2.setText(com.motorola.cn.cta.R.string.disagree);
                }
            } else {
                button2.setText((CharSequence) null);
            }
            button2.setOnClickListener(new CtaButtonClickListener(this, 1));
        }
        if (textView2 != null) {
            if (TextUtils.isEmpty(this.buttonMessage)) {
                if (this.privacyAccepted) {
                    textView2.setText(com.motorola.cn.cta.R.string.button_message_for_complete);
                } else {
                    textView2.setText(com.motorola.cn.cta.R.string.button_message_for_complete_with_privacy);
                }
            } else {
                textView2.setText(this.buttonMessage);
            }
        }
        // Only the buttons can close the dialog; back presses and outside touches are ignored.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (!this.privacyAccepted && this.contentLayout != null) {
            // Inflating against the parent with attachToRoot false gives the view the layout's
            // parameters, and addView attaches it later.
            TextView textView3 = (TextView) LayoutInflater.from(context).inflate(com.motorola.cn.cta.R.layout.privacy_agreement_text_view, (ViewGroup) this.contentLayout, false);
            if (TextUtils.isEmpty(null)) {
                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }
                String string = context.getString(com.motorola.cn.cta.R.string.privacy_file_link_title);
                String string2 = context.getString(com.motorola.cn.cta.R.string.privacy_agreement, string);
                SpannableString spannableString = new SpannableString(string2);
                // If the link title is absent from the agreement text, the text shows without a
                // link. Example: a title at index 5 of length 14 gives a span over 5 to 19, and
                // flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
                int indexOf = string2.indexOf(string);
                if (indexOf >= 0) {
                    spannableString.setSpan(new LinkClickSpan(this, 0), indexOf, string.length() + indexOf, 17);
                }
                textView3.setText(spannableString);
                // Without LinkMovementMethod the span would not receive taps.
                textView3.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                textView3.setText((CharSequence) null);
            }
            this.contentLayout.addView(textView3);
        }
        if (this.contentLayout != null && !this.permissionMap.isEmpty()) {
            TextView textView4 = (TextView) LayoutInflater.from(context).inflate(com.motorola.cn.cta.R.layout.permission_summary_text_view, (ViewGroup) this.contentLayout, false);
            if (!TextUtils.isEmpty(null)) {
                textView4.setText((CharSequence) null);
            } else {
                textView4.setText(com.motorola.cn.cta.R.string.permission_summary);
            }
            this.contentLayout.addView(textView4);
            // Each permission entry, in insertion order, goes to BiConsumerAction together with
            // this dialog and the context.
            this.permissionMap.forEach(new BiConsumerAction(this, context, 7));
        }
        // The supplement text goes last and only when non-empty.
        if (this.contentLayout != null && !TextUtils.isEmpty(this.supplementText)) {
            TextView textView5 = (TextView) LayoutInflater.from(context).inflate(com.motorola.cn.cta.R.layout.permission_supplement_text_view, (ViewGroup) this.contentLayout, false);
            textView5.setText(this.supplementText);
            this.contentLayout.addView(textView5);
        }
    }
}
