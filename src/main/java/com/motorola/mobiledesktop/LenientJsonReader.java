package com.motorola.mobiledesktop;

public final class LenientJsonReader extends AppStreamManager2 {
    // Skips whitespace as well as // line comments and /* */ block comments
    @Override // com.motorola.mobiledesktop.AppStreamManager2
    public final int skipWhitespaces() {
        char peek;
        int length = this.currentPosition;
        if (length == -1) {
            return length;
        }
        while (true) {
            String str = (String) this.source;
            if (length >= str.length()) {
                break;
            }
            char charAt = str.charAt(length);
            if (charAt != ' ' && charAt != '\n' && charAt != '\r' && charAt != '\t') {
                // A slash in the last position cannot start a comment, so scanning stops and the
                // slash is left for the token methods.
                if (charAt != '/' || length + 1 >= str.length()) {
                    break;
                }
                peek = str.charAt(length + 1);
                if (peek == '*') {
                    int indexOfEnd = StringSearch.indexOfString(str, "*/", length + 2, false, 4);
                    if (indexOfEnd == -1) {
                        // On an unterminated block comment the position is moved to the end of the
                        // string before the error is reported.
                        this.currentPosition = str.length();
                        fail(this, "Expected end of the block comment: \"*/\", but had EOF instead", 0, null, 6);
                        throw null;
                    }
                    length = indexOfEnd + 2;
                } else if (peek != '/') {
                    // A slash followed by anything other than * or / is not a comment and is left
                    // as a token.
                    break;
                } else {
                    // A line comment runs to the newline, which is consumed too; without a newline
                    // it runs to the end of input.
                    int indexOfEnd = StringSearch.indexOfChar(str, '\n', length + 2, false, 4);
                    if (indexOfEnd != -1) {
                        length = indexOfEnd + 1;
                    } else {
                        length = str.length();
                    }
                }
            } else {
                length++;
            }
        }
        this.currentPosition = length;
        return length;
    }

    @Override // com.motorola.mobiledesktop.AppStreamManager2
    public final boolean canConsumeValue() {
        int i = skipWhitespaces();
        String str = (String) this.source;
        if (i >= str.length() || i == -1) {
            return false;
        }
        char c = str.charAt(i);
        // Separators and closing brackets mean no value follows here, and so does end of input.
        return (c == ',' || c == ':' || c == ']' || c == '}') ? false : true;
    }

    @Override // com.motorola.mobiledesktop.AppStreamManager2
    public final byte consumeNextToken() {
        int i = skipWhitespaces();
        String str = (String) this.source;
        if (i < str.length() && i != -1) {
            char c = str.charAt(i);
            // Consumes the character before classifying it.
            this.currentPosition = i + 1;
            return ByteArrayUtils.tokenClassOf(c);
        }
        return (byte) 10;
    }

    @Override // com.motorola.mobiledesktop.AppStreamManager2
    public final void consumeExpectedToken(char c) {
        int i = skipWhitespaces();
        String str = (String) this.source;
        // At end of input the position becomes -1 before the error, so later calls also see an
        // exhausted reader.
        if (i >= str.length() || i == -1) {
            this.currentPosition = -1;
            unexpectedToken(c);
            throw null;
        }
        char c2 = str.charAt(i);
        // The position moves past the character whether or not it matches the expected one.
        this.currentPosition = i + 1;
        if (c2 != c) {
            unexpectedToken(c);
            throw null;
        }
    }

    @Override // com.motorola.mobiledesktop.AppStreamManager2
    public final byte peekNextToken() {
        int i = skipWhitespaces();
        String str = (String) this.source;
        if (i < str.length() && i != -1) {
            // Stores the position after skipped whitespace but does not consume the character, so
            // a following consume reads the same token.
            this.currentPosition = i;
            return ByteArrayUtils.tokenClassOf(str.charAt(i));
        }
        return (byte) 10;
    }

    public LenientJsonReader(String source) {
        super(source);
    }
}
