package mt.cydalin.mobiletrans.base

import android.app.Dialog
import com.trello.rxlifecycle3.components.support.RxFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/** Base of the pages that work in the background: Rx lifecycle binding and a coroutine scope. */
open class BaseTitleFragment : RxFragment(), CoroutineScope by MainScope() {
    var mDialog: Dialog? = null

    /** Closes the host screen's loading dialog. */
    fun dismissLoadingDialog() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDialog?.dismiss()
        cancel()
    }
}
