/*
 * Collects the device contacts for the Contact transfer type. It drops any contact equal, under
 * TRawContact's equals and hashCode, to one already seen and keeps the first-seen order. A null
 * query gives an empty list.
 */
package com.cydalin.mobiletrans.core.collect.contact;

import android.content.Context;

import com.cydalin.mobiletrans.core.collect.BaseCollector;
import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class ContactHelp implements BaseCollector {

    @Override
    public TransferType getType() {
        return TransferType.Contact;
    }

    @Override
    public List<Object> getItemList(Context context) {
        ContactManager manager = new ContactManager(context);
        List<ITarget.TRawContact> list = manager.getContactList(false);
        List<ITarget.TRawContact> result = new LinkedList<>();
        HashSet<ITarget.TRawContact> set = new HashSet<>();
        if (list != null) {
            for (ITarget.TRawContact item : list) {
                // add returns false for a contact equal to an earlier one, so only the first of
                // each equal group is kept.
                if (set.add(item)) {
                    result.add(item);
                }
            }
        }
        return new LinkedList<>(result);
    }
}
