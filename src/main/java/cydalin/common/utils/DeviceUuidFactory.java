/*
 * Builds a device identifier from the Android ID and the Wi-Fi MAC address, and returns whatever
 * DeviceIDCache.getDeviceCacheId gives back for that identifier's text. getDeviceUuidDeft hashes
 * the two strings into the two halves of a UUID. getMac supplies the MAC, or a fixed placeholder
 * when a lookup step fails.
 */
package cydalin.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;
import java.util.UUID;

import com.cydalin.logger.KLog;

public class DeviceUuidFactory {

    public static String getDeviceUuid(Context context) {
        // The UUID is computed twice, once for the log line and once for the cache call.
        KLog.d("DeviceUuid",getDeviceUuidDeft(context).toString());
        return DeviceIDCache.INSTANCE.getDeviceCacheId(context,getDeviceUuidDeft(context).toString());
    }

    private static UUID getDeviceUuidDeft(Context context){
        // Prefixing with "" turns a null ANDROID_ID into the text "null", so the hashCode call
        // below cannot throw on it.
        final String androidId = "" + Settings.Secure
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Each String.hashCode is a 32-bit int widened to long, so each 64-bit half of the UUID
        // carries at most 32 bits of variation.
        return new UUID(androidId.hashCode(),
                ("" + getMac(context)).hashCode());
    }

    /**
     * Returns the placeholder for a null context, a missing Wi-Fi service, an exception or null
     * connection info. Otherwise it upper-cases a non-empty address and returns a null or empty
     * one unchanged.
     */
    static String getMac(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }

        final Context c = context.getApplicationContext();
        final WifiManager wifiManager = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return "02:00:00:00:00:00";
        }

        WifiInfo wInfo;

        try {
            wInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            return "02:00:00:00:00:00";
        }

        if (wInfo == null) {
            return "02:00:00:00:00:00";
        }

        String mac = wInfo.getMacAddress();

        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }

        return mac;
    }
}
