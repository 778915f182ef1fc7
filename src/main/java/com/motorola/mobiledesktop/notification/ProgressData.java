/*
 * Progress values that SimpleData.init reads from a notification's extras. For example, current 40
 * and max 100 render as {current:40,max:100,indeterminate: followed by the flag and a closing
 * brace.
 */
package com.motorola.mobiledesktop.notification;

import com.motorola.mobiledesktop.StringUtils4;

public class ProgressData {
    public int current;
    public boolean indeterminate;
    public int max;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append("current:")
                .append(this.current)
                .append(",")
                .append("max:")
                .append(this.max)
                .append(",")
                .append("indeterminate:");
        return StringUtils4.appendBool(sb, "}", this.indeterminate);
    }
}
