package mt.cydalin.mobiletrans.rate

import android.app.Activity
import android.os.Bundle
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.ViewDialogUtils

/** The rating prompt that the chat screens ask for, shown with the app's rate dialog. */
object RateManager {

    /**
     * The callback gets 1 when the user went on to the store, 0 when they chose later. The two
     * flags are the chat screens' options (after a transfer, forced); the one dialog serves both.
     */
    fun showRateDialogV2(activity: Activity, afterTransfer: Boolean, force: Boolean, callback: (Int, Bundle?) -> Unit) {
        ViewDialogUtils.getInstance().showRateDialog(activity, object : RequestCallBack<Boolean> {
            override fun success(data: Boolean) {
                callback(if (data) 1 else 0, null)
            }

            override fun onError(errorMsg: String) {
                callback(0, null)
            }
        })
    }
}
