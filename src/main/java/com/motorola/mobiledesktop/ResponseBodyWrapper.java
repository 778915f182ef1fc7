/*
 * A final subtype of the model provider base that adds no members.
 */
package com.motorola.mobiledesktop;

public final class ResponseBodyWrapper extends ModelProviderBase {
}
