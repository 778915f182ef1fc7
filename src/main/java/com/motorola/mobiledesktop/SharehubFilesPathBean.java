package com.motorola.mobiledesktop;

import android.net.Uri;

import java.util.Objects;

/**
 * One entry of a Sharehub folder path (the breadcrumb): the folder's name and its document uri;
 * the root entry has no uri. SingleSharehubFilesRequest keeps the current path as a list of these
 * and finds a folder already on it with indexOf, so two entries are equal when uri and name are.
 */
public final class SharehubFilesPathBean {
    public Uri uri;
    public String name;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SharehubFilesPathBean)) {
            return false;
        }
        SharehubFilesPathBean other = (SharehubFilesPathBean) o;
        return Objects.equals(this.uri, other.uri) && Objects.equals(this.name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.uri, this.name);
    }

    @Override
    public String toString() {
        return "SharehubFilesPathBean{uri=" + this.uri + ", name=" + this.name + "}";
    }
}
