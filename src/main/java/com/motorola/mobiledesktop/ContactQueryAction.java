package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

/**
 * A contact DAO write run on a database connection (RoomQueryHelper.performBlocking), keyed by a
 * contact's lookup key and account type. Kind 1 (LaunchCountIncrement): the contact was launched,
 * so its launch count goes up by one and its last used time becomes now (the launcher's last used
 * item reads it). Always returns null.
 */
public final class ContactQueryAction implements Function1 {
    public final String lookUp;
    public final String accountType;
    public final int kind;

    public ContactQueryAction(String lookUp, String accountType, int kind) {
        this.lookUp = lookUp;
        this.accountType = accountType;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 1:
                DbStatement statement = ((DbConnection) obj).prepare(
                        "UPDATE mll_contacts_table SET mll_launch_count = mll_launch_count + 1, last_used_time = ? WHERE lookUp = ? AND accountType = ?");
                try {
                    statement.bindLong(1, System.currentTimeMillis());
                    ListFactory.bindNullable(statement, 2, this.lookUp);
                    ListFactory.bindNullable(statement, 3, this.accountType);
                    statement.step();
                    return null;
                } finally {
                    statement.close();
                }
            default:
                throw new IllegalStateException("no contact write for kind " + this.kind);
        }
    }
}
