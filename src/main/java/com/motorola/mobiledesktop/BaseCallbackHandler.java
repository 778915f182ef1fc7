/*
 * Abstract base that joins SupportDatabase and CallbackHandler and adds no members.
 */
package com.motorola.mobiledesktop;

public abstract class BaseCallbackHandler implements SupportDatabase, CallbackHandler {
}
