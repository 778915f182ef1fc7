package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.motorola.message.beans.ContactBean;
import com.motorola.message.beans.SimCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Contacts and SIM numbers for the message sync (tag "ContactUtils"): the phone's contacts with
 * their numbers as ContactBeans (peers above version 2.0 also get note and e-mail), one contact
 * by id, the snapshot MessageService keeps, and the active SIMs' numbers. Every query takes its
 * values as selection arguments.
 */
public final class ContactUtils {
    private static final String TAG = "ContactUtils";

    private ContactUtils() {
    }

    /** Every contact with at least one number, with note and e-mail. */
    public static ArrayList getContacts(Context context) {
        ArrayList<ContactBean> result = new ArrayList<>(readContacts(context, null).values());
        for (ContactBean bean : result) {
            fillDetails(context.getContentResolver(), bean);
        }
        return result;
    }

    /** Every contact with at least one number: id, numbers and name only. */
    public static ArrayList getContactsLegacy(Context context) {
        return new ArrayList<>(readContacts(context, null).values());
    }

    /** The contact with this id, with note and e-mail, or null when it has no number or is gone. */
    public static ContactBean getContactById(int id, Context context) {
        ContactBean bean = readContacts(context, String.valueOf(id)).get(id);
        if (bean != null) {
            fillDetails(context.getContentResolver(), bean);
        }
        return bean;
    }

    /** The snapshot of the contacts (id as text to its ContactBean) taken when the service starts. */
    public static HashMap loadContacts(Context context) {
        HashMap result = new HashMap();
        for (ContactBean bean : readContacts(context, null).values()) {
            result.put(String.valueOf(bean.id), bean);
        }
        return result;
    }

    /** The active SIMs: subscription id, slot, number and country. */
    public static ArrayList getSimCardInfo(Context context) {
        ArrayList<SimCardInfo> result = new ArrayList<>();
        SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (manager == null) {
            return result;
        }
        try {
            List<SubscriptionInfo> infos = manager.getActiveSubscriptionInfoList();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    result.add(new SimCardInfo(info.getSubscriptionId(), info.getSimSlotIndex(),
                            String.valueOf(info.getNumber()), info.getCountryIso()));
                }
            }
        } catch (SecurityException e) {
            MotoDesktopLog.warnNoDetail(TAG, "getSimCardInfo: " + e);
        }
        return result;
    }

    /** Contacts by id with their numbers; only the given contact when contactId is not null. */
    private static LinkedHashMap<Integer, ContactBean> readContacts(Context context, String contactId) {
        LinkedHashMap<Integer, ContactBean> contacts = new LinkedHashMap<>();
        String selection = contactId == null ? null : ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";
        String[] args = contactId == null ? null : new String[]{contactId};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                selection, args, ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) {
            if (cursor == null) {
                return contacts;
            }
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                ContactBean bean = contacts.get(id);
                if (bean == null) {
                    bean = new ContactBean(id, new ArrayList<>(), cursor.getString(1));
                    contacts.put(id, bean);
                }
                String number = cursor.getString(2);
                if (number != null && !bean.phone.contains(number)) {
                    bean.phone.add(number);
                }
            }
        } catch (SecurityException e) {
            MotoDesktopLog.warnNoDetail(TAG, "readContacts: " + e);
        }
        return contacts;
    }

    private static void fillDetails(ContentResolver resolver, ContactBean bean) {
        try (Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1},
                ContactsContract.Data.CONTACT_ID + "=? AND (" + ContactsContract.Data.MIMETYPE + "=? OR "
                        + ContactsContract.Data.MIMETYPE + "=?)",
                new String[]{String.valueOf(bean.id), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                if (ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE.equals(cursor.getString(0))) {
                    bean.note = cursor.getString(1);
                } else if (bean.email == null) {
                    bean.email = cursor.getString(1);
                }
            }
        } catch (SecurityException e) {
            MotoDesktopLog.warnNoDetail(TAG, "fillDetails: " + e);
        }
    }
}
