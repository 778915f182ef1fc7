package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

/**
 * A contact write run on a database connection (RoomQueryHelper.performBlocking) through one of
 * the contact DAO's adapters: mode 0 deletes the contact, any other mode inserts it. Always
 * returns null.
 */
public final class DispatchAdapter implements Function1 {
    public final int mode;
    public final ContactDao target;
    public final MllContact argument;

    public DispatchAdapter(ContactDao contactDao, MllContact mllContact, int i) {
        this.mode = i;
        this.target = contactDao;
        this.argument = mllContact;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        DbConnection connection = (DbConnection) obj;
        switch (mode) {
            // Mode 0 deletes through the deletion adapter.
            case 0:
                this.target.setFactory.handle(connection, this.argument);
                return null;
            // Any other mode inserts.
            default:
                this.target.listFactory.insert(connection, this.argument);
                return null;
        }
    }
}
