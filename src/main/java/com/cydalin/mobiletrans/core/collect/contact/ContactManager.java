package com.cydalin.mobiletrans.core.collect.contact;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.collect.contact.bean.GroupEntity;
import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the device's contacts through ContactsContract.
 */
public class ContactManager {
    private final Context mContext;

    public ContactManager(Context context) {
        mContext = context;
    }

    /**
     * The raw contacts with their name only.
     */
    public List<ITarget.TRawContact> queryRawContact() {
        List<ITarget.TRawContact> list = new ArrayList<>();
        try (Cursor cursor = mContext.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts._ID, ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY},
                ContactsContract.RawContacts.DELETED + "=0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ITarget.TRawContact contact = new ITarget.TRawContact();
                contact.id = cursor.getLong(0);
                contact.names = cursor.getString(1);
                list.add(contact);
            }
        }
        return list;
    }

    /**
     * Every contact with its numbers, emails, IMs, events, relations, addresses and groups.
     */
    public ArrayList<ITarget.TRawContact> getContactList(boolean withDeleted) {
        LinkedHashMap<Long, ITarget.TRawContact> map = new LinkedHashMap<>();
        Set<Long> live = null;
        if (!withDeleted) {
            live = new HashSet<>();
            for (ITarget.TRawContact raw : queryRawContact()) {
                live.add(raw.id);
            }
        }
        try (Cursor cursor = mContext.getContentResolver().query(Data.CONTENT_URI,
                new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (live != null && !live.contains(id)) {
                    continue;
                }
                ITarget.TRawContact contact = map.get(id);
                if (contact == null) {
                    contact = new ITarget.TRawContact();
                    contact.id = id;
                    map.put(id, contact);
                }
                add(contact, cursor.getString(1), cursor.getString(2), cursor.getString(3));
            }
        }
        return new ArrayList<>(map.values());
    }

    private static void add(ITarget.TRawContact contact, String mime, String value, String type) {
        if (CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(mime)) {
            contact.names = value;
        } else if (CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(mime)) {
            ITarget.SingleItem item = new ITarget.SingleItem();
            item.value = value;
            contact.groupIds = addTo(contact.groupIds, item);
        } else if (CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
            ITarget.TAddress address = new ITarget.TAddress();
            address.formatted = value;
            address.type = type;
            contact.addresses = addTo(contact.addresses, address);
        } else {
            ITarget.TypeItem item = new ITarget.TypeItem();
            item.value = value;
            item.type = type;
            if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                contact.numbers = addTo(contact.numbers, item);
            } else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mime)) {
                contact.emails = addTo(contact.emails, item);
            } else if (CommonDataKinds.Im.CONTENT_ITEM_TYPE.equals(mime)) {
                contact.ims = addTo(contact.ims, item);
            } else if (CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mime)) {
                contact.events = addTo(contact.events, item);
            } else if (CommonDataKinds.Relation.CONTENT_ITEM_TYPE.equals(mime)) {
                contact.relations = addTo(contact.relations, item);
            }
        }
    }

    private static <T> ArrayList<T> addTo(ArrayList<T> list, T item) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(item);
        return list;
    }

    public List<GroupEntity> getAllGroupInfoList() {
        List<GroupEntity> list = new ArrayList<>();
        try (Cursor cursor = mContext.getContentResolver().query(ContactsContract.Groups.CONTENT_URI,
                new String[]{ContactsContract.Groups._ID, ContactsContract.Groups.TITLE}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                GroupEntity group = new GroupEntity();
                group.groupId = cursor.getLong(0);
                group.groupName = cursor.getString(1);
                list.add(group);
            }
        }
        return list;
    }

    public void insertGroup(String name) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Groups.TITLE, name);
        mContext.getContentResolver().insert(ContactsContract.Groups.CONTENT_URI, values);
    }

    /**
     * Inserts the contacts in one batch, each contact a yield point; group values are group ids by
     * now. A failing batch is thrown on to the caller.
     */
    public void insert(List<ITarget.TRawContact> list) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (ITarget.TRawContact contact : list) {
            int back = ops.size();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).withYieldAllowed(true).build());
            row(ops, back, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, contact.names, null);
            rows(ops, back, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, contact.numbers);
            rows(ops, back, CommonDataKinds.Email.CONTENT_ITEM_TYPE, contact.emails);
            rows(ops, back, CommonDataKinds.Im.CONTENT_ITEM_TYPE, contact.ims);
            rows(ops, back, CommonDataKinds.Event.CONTENT_ITEM_TYPE, contact.events);
            rows(ops, back, CommonDataKinds.Relation.CONTENT_ITEM_TYPE, contact.relations);
            if (contact.addresses != null) {
                for (ITarget.TAddress address : contact.addresses) {
                    row(ops, back, CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, address.formatted, address.type);
                }
            }
            if (contact.groupIds != null) {
                for (ITarget.SingleItem group : contact.groupIds) {
                    row(ops, back, CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, group.value, null);
                }
            }
        }
        try {
            mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            KLog.e("ContactManager", "insert " + e);
            throw new IllegalStateException(e);
        }
    }

    private static void rows(ArrayList<ContentProviderOperation> ops, int back, String mime, List<ITarget.TypeItem> items) {
        if (items != null) {
            for (ITarget.TypeItem item : items) {
                row(ops, back, mime, item.value, item.type);
            }
        }
    }

    private static void row(ArrayList<ContentProviderOperation> ops, int back, String mime, String value, String type) {
        if (value == null) {
            return;
        }
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, back)
                .withValue(Data.MIMETYPE, mime)
                .withValue(Data.DATA1, value)
                .withValue(Data.DATA2, type).build());
    }
}
