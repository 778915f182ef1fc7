/*
 * Abstract request base built from a StreamWrapper: the constructor hands the wrapper to
 * SheetConfig, keeps it, takes its input stream when it has one, and sets charset, flags and mode
 * to fixed defaults. equals and hashCode cover the superclass state and then every field of this
 * class with null-safe checks, so two requests are equal only when all settings, attached objects
 * and collections match. The fields that stay mutable (stream, isEnabled, headers,
 * responseListener, file, itemList, pendingItems) take part in both methods, so changing one after
 * the request is stored in a hash-based collection changes its hash.
 */
package com.motorola.mobiledesktop;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public abstract class BaseFileRequest extends SheetConfig {
    public final Boolean isActive;
    public final StreamWrapper builder;
    public InputStream stream;
    public final CompositeKey byteBuffer;
    public Boolean isEnabled;
    public final Charset charset;
    public final int mode;
    public SpreadsheetFileType headers;
    public Controller2 responseListener;
    public final Boolean isCompressed;
    public File file;
    public final Boolean isVerbose;
    public List itemList;
    public ArrayList pendingItems;
    public final HashSet seenKeys;
    public final HashSet tags;

    public BaseFileRequest(StreamWrapper builder) {
        // The superclass receives the same wrapper and null for its second argument.
        super(builder, null);
        this.builder = builder;

        // The wrapper's stream replaces this.stream only when it is non-null; otherwise stream is
        // left as it was.
        InputStream replacement = builder.stream;
        if (replacement != null) {
            this.stream = replacement;
        }

        // The JVM default charset is used, so decoding depends on the platform the code runs on.
        this.charset = Charset.defaultCharset();
        this.isCompressed = Boolean.FALSE;
        this.isActive = Boolean.TRUE;
        this.mode = 1;
        // isVerbose takes the same Boolean as isActive, so both are TRUE after construction.
        this.isVerbose = this.isActive;
        // Each request gets its own empty key and sets, and equals compares them by content rather
        // than by reference.
        this.byteBuffer = new CompositeKey();
        this.seenKeys = new HashSet();
        this.tags = new HashSet();
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BaseFileRequest)) {
            return false;
        } else {
            BaseFileRequest other = (BaseFileRequest)o;
            // Asking the other object whether it accepts this one keeps equals symmetric when a
            // subclass narrows canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else {
                // Each reference field follows the same rule: two nulls match, a single null
                // fails, and otherwise the field's own equals decides.
                Boolean this$isCompressed = this.isCompressed;
                Boolean other$isCompressed = other.isCompressed;
                if (this$isCompressed == null) {
                    if (other$isCompressed != null) {
                        return false;
                    }
                } else if (!this$isCompressed.equals(other$isCompressed)) {
                    return false;
                }

                Boolean this$isActive = this.isActive;
                Boolean other$isActive = other.isActive;
                if (this$isActive == null) {
                    if (other$isActive != null) {
                        return false;
                    }
                } else if (!this$isActive.equals(other$isActive)) {
                    return false;
                }

                Boolean this$isVerbose = this.isVerbose;
                Boolean other$isVerbose = other.isVerbose;
                if (this$isVerbose == null) {
                    if (other$isVerbose != null) {
                        return false;
                    }
                } else if (!this$isVerbose.equals(other$isVerbose)) {
                    return false;
                }

                Boolean this$isEnabled = this.isEnabled;
                Boolean other$isEnabled = other.isEnabled;
                if (this$isEnabled == null) {
                    if (other$isEnabled != null) {
                        return false;
                    }
                } else if (!this$isEnabled.equals(other$isEnabled)) {
                    return false;
                }

                StreamWrapper this$builder = this.builder;
                StreamWrapper other$builder = other.builder;
                if (this$builder == null) {
                    if (other$builder != null) {
                        return false;
                    }
                } else if (!this$builder.equals(other$builder)) {
                    return false;
                }

                // Streams are compared with their own equals, which is identity unless the stream
                // class overrides it, so two requests holding different stream objects are
                // unequal.
                InputStream this$stream = this.stream;
                InputStream other$stream = other.stream;
                if (this$stream == null) {
                    if (other$stream != null) {
                        return false;
                    }
                } else if (!this$stream.equals(other$stream)) {
                    return false;
                }

                Charset this$charset = this.charset;
                Charset other$charset = other.charset;
                if (this$charset == null) {
                    if (other$charset != null) {
                        return false;
                    }
                } else if (!this$charset.equals(other$charset)) {
                    return false;
                }

                int this$mode = this.mode;
                int other$mode = other.mode;
                // A mode of 0 matches only 0; any other mode, including the 1 set by the
                // constructor, is compared through StringUtils4.matches.
                if (this$mode == 0) {
                    if (other$mode != 0) {
                        return false;
                    }
                } else if (!StringUtils4.matches(this$mode, other$mode)) {
                    return false;
                }

                SpreadsheetFileType this$headers = this.headers;
                SpreadsheetFileType other$headers = other.headers;
                if (this$headers == null) {
                    if (other$headers != null) {
                        return false;
                    }
                } else if (!this$headers.equals(other$headers)) {
                    return false;
                }

                Controller2 this$responseListener = this.responseListener;
                Controller2 other$responseListener = other.responseListener;
                if (this$responseListener == null) {
                    if (other$responseListener != null) {
                        return false;
                    }
                } else if (!this$responseListener.equals(other$responseListener)) {
                    return false;
                }

                CompositeKey this$byteBuffer = this.byteBuffer;
                CompositeKey other$byteBuffer = other.byteBuffer;
                if (this$byteBuffer == null) {
                    if (other$byteBuffer != null) {
                        return false;
                    }
                } else if (!this$byteBuffer.equals(other$byteBuffer)) {
                    return false;
                }

                // File equality compares abstract pathnames, not the contents on disk.
                File this$file = this.file;
                File other$file = other.file;
                if (this$file == null) {
                    if (other$file != null) {
                        return false;
                    }
                } else if (!this$file.equals(other$file)) {
                    return false;
                }

                HashSet this$seenKeys = this.seenKeys;
                HashSet other$seenKeys = other.seenKeys;
                if (this$seenKeys == null) {
                    if (other$seenKeys != null) {
                        return false;
                    }
                } else if (!this$seenKeys.equals(other$seenKeys)) {
                    return false;
                }

                ArrayList this$pendingItems = this.pendingItems;
                ArrayList other$pendingItems = other.pendingItems;
                if (this$pendingItems == null) {
                    if (other$pendingItems != null) {
                        return false;
                    }
                } else if (!this$pendingItems.equals(other$pendingItems)) {
                    return false;
                }

                List this$itemList = this.itemList;
                List other$itemList = other.itemList;
                if (this$itemList == null) {
                    if (other$itemList != null) {
                        return false;
                    }
                } else if (!this$itemList.equals(other$itemList)) {
                    return false;
                }

                HashSet this$tags = this.tags;
                HashSet other$tags = other.tags;
                // The tag sets are checked last, and their comparison is the result once every
                // earlier field has matched.
                return this$tags == null ? other$tags == null : this$tags.equals(other$tags);
            }
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result = result * 59 + fieldHash, with 43 standing in for
        // null; with isCompressed FALSE and isActive TRUE, the first steps add Boolean hashes 1237
        // and then 1231.
        int result = super.hashCode() * 59;
        Boolean flag = this.isCompressed;
        result += flag == null ? 43 : flag.hashCode();
        result *= 59;
        flag = this.isActive;
        result += flag == null ? 43 : flag.hashCode();
        result *= 59;
        flag = this.isVerbose;
        result += flag == null ? 43 : flag.hashCode();
        // isEnabled is never set by the constructor, so it adds 43 until it is assigned.
        result = result * 59 + (this.isEnabled == null ? 43 : this.isEnabled.hashCode());
        result *= 59;
        StreamWrapper builder = this.builder;
        result += builder == null ? 43 : builder.hashCode();
        result *= 59;
        InputStream stream = this.stream;
        result += stream == null ? 43 : stream.hashCode();
        result *= 59;
        // constant term
        result += 43;
        result *= 59;
        Charset charset = this.charset;
        result += charset == null ? 43 : charset.hashCode();
        result *= 59;
        int mode = this.mode;
        // A mode of 0 adds 43, the same marker used for nulls, while mode 1 goes through
        // StringUtils4.hash.
        result += mode == 0 ? 43 : StringUtils4.hash(mode);
        SpreadsheetFileType headers = this.headers;
        // headers, and file below, are combined through HashHelper.combine, which receives the
        // running result times 59, the field hash, and the multiplier and null marker.
        result = HashHelper.combine(result * 59, headers == null ? 43 : headers.hashCode(), 59, 43);
        Controller2 responseListener = this.responseListener;
        result = result * 59 + (responseListener == null ? 43 : responseListener.hashCode());
        CompositeKey byteBuffer = this.byteBuffer;
        result = result * 59 + (byteBuffer == null ? 43 : byteBuffer.hashCode());
        File file = this.file;
        result = HashHelper.combine(result * 59, file == null ? 43 : file.hashCode(), 59, 43);
        HashSet seenKeys = this.seenKeys;
        result = result * 59 + (seenKeys == null ? 43 : seenKeys.hashCode());
        ArrayList pendingItems = this.pendingItems;
        result = result * 59 + (pendingItems == null ? 43 : pendingItems.hashCode());
        List itemList = this.itemList;
        result = result * 59 + (itemList == null ? 43 : itemList.hashCode());
        HashSet tags = this.tags;
        return result * 59 + (tags == null ? 43 : tags.hashCode());
    }
}
