package cydalin.android.data.management.sms;

import cydalin.android.data.management.FileItem;

/** The SMS database made for sending: how many SMS and MMS it holds. */
public class SmsItem extends FileItem {
    public int smsCount;
    public int mmsCount;

    public SmsItem(int smsCount, int mmsCount) {
        this.smsCount = smsCount;
        this.mmsCount = mmsCount;
        setSelect(getTotalCount() != 0);
    }

    @Override
    public long getTotalCount() {
        return smsCount + mmsCount;
    }
}
