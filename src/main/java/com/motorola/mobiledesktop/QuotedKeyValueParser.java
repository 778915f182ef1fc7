/*
 * Loading this class adds one ItemSelectionListener to the shared ListenerHost listener list.
 */
package com.motorola.mobiledesktop;

import java.util.regex.Pattern;

public abstract class QuotedKeyValueParser extends ListenerHost {
    public static final int DEFAULT_INDEX = 0;

    static {
        Pattern.quote("=");
        ListenerHost.listeners.add(new ItemSelectionListener());
    }
}
