/*
 * Contract for a selectable item that reacts to selection and deselection and supplies its send
 * task info.
 */
package mt.cydalin.mobiletrans.remote;

import cydalin.web.file.transfer.data.SendFileTaskInfo;

public interface  ITransferSelectedListener {
    void  onSelected();
    void  unSelect();
    SendFileTaskInfo  getSendInfo();
}
