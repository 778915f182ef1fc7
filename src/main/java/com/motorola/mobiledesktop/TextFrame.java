/*
 * A data frame whose validation, for kind 2, requires the payload to be valid UTF-8.
 */
package com.motorola.mobiledesktop;

public final class TextFrame extends DataFrame {
    public final int kind;

    public TextFrame(int type, int kind) {
        super(type, 1);
        this.kind = kind;
    }

    @Override
    public void validate() throws CodedException2 {
        // Kind 2 skips the base check and only tests UTF-8, failing with code 1007; other kinds
        // use DataFrame's validation.
        switch (this.kind) {
            default: {
                super.validate();
                return;
            }
            case 2: 
        }
        if (!Utf8Util.isValidUtf8(this.payload)) {
            throw new CodedException2(1007, "Received text is no valid utf8 string!");
        }
    }
}
