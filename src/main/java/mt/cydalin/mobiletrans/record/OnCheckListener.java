/*
 * Callback that reports a record's new checked state, together with the record and its list
 * position.
 */
package mt.cydalin.mobiletrans.record;

import cydalin.data.transfer.management.record.TransferRecordBean;

public interface OnCheckListener {
    void onCheck(boolean isChecked, TransferRecordBean recordBean, int pos);
}
