/*
 * Writes received contacts into the device contact store and skips those already present.
 * insertContact first rewrites iOS type values in place when the source is not Android. It then
 * creates any missing groups by name, re-reads the groups so each new contact's group names become
 * group IDs, and inserts the new contacts in one call. Contacts count as already present when they
 * are equal to one in a HashSet of existing contacts. The conversion methods rewrite each item's
 * type field through PhoneItemConvert, with a category code for each kind of field.
 */
package com.cydalin.mobiletrans.core.collect.contact;

import android.content.Context;
import android.text.TextUtils;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.collect.contact.bean.GroupEntity;
import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget;
import com.cydalin.mobiletrans.core.logic.icloud.PhoneItemConvert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class TransferContactManager {
    /**
     * addList must not be null. Its items are changed in place, both their types and the group
     * values of new contacts.
     */
    public static void insertContact(Context context, List<ITarget.TRawContact> addList, boolean isAndroid) {
        KLog.e("TransferContactManager", "insertContact: addList--" + addList.size());
        long start = System.currentTimeMillis();
        //类型转换
        if (!isAndroid) {
            // Runs before the comparison with existing contacts, so that comparison sees
            // Android-form type values.
            iosContactToAndroid(addList);
        }
        ContactManager cm = new ContactManager(context);
        ArrayList<ITarget.TRawContact> queryList = cm.getContactList(false);
        List<GroupEntity> allGroup = cm.getAllGroupInfoList();
        // Stops one missing group name from being created twice. Three incoming contacts in a new
        // group "Work" lead to one insertGroup.
        Set<String> cateSet = new HashSet<>();
        for (ITarget.TRawContact rawContact : addList) {
            if (null != rawContact.groupIds) {
                for (ITarget.SingleItem test : rawContact.groupIds) {
                    if (!TextUtils.isEmpty(test.value)) {
                        if (!containGroup(test.value, allGroup)) {
                            if (cateSet.add(test.value)) {
                                cm.insertGroup(test.value);
                            }
                        }
                    }
                }
            }
        }
        HashSet<ITarget.TRawContact> querySet = new HashSet<>();
        if (queryList != null) {
            querySet.addAll(queryList);
        }
        // The groups are read again so that groups created just above now have IDs to look up.
        List<GroupEntity> allGroup2 = cm.getAllGroupInfoList();
        List<ITarget.TRawContact> contactInsertList = new LinkedList<>();
        for (ITarget.TRawContact item : addList) {
            // Contacts judged already present are not changed, so their group values stay as
            // names.
            if (!containContact(item, querySet)) {
                if (null != item.groupIds) {
                    for (ITarget.SingleItem test : item.groupIds) {
                        if (!TextUtils.isEmpty(test.value)) {
                            // A name that matches no group becomes "1", as getGroupId shows.
                            String key = getGroupId(test.value, allGroup2);
                            test.value = key;
                        }
                    }
                }
                contactInsertList.add(item);
                if (item.names != null)
                    KLog.v("====== new " + item.names.toString());
                else
                    KLog.v("====== new name null");
            } else {
                if (item.names != null)
                    KLog.v("====== repeat " + item.names.toString());
                else
                    KLog.v("====== repeat name null");
            }
        }
        // Skips the insert call when every incoming contact already exists.
        if (!contactInsertList.isEmpty()) {
            cm.insert(contactInsertList);
        }
        long end2 = System.currentTimeMillis();
        long consumer = end2 - start;
        int newNum = contactInsertList.size();
        KLog.d("====== new " + "realAddList = " + newNum + "  consumer=" + consumer);
        // Every contact not inserted was judged a repeat, so 12 incoming with 9 inserted logs 3.
        KLog.d("====== repeat list = " + (addList.size() - contactInsertList.size()));
    }

    private static boolean containGroup(String groupName, List<GroupEntity> list) {
        for (GroupEntity item : list) {
            // equals makes this an exact, case-sensitive name match.
            if (item.groupName.equals(groupName)) {
                return true;
            }
        }
        return false;
    }

    private static String getGroupId(String groupName, List<GroupEntity> list) {
        for (GroupEntity item : list) {
            if (item.groupName.equals(groupName)) {
                return String.valueOf(item.groupId);
            }
        }
        // Returned when no group has this name.
        return "1";
    }


    private static boolean containContact(ITarget.TRawContact contact, HashSet<ITarget.TRawContact> list) {
        // A null set means nothing is present, so the result is false.
        boolean ret = list != null && list.contains(contact);
        return ret;
    }

    /**
     * Changes the contacts in place and returns nothing. insertset must not be null, and null or
     * empty item lists are skipped. Addresses are TAddress entries, not TypeItem, so they are
     * handled in a separate loop with code 2.
     */
    public static void iosContactToAndroid(List<ITarget.TRawContact> insertset) {
        //类型转换
        for (ITarget.TRawContact rawContact : insertset) {
            iosItemToAndroid(rawContact.numbers, 6);//num
            iosItemToAndroid(rawContact.emails, 5);//email
            iosItemToAndroid(rawContact.ims, 4);// ims
            iosItemToAndroid(rawContact.events, 3);// events
            iosItemToAndroid(rawContact.relations, 7);// relations
            if (null != rawContact.addresses && !rawContact.addresses.isEmpty()) {
                for (ITarget.TAddress info : rawContact.addresses) {
                    info.type = PhoneItemConvert.getInstances().getAndroidValueFromIos(info.type, 2);// address
                }
            }
        }
    }


    /**
     * The reverse of iosContactToAndroid, with the same category codes, also changing contacts in
     * place.
     */
    public static void androidContactToIos(List<ITarget.TRawContact> insertset) {
        //类型转换
        for (ITarget.TRawContact rawContact : insertset) {
            androidItemToIos(rawContact.numbers, 6);//num
            androidItemToIos(rawContact.emails, 5);//email
            androidItemToIos(rawContact.ims, 4);// ims
            androidItemToIos(rawContact.events, 3);// events
            androidItemToIos(rawContact.relations, 7);// relations
            if (null != rawContact.addresses && !rawContact.addresses.isEmpty()) {
                for (ITarget.TAddress info : rawContact.addresses) {
                    info.type = PhoneItemConvert.getInstances().getIosValueFromAndroid(info.type, 2);// address
                }
            }
        }
    }


    /**
     * Does nothing for a null or empty list. Otherwise it replaces each item's type with the value
     * PhoneItemConvert returns for this category.
     */
    private static void iosItemToAndroid(ArrayList<ITarget.TypeItem> list, int type) {
        if (null != list && !list.isEmpty()) {
            for (ITarget.TypeItem item : list) {
                item.type = PhoneItemConvert.getInstances().getAndroidValueFromIos(item.type, type);
            }
        }
    }


    /**
     * The reverse mapping of iosItemToAndroid, with the same handling of null and empty lists.
     */
    private static void androidItemToIos(ArrayList<ITarget.TypeItem> list, int type) {
        if (null != list && !list.isEmpty()) {
            for (ITarget.TypeItem item : list) {
                item.type = PhoneItemConvert.getInstances().getIosValueFromAndroid(item.type, type);
            }
        }
    }


}
