/*
 * Sets last_used_time on the contact rows matching a lookup key, mobile number and account type,
 * run as a function that receives a database connection.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class UpdateLastUsedTimeTask implements Function1 {
    public final String accountType;
    public final long lastUsedTime;
    public final String lookup;
    public final String mobileNumber;

    /**
     * The argument order differs from the field order: lookup comes first, then the time, number
     * and account type.
     */
    public UpdateLastUsedTimeTask(String lookup, long lastUsedTime, String mobileNumber, String accountType) {
        this.lastUsedTime = lastUsedTime;
        this.lookup = lookup;
        this.mobileNumber = mobileNumber;
        this.accountType = accountType;
    }

    @Override
    public Object invoke(Object c) {
        // A null value is bound as SQL NULL; since the WHERE clause compares with '=', a NULL
        // never equals anything, so such a call updates no rows.
        DbStatement statement = ((DbConnection) c).prepare("UPDATE mll_contacts_table SET last_used_time = ? WHERE lookup = ? and mobileNumber =? and accountType =?");
        try {
            statement.bindLong(1, this.lastUsedTime);
            String lookup = this.lookup;
            if (lookup == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, lookup);
            }
            String mobileNumber = this.mobileNumber;
            if (mobileNumber == null) {
                statement.bindNull(3);
            } else {
                statement.bindText(3, mobileNumber);
            }
            String accountType = this.accountType;
            if (accountType == null) {
                statement.bindNull(4);
            } else {
                statement.bindText(4, accountType);
            }
            // Runs the update once and returns null; the finally block closes the statement even
            // when binding or stepping throws.
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }
}
