/*
 * Makes one span class serve three screens. kind 0 expects a PrivacyAgreementDialog target, kind 1
 * a PrivacyAgreementDialog2, and any other kind a WelcomeFeatureActivity. onClick and
 * updateDrawState both switch on the same kind, so kind and target must agree, or the cast throws
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.motorola.readyfor.dashboard.ui.OslFeatureActivity;
import com.motorola.readyfor.welcome.WelcomeFeatureActivity;

public final class LinkClickSpan extends ClickableSpan {
    // Selects which screen owns the link.
    public final int kind;
    public final Object target;

    public LinkClickSpan(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        WelcomeFeatureActivity welcomeFeatureActivity;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((PrivacyAgreementDialog) obj).getClass();
                return;
            case 1:
                ((PrivacyAgreementDialog2) obj).getClass();
                return;
            default:
                MotoDesktopLog.info("WelcomeFeatureActivity", "onClick");
                int value = WelcomeFeatureActivity.DEFAULT_INDEX;
                welcomeFeatureActivity = (WelcomeFeatureActivity) obj;
                // Opens OslFeatureActivity with the welcome activity as context. The "type" extra
                // set to "privacy_readyfor" is what that screen receives.
                welcomeFeatureActivity.startActivity(new Intent(welcomeFeatureActivity, (Class<?>) OslFeatureActivity.class).putExtra("type", "privacy_readyfor"));
                return;
        }
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // The dialog links take the dialog's own linkColor and are underlined.
                textPaint.setColor(((PrivacyAgreementDialog) obj).linkColor);
                textPaint.setUnderlineText(true);
                return;
            case 1:
                textPaint.setColor(((PrivacyAgreementDialog2) obj).linkColor);
                textPaint.setUnderlineText(true);
                return;
            default:
                // super applies the default link styling first. The lines below then replace its
                // color with rf6_primary and remove any shadow layer.
                super.updateDrawState(textPaint);
                textPaint.setColor(((WelcomeFeatureActivity) obj).getColor(R.color.rf6_primary));
                textPaint.clearShadowLayer();
                return;
        }
    }
}
