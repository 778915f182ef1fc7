/*
 * Evaluates one attribute condition against a FilterInput. matchType picks the operator: 0 is
 * exact, 1 is contains, 2 is ends-with, 3 is not-equal, and any other value is starts-with.
 * getCost, matches and toString all switch on the same matchType, so an out-of-range value acts as
 * ^= in each of them.
 */
package com.motorola.mobiledesktop;

public final class AttributeEvaluator extends BaseAttributeEvaluator {
    /**
     * Fixed at construction; values outside 0–3 fall to the starts-with branch of every switch.
     */
    public final int matchType;

    /**
     * useCase goes only to the base class; nothing in this class reads it.
     */
    public AttributeEvaluator(String attributeName, String value, boolean useCase, int matchType) {
        super(attributeName, value, useCase);
        this.matchType = matchType;
    }

    @Override
    public int getCost() {
        switch (this.matchType) {
            case 0: // =
                return 3;
            case 1: // *=
                return 6;
            case 2: // $=
                return 4;
            case 3: // !=
                return 3;
            default: // ^=
                return 4;
        }
    }

    /**
     * Only the second argument is read and the first FilterInput is ignored. The casts require the
     * base fields to hold Strings.
     */
    @Override
    public boolean matches(FilterInput filterInput, FilterInput input) {
        String attributeValue;
        String expectedValue;
        switch (this.matchType) {
            case 0: // =
                attributeValue = ((String) this.attributeName);
                // A missing attribute fails every operator except !=.
                if (!input.hasAttribute(attributeValue)) {
                    return false;
                }
                // Surrounding whitespace is trimmed and case is ignored, so an attribute value of
                // " Dark " equals an expected value of "dark".
                String inputValue = input.getAttribute(attributeValue).trim();
                expectedValue = (String) this.expectedValue;
                return expectedValue.equalsIgnoreCase(inputValue);
            case 1: // *=
                attributeValue = ((String) this.attributeName);
                if (!input.hasAttribute(attributeValue)) {
                    return false;
                }
                // The contains, ends-with and starts-with branches pass the attribute value
                // through DeviceFeatures.lowerCaseOrEmpty. They compare it with expectedValue as
                // stored, with no trim.
                String containsValue = DeviceFeatures.lowerCaseOrEmpty(input.getAttribute(attributeValue));
                String principal = (String) this.expectedValue;
                return containsValue.contains(principal);
            case 2: // $=
                attributeValue = ((String) this.attributeName);
                if (!input.hasAttribute(attributeValue)) {
                    return false;
                }
                String endsWithValue = DeviceFeatures.lowerCaseOrEmpty(input.getAttribute(attributeValue));
                String suffix = (String) this.expectedValue;
                return endsWithValue.endsWith(suffix);
            case 3: // !=
                attributeValue = ((String) this.attributeName);
                // There is no presence check and no trim here, so a value of " dark " differs from
                // "dark" and the condition holds. If getAttribute yields null, equalsIgnoreCase
                // returns false and the condition also holds.
                String endsValue = input.getAttribute(attributeValue);
                expectedValue = (String) this.expectedValue;
                return !expectedValue.equalsIgnoreCase(endsValue);
            default: // ^=
                attributeValue = ((String) this.attributeName);
                if (!input.hasAttribute(attributeValue)) {
                    return false;
                }
                String startsWithValue = DeviceFeatures.lowerCaseOrEmpty(input.getAttribute(attributeValue));
                expectedValue = (String) this.expectedValue;
                return startsWithValue.startsWith(expectedValue);
        }
    }

    @Override
    public String toString() {
        // Renders as [name op value]; for example, attribute lang, value en and matchType 4 give
        // "[lang^=en]".
        switch (this.matchType) {
            case 0: // =
                return new StringBuilder().append("[").append((String)this.attributeName).append(
                        "=").append((String)this.expectedValue).append("]").toString();

            case 1: // *=
                return new StringBuilder().append("[").append((String)this.attributeName).append(
                        "*=").append((String)this.expectedValue).append("]").toString();
            case 2: // $=
                return new StringBuilder().append("[").append((String)this.attributeName).append(
                        "$=").append((String)this.expectedValue).append("]").toString();
            case 3: // !=
                return new StringBuilder().append("[").append((String)this.attributeName).append(
                        "!=").append((String)this.expectedValue).append("]").toString();
            default: // ^=
                return new StringBuilder().append("[").append((String)this.attributeName).append(
                        "^=").append((String)this.expectedValue).append("]").toString();
        }
    }
}
