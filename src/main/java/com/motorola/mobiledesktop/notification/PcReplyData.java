/*
 * Holds a reply's text and whether it was a smart reply. toString renders both inside data:{...},
 * appending the flag through StringUtils4.appendBool.
 */
package com.motorola.mobiledesktop.notification;

import com.motorola.mobiledesktop.StringUtils4;

public class PcReplyData {
    public String reply_content;
    public boolean smart_reply;

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append("data:{")
                .append("reply_content:")
                .append(this.reply_content)
                .append(",smart_reply=");
        return StringUtils4.appendBool(result, "}", this.smart_reply);
    }
}
