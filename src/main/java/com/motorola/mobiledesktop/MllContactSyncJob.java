/*
 * Checks each stored contact against the phone's current contacts and publishes the contacts that
 * remain. As a coroutine body, create builds a new instance with the same four dependencies and
 * invoke runs it at once; all the work is in invokeSuspend. Each stored contact is deleted,
 * updated from a matching phone entry, or found again through findLookupEntity and rewritten, and
 * only the contacts that remain become list items. The view model's contacts flag is reset first
 * and raised when a lookup fails, and the sorted item list is set only after the loop.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class MllContactSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Store of saved contacts: read once per run, and each entry is deleted, saved back, or both.
     */
    public final MllContactsRepository contactSource;
    /**
     * Supplies the log tag, receives both state values and builds the list item for each contact
     * that is kept.
     */
    public final AppsViewModel repository;
    public final ContactsLookup contactQuery;
    public final Context context;

    public MllContactSyncJob(MllContactsRepository mllContactsRepository, AppsViewModel appsViewModel, ContactsLookup contactsLookup, Context context, Continuation continuation2) {
        super(2, continuation2);
        this.contactSource = mllContactsRepository;
        this.repository = appsViewModel;
        this.contactQuery = contactsLookup;
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each launch gets its own instance holding the same dependencies and the continuation it
        // is given.
        MllContactSyncJob mllContactSyncJob = new MllContactSyncJob(this.contactSource, this.repository, this.contactQuery, this.context, continuation2);
        return mllContactSyncJob;
    }

    @Override
    public final Object invoke(Object scope, Object continuation2) {
        MllContactSyncJob mllContactSyncJob = (MllContactSyncJob) create((CoroutineScope) scope, (Continuation) continuation2);
        Unit unitValue = Unit.INSTANCE;
        // invokeSuspend makes no suspending calls, so the whole sync finishes inside invoke and
        // Unit is returned directly.
        mllContactSyncJob.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure, before any contact is
        // touched.
        ResultKt.throwOnFailure(result);
        MllContactsRepository mllContactsRepository = this.contactSource;
        List allContacts = mllContactsRepository.getAllContacts();
        AppsViewModel pacedLauncherViewModel = this.repository;
        Log.i(pacedLauncherViewModel.getTAG(), "getAllMllLiveContacts:" + allContacts.size());
        ArrayList arrayList = new ArrayList();
        // Cleared before the loop and raised only when a lookup fails; deletions for uninstalled
        // packages leave it false.
        pacedLauncherViewModel.getContactsState().setValue(Boolean.FALSE);
        Iterator it = allContacts.iterator();
        while (it.hasNext()) {
            MllContact listItem = (MllContact) it.next();
            // The query gets this contact's lookup key and a one-element array holding its account
            // type.
            String[] strArr = {listItem.accountType};
            String str = listItem.lookUp;
            ArrayList arrayList2 = new ArrayList();
            Context context = this.context;
            ContactsLookup contactsLookup = this.contactQuery;
            LinkedHashMap queryPhoneContacts = contactsLookup.queryPhoneContacts(context, str, strArr, arrayList2);
            boolean isEmpty = queryPhoneContacts.isEmpty();
            String tag = pacedLauncherViewModel.getTAG();
            String str2 = listItem.accountType;
            // An empty result deletes the contact only if no package named by its account type is
            // installed; if one is installed, the contact goes on to the lookup step below.
            if (isEmpty) {
                PackageManager packageManager = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "getPackageManager(...)");
                if (!AppModeUtils.isPackageInstalled(packageManager, str2)) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(tag, "Contact change DELETED uninstalled for: " + listItem);
                    }
                    mllContactsRepository.deleteContact(listItem);
                    continue;
                }
            }
            boolean isEmpty2 = queryPhoneContacts.isEmpty();
            String str3 = listItem.mobileNumber;
            // Only the phone entries under this item's normalized number are compared.
            if (!isEmpty2 && queryPhoneContacts.keySet().contains(str3)) {
                // First pass: is any entry under this number owned by the contact's package? If
                // none is, the contact goes on to the lookup step.
                Iterator it2 = ((Iterable) queryPhoneContacts.get(str3)).iterator();
                Object obj;
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    if (((MimeItem) obj).packageName.equals(str2)) {
                        break;
                    }
                }
                if (obj != null) {
                    // The stored name is compared with every entry under the number, not only the
                    // one from the contact's own package.
                    Iterator it3 = ((ArrayList) queryPhoneContacts.get(str3)).iterator();
                    Object obj2;
                    while (true) {
                        if (!it3.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        Object next = it3.next();
                        if (((MimeItem) next).item.displayName.equals(listItem.displayName)) {
                            obj2 = next;
                            break;
                        }
                    }
                    // The photo is compared only after a name match; Intrinsics.areEqual treats
                    // two null URIs as equal, and if no entry has the same photo, the first
                    // entry's photo is copied.
                    if (obj2 != null) {
                        Iterator it4 = ((ArrayList) queryPhoneContacts.get(str3)).iterator();
                        Object obj3;
                        while (true) {
                            if (!it4.hasNext()) {
                                obj3 = null;
                                break;
                            }
                            obj3 = it4.next();
                            if (Intrinsics.areEqual(((MimeItem) obj3).item.photoUri, listItem.photoUri)) {
                                break;
                            }
                        }
                        if (obj3 == null) {
                            if (BuildFlags.isDevBuild) {
                                Log.d(tag, "Contact change updated photo for: " + listItem.displayName + ", " + str2);
                            }
                            listItem.photoUri = ((MimeItem) ((ArrayList) queryPhoneContacts.get(str3)).get(0)).item.photoUri;
                        }
                    } else {
                        if (BuildFlags.isDevBuild) {
                            Log.d(tag, "Contact change updated name for: " + listItem.displayName + ", " + str2);
                        }
                        // Example: stored name "Ann", and the only entry under the number is from
                        // the same package and named "Anna": the name becomes "Anna" and the photo
                        // is not compared on this run.
                        listItem.displayName = ((MimeItem) ((ArrayList) queryPhoneContacts.get(str3)).get(0)).item.displayName;
                    }
                    // Saved back whether or not a field changed, then added to the published list.
                    mllContactsRepository.insertContact(listItem);
                    arrayList.add(pacedLauncherViewModel.buildContactItem(listItem));
                    continue;
                }
            }
            // No matching phone contact for this package: resolve it again by lookup.
            PhoneLookupItem phoneEntity = contactsLookup.findLookupEntity(context, new LookupEntity(listItem.rawContactId, str3, str2));
            // The lookup found nothing, so the contact is removed and the flag is raised for the
            // view model.
            if (phoneEntity == null) {
                if (BuildFlags.isDevBuild) {
                    Log.d(tag, "Contact change DELETED lookup for: " + listItem);
                }
                pacedLauncherViewModel.getContactsState().setValue(Boolean.TRUE);
                mllContactsRepository.deleteContact(listItem);
                continue;
            }
            if (BuildFlags.isDevBuild) {
                Log.d(tag, "Contact change UPDATED lookup for: " + listItem);
            }
            // The old record is removed and the contact is inserted again with the lookup key,
            // name and photo from the lookup result; the number and account type stay the same.
            mllContactsRepository.deleteContact(listItem);
            listItem.lookUp = phoneEntity.lookUp;
            listItem.displayName = phoneEntity.displayName;
            listItem.photoUri = phoneEntity.photoUri;
            mllContactsRepository.insertContact(listItem);
            arrayList.add(pacedLauncherViewModel.buildContactItem(listItem));
        }
        // The list holds only contacts that were kept; it is sorted with SwitchComparator(14) and
        // set once, after every contact has been handled.
        pacedLauncherViewModel.getContactItemsState().setValue(kotlin.collections.CollectionsKt.sortedWith(arrayList, new SwitchComparator(14)));
        return Unit.INSTANCE;
    }
}
