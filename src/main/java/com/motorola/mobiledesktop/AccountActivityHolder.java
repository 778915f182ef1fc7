/*
 * Wraps one AccountActivity, set once in the constructor and exposed through a final public field.
 */
package com.motorola.mobiledesktop;

import com.motorola.readyfor.account.AccountActivity;

public final class AccountActivityHolder {
    public final AccountActivity activity;

    public AccountActivityHolder(AccountActivity accountActivity) {
        this.activity = accountActivity;
    }
}
