/*
 * Lazily created singleton that reads and writes a few values through SaveUtils, using the context
 * from UIUtils. It covers the uuid, id, phone country, phone code and device status. Reads fall
 * back to "" or -1 when nothing is stored. The country and phone-code setters return the
 * singleton, so calls can be chained.
 */
package cydalin.common.utils;

import com.cydalin.logger.KLog;
import mt.cydalin.baselibrary.utils.UIUtils;

public class SaveInstanceUtil {
    /**
     * Holds this class's only instance, created on the first getInstance call.
     */
    private static SaveInstanceUtil mToastUtil;


    /**
     * 创建单例
     */
    public static SaveInstanceUtil getInstance() {
        // Both branches return the same field; the lock only guards the first creation.
        if (mToastUtil == null) {
            synchronized (SaveInstanceUtil.class) {
                if (mToastUtil == null) {
                    mToastUtil = new SaveInstanceUtil();
                }
            }
        } else {
            return mToastUtil;
        }
        return mToastUtil;
    }

    public String getKeyUuid() {
        return SaveUtils.getInstance(UIUtils.getContext()).getString("key_uuid", "");
    }

    public int getKeyId() {
        // -1 is the stored-nothing default, so callers can tell a missing id from a real one.
        return SaveUtils.getInstance(UIUtils.getContext()).getInt("key_id", -1);
    }


    public SaveInstanceUtil saveCountry(String coutry) {
        KLog.e("SaveInstanceUtil","saveCountry: " + coutry);
        SaveUtils.getInstance(UIUtils.getContext()).putString("phone_country", coutry);
        // Returns the singleton rather than this; they are the same object once created.
        return getInstance();
    }

    public SaveInstanceUtil savePhoneCode(String phoneCode) {
        KLog.e("SaveInstanceUtil","savePhoneCode: " + phoneCode);
        SaveUtils.getInstance(UIUtils.getContext()).putString("phone_code", phoneCode);
        return getInstance();
    }

    public String  getCountry(){
        return  SaveUtils.getInstance(UIUtils.getContext()).getString("phone_country", "");

    }

    public String  getPhoneCode(){
        return  SaveUtils.getInstance(UIUtils.getContext()).getString("phone_code", "");
    }

    public void saveDeviceStatus(String coutry) {
        // Only this setter catches exceptions. A failure is printed and swallowed, so the caller
        // cannot tell the value was not saved.
        try {
            KLog.e("SaveInstanceUtil","saveDeviceStatus: " + coutry);
            SaveUtils.getInstance(UIUtils.getContext()).putString("device_status", coutry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDeviceStatus() {
        return SaveUtils.getInstance(UIUtils.getContext()).getString("device_status", "");
    }

}
