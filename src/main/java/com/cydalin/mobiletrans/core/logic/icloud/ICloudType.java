package com.cydalin.mobiletrans.core.logic.icloud;

/**
 * The data sets of an iCloud account.
 */
public enum ICloudType {
    Image,
    Media,
    Video,
    Contact,
    Calendar,
    Reminder
}
