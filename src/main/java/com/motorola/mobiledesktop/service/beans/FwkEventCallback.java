/*
 * Read-only record of an event: a token, a display id, whether a drop is allowed and a list of
 * file URIs. No constructor or setter assigns the fields, so they keep their defaults unless
 * filled reflectively. token is read only by toString.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.StringUtils4;

import java.util.List;

public class FwkEventCallback {
    private boolean canDropped;
    private int displayId;
    private List<String> fileUri;
    private int token;

    public int getDisplayId() {
        return this.displayId;
    }

    public List<String> getFileUris() {
        return this.fileUri;
    }

    public boolean isCanDropped() {
        return this.canDropped;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FwkEventCallback{token=");
        sb.append(this.token);
        sb.append(", displayId=");
        sb.append(this.displayId);
        sb.append(", canDropped=");
        sb.append(this.canDropped);
        sb.append(", fileUri=");
        return StringUtils4.appendObjectChar(sb, this.fileUri, '}');
    }
}
