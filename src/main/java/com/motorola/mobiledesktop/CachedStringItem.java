/*
 * Captures a MemberKey's name once at construction, so getText returns that stored string instead
 * of asking the key again.
 */
package com.motorola.mobiledesktop;

public final class CachedStringItem extends ByteArrayUtils {

    public final MemberKey item;
    public final String text;

    public CachedStringItem(MemberKey item) {
        this.item = item;
        this.text = item.getName();
    }

    @Override
    public final String getText() {
        return this.text;
    }
}
