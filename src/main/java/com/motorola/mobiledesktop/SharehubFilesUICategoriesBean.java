/*
 * Mutable holder pairing a title with an int category; toString prints both fields.
 */
package com.motorola.mobiledesktop;

public final class SharehubFilesUICategoriesBean {
    public String title;
    public int category;

    public SharehubFilesUICategoriesBean() {
    }

    @Override
    public String toString() {
        return ProviderUtils.appendIntChar(new StringBuilder("SharehubFilesUICategoriesBean{title='").append(this.title).append("', category="), this.category, '}');
    }
}
