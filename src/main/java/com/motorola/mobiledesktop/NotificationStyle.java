/*
 * Applies one of two expanded notification styles, chosen by styleKind: 0 is big text and any
 * other value is inbox. The content field must match the kind, a CharSequence for big text or an
 * ArrayList of CharSequence lines for inbox, or the cast in applyStyle fails. Title and summary
 * come from the inherited fields, and the summary is set only when showSummary is true.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;

import java.util.ArrayList;

public final class NotificationStyle extends NotificationStyle2 {
   public final int styleKind;
   public Object content;

   public NotificationStyle(int styleKind) {
      this.styleKind = styleKind;
   }

   @Override
   public final void applyStyle(AppInfoBinding binding) {
      switch (this.styleKind) {
         case 0:
            // Passing the builder to the style constructor attaches the style to that builder.
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle((Notification.Builder)binding.builder);
            bigTextStyle.setBigContentTitle(this.bigTitle);
            bigTextStyle.bigText((CharSequence)this.content);
            if (this.showSummary) {
               bigTextStyle.setSummaryText(this.summaryText);
            }
            break;
         default:
            Notification.InboxStyle inboxStyle = new Notification.InboxStyle((Notification.Builder)binding.builder);
            inboxStyle.setBigContentTitle(this.bigTitle);
            if (this.showSummary) {
               inboxStyle.setSummaryText(this.summaryText);
            }

            for(CharSequence line : (ArrayList<CharSequence>)this.content) {
               inboxStyle.addLine(line);
            }
      }

   }

   @Override
   public final String getTemplateName() {
      switch (this.styleKind) {
         case 0:
            return "androidx.core.app.NotificationCompat$BigTextStyle";
         default:
            // Any kind other than 0 reports the inbox template, matching the default branch of
            // applyStyle.
            return "androidx.core.app.NotificationCompat$InboxStyle";
      }
   }
}
