/*
 * Contract for a send list that can clear all selections and supply the current send task info.
 */
package mt.cydalin.mobiletrans.remote;

import cydalin.web.file.transfer.data.SendFileTaskInfo;

public interface  ITransferSendListFragment {
    void  onClearAllSelect();
    SendFileTaskInfo getSendInfo();
}
