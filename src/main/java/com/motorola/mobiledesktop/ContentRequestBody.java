/*
 * Request body whose behaviour depends on stitching. With 0, content is a media-type String that
 * is parsed when contentType is called, and source is returned cast to km7. With any other value,
 * content already is an lz5 and source is returned as is. contentLength returns length on both
 * paths.
 */
package com.motorola.mobiledesktop;

import java.util.regex.Pattern;

public final class ContentRequestBody extends xw7 {
    public final Object content;
    public final long length;
    public final k70 source;
    /**
     * Only 0 is treated specially; every other value takes the default branches.
     */
    public final int stitching;

    public ContentRequestBody(Object obj, long j, k70 source, int i) {
        super();
        this.stitching = i;
        this.content = obj;
        this.length = j;
        this.source = source;
    }

    @Override
    public final long contentLength() {
        switch (this.stitching) {
            case 0:
                return this.length;
            default:
                return this.length;
        }
    }

    @Override
    public final lz5 contentType() {
        switch (this.stitching) {
            case 0:
                // Content that is not a String throws ClassCastException here; null content yields
                // a null content type instead of parsing.
                String str = (String) this.content;
                if (str != null) {
                    Pattern pattern = lz5.d;
                    return AbstractEcPoint.parseMediaType(str);
                }
                return null;
            default:
                return (lz5) this.content;
        }
    }

    @Override
    public final k70 source() {
        switch (this.stitching) {
            case 0:
                // A source that is not a km7 fails this cast with ClassCastException.
                return (km7) this.source;
            default:
                return this.source;
        }
    }
}
