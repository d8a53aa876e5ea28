package com.cydalin.mobiletrans.core.collect.contact.bean;

/**
 * A contact group of the device: its id and title.
 */
public class GroupEntity {
    public long groupId;
    public String groupName;
}
