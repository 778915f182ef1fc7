/*
 * Builds a full-screen privacy and permission consent dialog for a WelcomeFeatureActivity. Callers
 * fill the public fields (icon, title, app name, privacy text, the two permission maps, messages
 * and callbacks) before the dialog is created. onCreate then reads those fields, inflates
 * cta_dialog and adds a privacy text view, a permission summary, per-entry permission rows and an
 * optional supplement to the content layout. Button clicks go to PrivacyDialogClickListener and
 * the default privacy link to LinkClickSpan, each given this dialog.
 */
package com.motorola.mobiledesktop;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import androidx.appcompat.app.AppCompatDialog;

public final class PrivacyAgreementDialog2 extends AppCompatDialog {

    public final WelcomeFeatureActivity activity;

    /**
     * Drawable resource for the app icon; 0 leaves the layout's own icon unchanged.
     */
    public int iconRes = 0;

    /**
     * When empty, the title falls back to the use_full_title string formatted with appName, or
     * with an empty string if appName is empty too.
     */
    public String title = null;

    public String appName = null;

    /**
     * Privacy text from the caller; when empty, onCreate builds a default text with a single link
     * span instead.
     */
    public SpannableString privacySpannable = null;

    /**
     * Permission description maps; LinkedHashMap keeps insertion order, so rows appear in the
     * order entries were put. At least one map must be non-empty before onCreate, or it throws.
     */
    public final LinkedHashMap basicPermissions;
    public final LinkedHashMap fullPermissions;

    public String supplementText = null;

    public String buttonMessage = null;

    public DialogInterface.OnClickListener agreeCallback = null;

    /**
     * Negative button label; when empty it becomes exit_app if fullPermissions is empty, else
     * disagree.
     */
    public String disagreeText = null;

    public DialogInterface.OnClickListener disagreeCallback = null;
    public TextView buttonMessageView;
    /**
     * Set in onCreate from cta_color_primary, with cta_dialog_message_link_color as the fallback.
     */
    public int linkColor = 0;
    /**
     * Set in onCreate from contentParent; every added view goes here, and all of those steps are
     * skipped if the layout lacks that ID.
     */
    public LinearLayout contentLayout;

    public PrivacyAgreementDialog2(WelcomeFeatureActivity activity) {
        super(activity, com.motorola.cn.cta.R.style.MotoCta_Dialog_Full_DayNight);
        int themeId = com.motorola.cn.cta.R.style.MotoCta_Dialog_Full_DayNight;
        this.basicPermissions = new LinkedHashMap();
        this.fullPermissions = new LinkedHashMap();
        this.activity = activity;
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView in
        // onCreate.
        this.supportRequestWindowFeature(1);
        // The dialog theme must define the CTA primary color
        if (themeId != -1 && (~0xffffff & themeId) != 0 && (0xff0000 & themeId) != 0) {
            // The guard only runs for an ID with non-zero package and type bytes; a theme without
            // cta_color_primary gives 0 here and fails at construction rather than when shown.
            TypedArray ta = this.getContext().obtainStyledAttributes(new int[]{com.motorola.cn.cta.R.attr.cta_color_primary});
            int theirPrimaryColor = ta.getColor(0, 0);
            ta.recycle();
            if (theirPrimaryColor == 0) {
                throw new IllegalStateException("The alert dialog theme must be MotoCtaAppTheme.Dialog.Alert.DayNight (or descendant)");
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default colour applies only when the attribute is missing from the theme.
        TypedArray ta = this.getContext().obtainStyledAttributes(new int[]{com.motorola.cn.cta.R.attr.cta_color_primary});
        this.linkColor = ta.getColor(0, this.getContext().getColor(com.motorola.cn.cta.R.color.cta_dialog_message_link_color));
        ta.recycle();
        this.setContentView(com.motorola.cn.cta.R.layout.cta_dialog);

        // From target SDK 35 the decor view gets an insets listener from CallbackDispatcher3 mode
        // 1; getWindow() may be null, so it is checked first.
        if (this.getContext().getApplicationInfo().targetSdkVersion >= 35 && this.getWindow() != null) {
            View root = this.getWindow().getDecorView();
            CallbackDispatcher3 listener = new CallbackDispatcher3(this, 1);
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(root, listener::onApplyWindowInsets);
        }

        // Both maps empty aborts creation before any view is bound.
        if (this.basicPermissions.isEmpty() && this.fullPermissions.isEmpty()) {
            throw new IllegalArgumentException("Must set basic permission description map or advance permission description map");
        } else {
            ImageView appIconView = this.findViewById(com.motorola.cn.cta.R.id.app_icon);
            TextView titleView = this.findViewById(android.R.id.title);
            Button positiveButton = this.findViewById(android.R.id.button1);
            Button negativeButton = this.findViewById(android.R.id.button2);
            this.contentLayout = this.findViewById(com.motorola.cn.cta.R.id.contentParent);
            this.buttonMessageView = this.findViewById(com.motorola.cn.cta.R.id.button_message);
            Context context = this.getContext();
            // Each view lookup is null-checked, so a layout missing an ID just skips that part.
            if (appIconView != null && this.iconRes != 0) {
                appIconView.setImageDrawable(AppCompatResources.getDrawable(context, this.iconRes));
            }

            if (titleView != null) {
                if (TextUtils.isEmpty(this.title)) {
                    titleView.setText(this.getContext().getString(com.motorola.cn.cta.R.string.use_full_title, TextUtils.isEmpty(this.appName) ? "" : this.appName));
                } else {
                    titleView.setText(this.title);
                }
            }

            if (positiveButton != null) {
                if (TextUtils.isEmpty((CharSequence)null)) {
                    positiveButton.setText(com.motorola.cn.cta.R.string.agree);
                } else {
                    positiveButton.setText((CharSequence)null);
                }

                // Both buttons share PrivacyDialogClickListener: mode 0 here for the positive
                // button, mode 1 for the negative one.
                positiveButton.setOnClickListener(new PrivacyDialogClickListener(this, 0));
            }

            if (negativeButton != null) {
                if (TextUtils.isEmpty(this.disagreeText)) {
                    negativeButton.setText(this.fullPermissions.isEmpty() ? com.motorola.cn.cta.R.string.exit_app : com.motorola.cn.cta.R.string.disagree);
                } else {
                    negativeButton.setText(this.disagreeText);
                }

                negativeButton.setOnClickListener(new PrivacyDialogClickListener(this, 1));
            }

            if (this.buttonMessageView != null) {
                // An explicit buttonMessage wins; otherwise the text follows which maps are
                // filled, e.g. only basicPermissions non-empty gives
                // button_message_for_only_basic_with_privacy.
                if (!TextUtils.isEmpty(this.buttonMessage)) {
                    this.buttonMessageView.setText(this.buttonMessage);
                } else if (!this.basicPermissions.isEmpty() && !this.fullPermissions.isEmpty()) {
                    this.buttonMessageView.setText(com.motorola.cn.cta.R.string.button_message_for_complete_with_privacy);
                } else if (!this.basicPermissions.isEmpty()) {
                    this.buttonMessageView.setText(com.motorola.cn.cta.R.string.button_message_for_only_basic_with_privacy);
                } else if (!this.fullPermissions.isEmpty()) {
                    this.buttonMessageView.setText(com.motorola.cn.cta.R.string.button_message_for_only_full_with_privacy);
                }
            }

            // With both flags off, neither back nor a touch outside dismisses the dialog.
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
            if (this.contentLayout != null) {
                // Inflated with attachToRoot false, so it takes contentLayout's layout params but
                // is added explicitly below.
                TextView privacy = (TextView)LayoutInflater.from(context).inflate(com.motorola.cn.cta.R.layout.privacy_agreement_text_view, this.contentLayout, false);
                if (TextUtils.isEmpty(this.privacySpannable)) {
                    if (!TextUtils.isEmpty((CharSequence)null)) {
                        throw null;
                    } else {
                        String privacyTitle = context.getString(com.motorola.cn.cta.R.string.privacy_file_link_title);
                        String text = context.getString(com.motorola.cn.cta.R.string.privacy_agreement, new Object[]{privacyTitle});
                        SpannableString privacyText = new SpannableString(text);
                        // The link covers only the spot where privacyTitle appears in the
                        // formatted text, e.g. a 9-char title at index 20 spans 20 to 29; if the
                        // text lacks it, indexOf gives -1 and no link is set. Flag 17 is
                        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                        int start = text.indexOf(privacyTitle);
                        if (start >= 0) {
                            privacyText.setSpan(new LinkClickSpan(this, 1), start, privacyTitle.length() + start, 17);
                        }

                        privacy.setText(privacyText);
                        // LinkMovementMethod makes the ClickableSpan respond to taps.
                        privacy.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    SpannableString spannable = this.privacySpannable;
                    if (spannable != null) {
                        // A caller-supplied text gets a movement method only if it has clickable
                        // spans; each span is then passed with the spannable to ActionConsumer
                        // mode 22.
                        ClickableSpan[] spans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
                        if (spans != null && spans.length > 0) {
                            privacy.setMovementMethod(LinkMovementMethod.getInstance());
                            Arrays.stream(spans).forEach(new ActionConsumer(this, spannable, 22));
                        }
                    }

                    privacy.setText(this.privacySpannable);
                }

                this.contentLayout.addView((View)privacy);
            }

            // These views come after the privacy text, so the order is privacy, summary, basic
            // rows, full rows, then supplement.
            if (this.contentLayout != null && (!this.basicPermissions.isEmpty() || !this.fullPermissions.isEmpty())) {
                TextView permissionSummary = (TextView)LayoutInflater.from(context).inflate(com.motorola.cn.cta.R.layout.permission_summary_text_view, this.contentLayout, false);
                if (!TextUtils.isEmpty((CharSequence)null)) {
                    permissionSummary.setText((CharSequence)null);
                } else {
                    permissionSummary.setText(com.motorola.cn.cta.R.string.permission_summary);
                }

                this.contentLayout.addView((View)permissionSummary);
                if (!this.basicPermissions.isEmpty()) {
                    // Each entry goes to BiConsumerAction mode 8 with the context; the full map
                    // below uses the same mode.
                    this.basicPermissions.forEach(new BiConsumerAction(this, context, 8));
                }

                if (!this.fullPermissions.isEmpty()) {
                    this.fullPermissions.forEach(new BiConsumerAction(this, context, 8));
                }
            }

            // The supplement is added last and only when its text is set.
            if (this.contentLayout != null && !TextUtils.isEmpty(this.supplementText)) {
                TextView supplement = (TextView)LayoutInflater.from(context).inflate(com.motorola.cn.cta.R.layout.permission_supplement_text_view, this.contentLayout, false);
                supplement.setText(this.supplementText);
                this.contentLayout.addView((View)supplement);
            }

        }
    }
}
