/*
 * Holds a function name, IME bounds text, a result message, content text and a version number,
 * with a toString that quotes each string field.
 */
package com.motorola.mobiledesktop.smartshare.bean;

import com.motorola.mobiledesktop.ProviderUtils;

public class ScreenVisibleContent {
    public String funcName;
    public String imeBounds;
    public String result_msg;
    public String content;
    /**
     * Printed last by toString, unquoted and appended through a helper.
     */
    public long version;

    @Override
    public String toString() {
        return ProviderUtils.appendLongChar(new StringBuilder("ScreenVisibleContent{funcName='").append(funcName).append("', imeBounds='").append(imeBounds).append("', result_msg='").append(result_msg).append("', content='").append(content).append("', version="), version, '}');
    }
}
