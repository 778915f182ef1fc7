/*
 * Matches an option against the responses in a request and copies the matching response's value
 * and value type onto the option. When the request is enabled, the option comes back untouched.
 * Otherwise the first response matching by index, or by name when the index does not match, fills
 * the option, which is then returned; null means nothing matched.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;
import kotlin.text.StringsKt;

public abstract class SelectionMatcher {
    public static final Logger LOG = LoggerFactory.getLogger(SelectionMatcher.class);

    public static ConnectParams matchOption(ConnectParams option, MatchSource matchCriteria) {
        RequestHolder holder = (RequestHolder) matchCriteria;
        BaseFileRequest request = holder.request;
        if (request.isEnabled) {
            return option;
        }
        for (ConnectParams response : (List<ConnectParams>) request.itemList) {
            if (response == null) {
                continue;
            }
            Integer responseId = response.index;
            String responseTitle = response.name;
            if (responseId == null && responseTitle == null) {
                if (LOG.isDebugEnabled()) {
                    LOG.debug("The first is read by default.");
                }
                // A response with neither index nor name gets index 0, written into the request's
                // list in place, so it can match the option at index 0.
                response.index = Integer.valueOf(0);
            }
            responseId = response.index;
            boolean isMatch = responseId != null && responseId.equals(option.index);
            // A null or blank name never matches by name. With trimWhitespace on, ' Home ' and
            // 'Home' match.
            if (!isMatch && responseTitle != null && !StringsKt.isBlank(responseTitle)) {
                boolean trimNames = holder.request.options.trimWhitespace;
                String optionTitle = option.name;
                if (trimNames) {
                    responseTitle = responseTitle.trim();
                    optionTitle = optionTitle.trim();
                }
                isMatch = responseTitle.equals(optionTitle);
            }
            if (isMatch) {
                option.value = response.value;
                option.valueType = response.valueType;
                return option;
            }
        }
        return null;
    }

}
