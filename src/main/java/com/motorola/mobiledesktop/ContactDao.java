package com.motorola.mobiledesktop;

/**
 * The Room DAO of the contacts database (MllContactsDatabase.getContactDao()): mll_contacts_table.
 * Its queries and writes are op classes run through RoomQueryHelper on database; each op reads
 * the database and this DAO's adapters from here. MllContactsDatabase_Impl wires the fields.
 */
public final class ContactDao {
    /** The MllContactsDatabase_Impl this DAO was made by; callers cast it back. */
    public Object database;
    /** Insert adapter of mll_contacts_table rows (ListFactory kind 8). */
    public ListFactory listFactory;
    /** Deletion adapter of mll_contacts_table rows (SetFactory kind 4). */
    public SetFactory setFactory;
}
