/*
 * Describes one app entry for a package and user, with an optional component and shortcut id, and
 * orders entries by name. Sorting uses the China collator when the locale's country is CN, or when
 * Utils reports Google services and both names start with a CJK ideograph; otherwise names compare
 * ignoring case. The icon is transient, so serialized copies keep only iconName.
 */
package com.motorola.mobiledesktop.appstream;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;
import java.util.Objects;

public class AppInfo implements Comparable<AppInfo>, Serializable {

    private static final String TAG = "AppInfo";

    /**
     * One shared collator that orders text by the China locale's rules.
     */
    private static final Collator COMPARATOR_CN = Collator.getInstance(Locale.CHINA);

    public String pkg;

    public String name;

    public int userId;

    public transient Drawable icon;

    public String iconName;

    public String cmp;

    public String shortcutId;

    /**
     * A null name makes trim or compare throw; that is logged and the method returns 1, as it does
     * for a null item, so the bad entry sorts after the other.
     */
    @Override
    public int compareTo(AppInfo item) {
        try {
            if (item != null) {
                Locale locale = MobileDesktopApplication.instance.getResources()
                        .getConfiguration().getLocales().get(0);
                String countryCode = locale.getCountry();
                if (countryCode.equals("CN")) {
                    return COMPARATOR_CN.compare(name, item.name);
                } else {
                    // Example with Google services reported: 中文 against 中国 goes through the
                    // collator, but 中文 against Notes uses compareToIgnoreCase.
                    if (Utils.isGoogleServicesAvailable()) {
                        String firstSelfChar = name;
                        String firstItemChar = item.name;
                        if (startWithCNLanguage(firstSelfChar) && startWithCNLanguage(firstItemChar)) {
                            return COMPARATOR_CN.compare(name, item.name);
                        } else {
                            return name.compareToIgnoreCase(item.name);
                        }
                    } else {
                        return name.compareToIgnoreCase(item.name);
                    }
                }
            } else {
                return 1;
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(TAG, "compareTo Exception", e);
        }
        return 1;
    }

    private boolean startWithCNLanguage(String name) {
        if (TextUtils.isEmpty(name.trim())) {
            return false;
        }
        char c = name.trim().charAt(0);
        // Only the first non-blank char is checked against U+4E00 to U+9FA5; a blank or all-space
        // name gives false.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AppInfo))
            return false;
        AppInfo other = (AppInfo) o;
        // Equality also needs the same cmp while hashCode uses only pkg and userId, so equal
        // entries still hash alike.
        return this.userId == other.userId && Objects.equals(this.pkg, other.pkg)
                && Objects.equals(this.cmp, other.cmp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pkg, userId);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppInfo{").append("pkg='").append(pkg).append('\'').append(", name='").append(name)
                .append('\'').append(", userId=").append(userId).append(", icon=").append(icon)
                .append(", iconName=").append(iconName).append(", cmp=").append(cmp)
                .append(", shortcutId=").append(shortcutId).append("}\n");
        return sb.toString();
    }
}
