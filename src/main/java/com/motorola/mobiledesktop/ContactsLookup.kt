/*
 * Reads the Android contacts provider in two ways. queryContacts lists every contact that has a
 * phone number, in display-name order. queryPhoneContacts reads the phone rows of one lookup key,
 * limited to the given account types. It resolves each row through findLookupEntity, which runs a
 * PhoneLookup filter query on the row's normalized number narrowed to the same account type and
 * contact id. It then groups the resulting MimeItems by normalized number. Each query's cursor is
 * closed before its method returns, and the only state the instance keeps is the log tag.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.PhoneLookup
import android.util.Log
import com.motorola.leanbacklauncher.Hilt_LeanbackLauncherApplication

class ContactsLookup(
    private val context: Hilt_LeanbackLauncherApplication,
) {
    /**
     * Log tag for the dev-build debug lines below, built once per instance from a fixed prefix and
     * CodecOptions.tagSuffix().
     */
    private val tag: String = "DC_" + CodecOptions.tagSuffix()

    /**
     * The phone's contacts that have a number, by name: lookup key to ContactItem, selected when an
     * entry of the contact is among [stored].
     */
    fun queryContacts(stored: List<MllContact>): LinkedHashMap<String, ContactItem> {
        // LinkedHashMap keeps the cursor's display-name order; a repeated lookup key would replace
        // the earlier value but keep its first position.
        val contacts = LinkedHashMap<String, ContactItem>()
        val projection = arrayOf(
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
            ContactsContract.Contacts.PHOTO_URI,
        )
        // A null cursor from the resolver yields an empty map rather than an error.
        val cursor = context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, projection,
            ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1", null,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
        ) ?: return contacts
        cursor.use {
            while (it.moveToNext()) {
                val lookUp = it.getString(0)
                // Columns are read by their position in the projection: 0 lookup key, 1 starred, 2
                // display name, 3 photo uri; the selected flag scans stored once per row.
                contacts[lookUp] = ContactItem(lookUp, it.getInt(1), it.getString(2), stored.any { c -> c.lookUp == lookUp }, it.getString(3))
            }
        }
        return contacts
    }

    /**
     * Returns normalized number to MimeItems for one lookup key; an item is flagged as already
     * selected when alreadySelectedMimetypes has an entry with the same lookup key and account
     * type, so every number of that account shares the flag.
     */
    fun queryPhoneContacts(
        context: Context,
        lookUp: String,
        accountTypes: Array<String>,
        alreadySelectedMimetypes: List<MllContact>,
    ): LinkedHashMap<String, ArrayList<MimeItem>> {
        val mimeTypeToMatchingTag = LinkedHashMap<String, ArrayList<MimeItem>>()
        val projection =
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, // contact_id
                "account_type",
                ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER, // normalized_number
            )
        // Builds one placeholder per account type: for ["a", "b"], inputSize falls to 1 then 0,
        // giving "<lookup key column> =? AND (account_type = ? OR account_type = ? )".
        var accountSelection = ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + " =? AND ("
        var inputSize = accountTypes.size
        if (accountTypes.isNotEmpty()) {
            for (j in accountTypes) {
                inputSize--
                if (inputSize > 0) {
                    accountSelection = accountSelection + "account_type = ? OR "
                } else {
                    accountSelection = accountSelection + "account_type = ? )"
                }
            }
        } else {
            // No account types: the bracket closes on a false term, so no row matches.
            accountSelection = accountSelection + "0 )"
        }
        // Argument order matches the placeholders: the lookup key first, then each account type in
        // array order.
        val selectionArgs = arrayOf(lookUp, *accountTypes)
        // A null from query fails this cast before the try, so that exception reaches the caller
        // instead of being printed.
        val cursor =
            context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection,
                accountSelection,
                selectionArgs,
                null,
            ) as Cursor

        try {
            while (cursor.moveToNext()) {
                val contactIdColumnIndex =
                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val accountTypeColumnIndex =
                    cursor.getColumnIndexOrThrow("account_type")
                val normalizedNumberIndex =
                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER)
                val contactId = cursor.getString(contactIdColumnIndex)
                val accountType = cursor.getString(accountTypeColumnIndex)
                val normalizedNumber = cursor.getString(normalizedNumberIndex)
                // A row without a normalized number is skipped; another null column fails here, the
                // catch below ends the loop and the rows read so far are still returned.
                val unChangedEntity = LookupEntity(contactId!!, normalizedNumber ?: continue, accountType!!)
                if (BuildFlags.isDevBuild) {
                    Log.d(tag, "UnChangedEntity: $unChangedEntity")
                }

                // Rows that the PhoneLookup query cannot resolve are dropped.
                val updatedItem = findLookupEntity(context, unChangedEntity) ?: continue
                var isMllContactItemAlreadyInDb = false

                for (contact in alreadySelectedMimetypes) {
                    if (contact.lookUp == lookUp && contact.accountType == accountType) {
                        isMllContactItemAlreadyInDb = true
                        break
                    }
                }
                if (BuildFlags.isDevBuild) {
                    Log.d(tag, "MimeItems: $updatedItem, $normalizedNumber, $contactId, $accountType")
                }
                val mimeTypeList: ArrayList<MimeItem>
                val item = MimeItem(updatedItem, contactId, accountType, isMllContactItemAlreadyInDb)
                // Duplicates under one number are detected with MimeItem's equals; putting the
                // list back keeps the key's first position.
                if (mimeTypeToMatchingTag.containsKey(normalizedNumber)) {
                    mimeTypeList = mimeTypeToMatchingTag[normalizedNumber]!!
                    if (!mimeTypeList.contains(item)) {
                        mimeTypeList.add(item)
                    }
                } else {
                    mimeTypeList = arrayListOf(item)
                }
                mimeTypeToMatchingTag[normalizedNumber] = mimeTypeList
            }
            if (BuildFlags.isDevBuild) {
                Log.d(tag, mimeTypeToMatchingTag.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }

        return mimeTypeToMatchingTag
    }

    /**
     * Resolves the number in data4 through the PhoneLookup filter URI, keeping only rows of the
     * same account type and contact id; when several rows match, the last one wins, and null means
     * no match or a failure before the first row.
     */
    fun findLookupEntity(
        context: Context,
        unChangedEntity: LookupEntity,
    ): PhoneLookupItem? {
        var updatedItem: PhoneLookupItem? = null
        val projection =
            arrayOf(
                PhoneLookup.LOOKUP_KEY, // lookup key
                PhoneLookup.DISPLAY_NAME, // name
                PhoneLookup.PHOTO_URI, // photo uri
            )
        val selection = "account_type = ? AND contact_id = ? "
        val selectionArgs = arrayOf(unChangedEntity.accountType, unChangedEntity.contactId)

        val cursor =
            context.getContentResolver().query(
                Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(unChangedEntity.data4)),
                projection,
                selection,
                selectionArgs,
                null,
            ) as Cursor
        try {
            while (cursor.moveToNext()) {
                val lookupIndex = cursor.getColumnIndexOrThrow(PhoneLookup.LOOKUP_KEY)
                val nameColumnIndex = cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME)
                val photoIndex = cursor.getColumnIndexOrThrow(PhoneLookup.PHOTO_URI)
                val lookupKey = cursor.getString(lookupIndex)
                val name = cursor.getString(nameColumnIndex)
                val photo = cursor.getString(photoIndex)
                // A null lookup key or name throws here; the catch keeps any item built from an
                // earlier row.
                updatedItem = PhoneLookupItem(lookupKey!!, name!!, photo)
                if (BuildFlags.isDevBuild) {
                    Log.d(tag, "updatedMllEntity: $updatedItem")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }

        return updatedItem
    }
}
