/*
 * Text holder whose string form wraps the inherited text between the CDATA start and end markers.
 */
package com.motorola.mobiledesktop;

public final class CDataText extends TextHolder {
    public CDataText(int i) {
        super(i);
    }

    @Override
    public final String toString() {
        return LogFormatter2.appendAndBuild(new StringBuilder("<![CDATA["), this.text, "]]>");
    }
}
