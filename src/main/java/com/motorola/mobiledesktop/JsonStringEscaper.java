package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonStringEscaper {
    public static final String[] ESCAPES;
    public static final byte[] ESCAPE_FLAGS;

    static {
        String[] strArr = new String[93];
        for (int i = 0; i < 32; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append("\\u");
            sb.append(hexDigit(i >> 12));
            sb.append(hexDigit(i >> 8));
            sb.append(hexDigit(i >> 4));
            sb.append(hexDigit(i));
            strArr[i] = sb.toString();
        }
        strArr[34] = "\\\"";
        strArr[92] = "\\\\";
        strArr[9] = "\\t";
        strArr[8] = "\\b";
        strArr[10] = "\\n";
        strArr[13] = "\\r";
        strArr[12] = "\\f";
        ESCAPES = strArr;
        byte[] bArr = new byte[93];
        for (int i2 = 0; i2 < 32; i2++) {
            bArr[i2] = 1;
        }
        bArr[34] = 34;
        bArr[92] = 92;
        bArr[9] = 116;
        bArr[8] = 98;
        bArr[10] = 110;
        bArr[13] = 114;
        bArr[12] = 102;
        ESCAPE_FLAGS = bArr;
    }

    public static final void escapeInto(String value, StringBuilder out) {
        Intrinsics.checkNotNullParameter(value, "value");
        out.append('\"');
        int length = value.length();
        int i = 0;
        // i marks the start of the run not yet copied. At each escapable character the pending run
        // and the escape are appended, so "a<tab>b" becomes "a\tb" in two appends.
        for (int i2 = 0; i2 < length; i2++) {
            char charAt = value.charAt(i2);
            String[] strArr = ESCAPES;
            if (charAt < strArr.length && strArr[charAt] != null) {
                out.append(value, i, i2);
                out.append(strArr[charAt]);
                i = i2 + 1;
            }
        }
        // i stays 0 only when nothing was escaped, because each escape sets i to at least 1; the
        // whole string is then appended at once.
        if (i != 0) {
            out.append(value, i, value.length());
        } else {
            out.append(value);
        }
        out.append('\"');
    }

    public static final char hexDigit(int i) {
        char c;
        int i2 = i & 15;
        if (i2 < 10) {
            c = '0';
        } else {
            c = 'W';
        }
        // Adding 'W' maps 10..15 onto 'a'..'f', since 'W' + 10 is 'a'.
        return (char) (i2 + c);
    }
}
