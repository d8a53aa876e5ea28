/*
 * The app's small saved settings, in one SharedPreferences file: an instance gives plain typed
 * reads and writes (lists as JSON), and the static helpers name the values that several screens
 * share (orders, coupons and their countdowns, the iPhone transfer counters, the connection state).
 */
package cydalin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mt.cydalin.baselibrary.utils.UIUtils;

public final class SaveUtils {
    private static final String NAME = "config";
    /** Length of the paywall discount countdown and of the leave-user coupon offer, in seconds. */
    private static final long DISCOUNT_TIME_SEC = 3600;
    private static final long DISCOUNT_DIALOG_TIME_SEC = 600;
    private static final int LEAVE_COUPON_PERCENT = 20;

    private final SharedPreferences sp;

    private SaveUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A view of the store through the given context's application (the system keeps one file per process). */
    public static SaveUtils getInstance(Context context) {
        return new SaveUtils(context);
    }

    private static SaveUtils get() {
        return getInstance(UIUtils.getContext());
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public <T> void putListData(String key, List<T> list) {
        sp.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** The list stored under key, empty when there is none. */
    public <T> List<T> getListData(String key, Class<T> type) {
        String json = sp.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    // orders
    public static void setHasPhoneOrder(boolean has) {
        get().putBoolean("has_phone_order", has);
    }

    public static boolean getHasPhoneOrder() {
        return get().getBoolean("has_phone_order", false);
    }

    public static void setHasWaOrder(boolean has) {
        get().putBoolean("has_wa_order", has);
    }

    public static boolean getHasWaOrder() {
        return get().getBoolean("has_wa_order", false);
    }

    public static void setHasWbOrder(boolean has) {
        get().putBoolean("has_wb_order", has);
    }

    public static boolean getHasWbOrder() {
        return get().getBoolean("has_wb_order", false);
    }

    public static void setHasAllOrder(boolean has) {
        setHasPhoneOrder(has);
        setHasWaOrder(has);
        setHasWbOrder(has);
    }

    // coupons: a percent of -1 means no coupon was taken
    public static int hadReceiveCouponPercent() {
        return get().getInt("had_receive_coupon_percent", -1);
    }

    public static void saveHadReceiveCouponPercent(int percent) {
        get().putInt("had_receive_coupon_percent", percent);
    }

    public static int hadReceiveCouponPtNumber() {
        return get().getInt("had_receive_coupon_pt_number", 0);
    }

    public static int getLeaveCouponPercent() {
        return get().getInt("leave_coupon_percent", LEAVE_COUPON_PERCENT);
    }

    public static long getStartLeaveCouponTime() {
        return get().getLong("start_leave_coupon_time", 0);
    }

    public static void saveStartLeaveCouponTime(long time) {
        get().putLong("start_leave_coupon_time", time);
    }

    public static void saveBuyDialogLeaveCouponTime(long time) {
        get().putLong("buy_dialog_leave_coupon_time", time);
    }

    public static long getBuyDialogLeaveCouponTime() {
        return get().getLong("buy_dialog_leave_coupon_time", 0);
    }

    public static long getDiscountTime() {
        return get().getLong("discount_time", DISCOUNT_TIME_SEC);
    }

    public static long getDiscountDialogTime() {
        return get().getLong("discount_dialog_time", DISCOUNT_DIALOG_TIME_SEC);
    }

    // phone-to-iPhone transfer
    public static boolean getIsTransSuccess() {
        return get().getBoolean("is_trans_success", false);
    }

    public static void setIsConnected(boolean connected) {
        get().putBoolean("is_connected", connected);
    }

    public static void saveDeviceVersion(int version) {
        get().putInt("device_version", version);
    }

    public static void setDiffTrans(long beginTime) {
        get().putLong("diff_trans", beginTime);
    }

    public static void saveSmsToIosNum(int num) {
        get().putInt("sms_to_ios_num", num);
    }

    public static void saveSmsToIosSize(long size) {
        get().putLong("sms_to_ios_size", size);
    }

    public static void saveCallToIosNum(int num) {
        get().putInt("call_to_ios_num", num);
    }

    public static void saveCallToIosSize(long size) {
        get().putLong("call_to_ios_size", size);
    }

    // chats from iPhone
    public static boolean isTransBusiness() {
        return UIUtils.getTransType() == 1;
    }

    public static String getWutsFilePath() {
        return get().getString("wuts_file_path", "");
    }

    public static boolean isFirstInToCrypt15() {
        return get().getBoolean("is_first_in_to_crypt15", false);
    }

    public static void saveIsFirstInToCrypt15(boolean first) {
        get().putBoolean("is_first_in_to_crypt15", first);
    }
}
