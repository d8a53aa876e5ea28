/*
 * Closes the shared custom dialog of ViewDialogUtils on both success and error, and ignores the
 * result value, message and code.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.utils.RequestCallBack
import mt.cydalin.baselibrary.widget.ViewDialogUtils

class DismissDialogCallback : RequestCallBack<Boolean> {
    override fun success(data: Boolean) {
        ViewDialogUtils.getInstance().dismissCustomDialog()
    }

    override fun onError(msg: String?, code: Int) {
        ViewDialogUtils.getInstance().dismissCustomDialog()
    }
}
