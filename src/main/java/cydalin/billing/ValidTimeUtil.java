/*
 * Keeps per-product subscription times in a private SharedPreferences file and formats them as
 * dates. One lazily created instance holds the preferences. The getters return -1 for a key never
 * written, and the update*PurchaseTime setters store the value exactly as given.
 * updatePurchaseTime instead maps a product id to one or more keys and stores the purchase time
 * plus one year.
 */
package cydalin.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import mt.cydalin.baselibrary.utils.UIUtils;

public class ValidTimeUtil {
    /**
     * 86,400,000 ms per day times 365L; the long operand makes the last multiplication long,
     * giving 31,536,000,000, which would overflow an int.
     */
    public static final long YEAR_TIME = 1000 * 60 * 60 * 24 * 365L;
    public static final String WA_TIME = "wa_valid_time";

    public static final String WB_TIME = "wb_valid_time";

    public static final String PHONE_TRANSFER_TIME = "phone_transfer_valid_time";

    public static final String YYYYMMDD_SLASH = "yyyy/MM/dd";

    private SharedPreferences sp;

    /**
     * The nested holder delays creating the instance until getInstance first runs, and class
     * initialization makes that creation happen once.
     */
    public static class Holder {
        private static final ValidTimeUtil INSTANCE = new ValidTimeUtil();
    }

    public static ValidTimeUtil getInstance() {
        return Holder.INSTANCE;
    }

    private ValidTimeUtil() {
        sp = UIUtils.getContext().getSharedPreferences("subscribe_valid_time", Context.MODE_PRIVATE);
    }

    public long getWAPurchaseTime() {
        long time = sp.getLong(WA_TIME, -1L);
        return time;
    }

    public long getWBPurchaseTime() {
        long time = sp.getLong(WB_TIME, -1L);
        return time;
    }

    public long getTransferPurchaseTime() {
        return sp.getLong(PHONE_TRANSFER_TIME, -1L);
    }

    public void updateWbPurchaseTime(long pt) {
        sp.edit().putLong(WB_TIME, pt).apply();
    }

    public void updateWaPurchaseTime(long pt) {
        sp.edit().putLong(WA_TIME, pt).apply();
    }

    public void updatePtPurchaseTime(long pt) {
        sp.edit().putLong(PHONE_TRANSFER_TIME, pt).apply();
    }

    public void updatePurchaseTime(String sku, long pt) {
        sp = UIUtils.getContext().getSharedPreferences("subscribe_valid_time", Context.MODE_PRIVATE);

        // Worked cases: wb_whatsapp_annual_subscription and wb_add_... write WB only;
        // whatsapp_annual_subscription and wa_mt_... write WA only; wa_wb_mt_... writes both. Ids
        // containing neither whatsapp nor wutsapper, such as the mobiletrans ones, write neither.
        if ((!sku.contains("wb_") || sku.contains("wa_")) && !sku.contains("wb_add")) {
            if (sku.contains("wb_") || (!sku.contains("whatsapp") && !sku.contains("wutsapper"))) {
                if (sku.contains("wa_wb_")) {//whatsapp and WhatsApp business
                    sp.edit().putLong(WB_TIME, pt + YEAR_TIME).putLong(WA_TIME, pt + YEAR_TIME).apply();
                }
            } else {
                sp.edit().putLong(WA_TIME, pt + YEAR_TIME).apply();
            }
        } else {
            sp.edit().putLong(WB_TIME, pt + YEAR_TIME).apply();
        }

        // This check runs independently of the WA/WB branch above. The exact id mobiletrans_app
        // stores 0 instead of an expiry, and other ids containing mt or mobiletrans store the
        // purchase time plus a year.
        if ("mobiletrans_app".equals(sku)) {
            sp.edit().putLong(PHONE_TRANSFER_TIME, 0L).apply();
        } else if (sku.contains("mt") || sku.contains("mobiletrans")) {
            sp.edit().putLong(PHONE_TRANSFER_TIME, pt + YEAR_TIME).apply();
        }
    }

    public String getValidDate(long expired) {
        // Formats with the default locale and time zone and returns the literal string "null" on
        // any exception; a -1 from an unset key is formatted like any other timestamp rather than
        // giving "null".
        String validData = "null";

        try {
            validData = new SimpleDateFormat(ValidTimeUtil.YYYYMMDD_SLASH)
                    .format(new Date(expired));
        } catch (Exception e) {
        }
        return validData;
    }
}
