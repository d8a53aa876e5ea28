package com.cydalin.mobiletrans.core.logic.icloud;

/**
 * Maps contact field types between an iPhone's labels and Android's type numbers. kind names the
 * field: 2 address, 3 event, 4 IM, 5 email, 6 number, 7 relation.
 */
public class PhoneItemConvert {
    private static final PhoneItemConvert mInstance = new PhoneItemConvert();
    // per kind: Android type numbers and the iPhone labels in the same order
    private static final String[][] ANDROID = {{}, {}, {"1", "2", "3"}, {"3", "1", "2"}, {"1", "2", "3"}, {"1", "2", "3"},
            {"2", "1", "3", "12", "7"}, {"5", "8", "9", "13", "2"}};
    private static final String[][] IOS = {{}, {}, {"home", "work", "other"}, {"birthday", "anniversary", "other"},
            {"home", "work", "other"}, {"home", "work", "other"}, {"mobile", "home", "work", "main", "other"},
            {"father", "mother", "parent", "sister", "brother"}};

    public static PhoneItemConvert getInstances() {
        return mInstance;
    }

    public String getAndroidValueFromIos(String type, int kind) {
        return map(type, IOS[kind], ANDROID[kind]);
    }

    public String getIosValueFromAndroid(String type, int kind) {
        return map(type, ANDROID[kind], IOS[kind]);
    }

    private static String map(String type, String[] from, String[] to) {
        for (int i = 0; i < from.length; i++) {
            if (from[i].equalsIgnoreCase(type)) {
                return to[i];
            }
        }
        return type;
    }
}
