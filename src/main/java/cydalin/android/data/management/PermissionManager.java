/*
 * Decides whether the app holds every runtime permission needed to read a given transfer type. The
 * static map ties each type to its permissions, and hasPermission asks the platform about each
 * one.
 */
package cydalin.android.data.management;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

import cydalin.base.data.management.TransferType;

/**
 * 应用权限管理
 */
public class PermissionManager {
    /**
     * Double-brace initialisation builds an anonymous HashMap subclass; any TransferType not put
     * here counts as needing no permission.
     */
    private static final Map<TransferType, String[]> PERMISSION_MAP = new HashMap<TransferType, String[]>() {{
        put(TransferType.Image, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        put(TransferType.Video, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        put(TransferType.Audio, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        put(TransferType.Document, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        put(TransferType.Contact, new String[]{Manifest.permission.READ_CONTACTS});
        put(TransferType.Sms, new String[]{Manifest.permission.READ_SMS});
        put(TransferType.CallLogs, new String[]{Manifest.permission.READ_CALL_LOG});
        put(TransferType.Calendar, new String[]{Manifest.permission.READ_CALENDAR});
    }};

    public static boolean hasPermission(Context context, TransferType type) {
        // Example: an unmapped type gets null back from the map and returns true at once.
        String[] permissions = PERMISSION_MAP.get(type);
        if (permissions == null) {
            return true; // 不需要权限
        }
        for (String perm : permissions) {
            // Every permission in the array must be granted; the first one denied returns false,
            // so for Contact a denied READ_CONTACTS gives false.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
