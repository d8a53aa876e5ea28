package mt.cydalin.mobiletrans.base

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.gyf.immersionbar.ImmersionBar
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import cydalin.common.utils.DataAnalyticsUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import mt.cydalin.mobiletrans.R

/**
 * Base of the newer screens: Rx lifecycle binding, a coroutine scope that ends with the screen,
 * status bar style, toolbar, loading and message dialogs.
 */
open class BaseActivity : RxAppCompatActivity(), CoroutineScope by MainScope() {
    var mDialog: Dialog? = null
    private var mLoadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setImmersiveStatusBar(this)
    }

    open fun setImmersiveStatusBar(context: Activity?) {
        ImmersionBar.with(context!!).statusBarColor(android.R.color.white).statusBarDarkFont(true, 0.2f).init()
    }

    /** darkFont: dark status-bar text over a transparent bar. */
    fun setStatusBarStyle(darkFont: Boolean) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(darkFont, 0.2f).init()
    }

    protected open fun initToolBar(act: Activity, title: String) {
        val toolbar = act.findViewById<Toolbar>(R.id.toolbar) ?: return
        toolbar.title = title
        toolbar.setNavigationIcon(com.cydalin.userinfo.R.drawable.ic_new_black_back)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }

    fun showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@BaseActivity))
                setCancelable(false)
            }
        }
        if (!isFinishing) mLoadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    /** A message in HTML with two buttons: the link's text and the confirm text. */
    fun showHtmlDialog(
        msg: String, linkText: String, okText: String,
        linkListener: View.OnClickListener, okListener: View.OnClickListener
    ) {
        mDialog?.dismiss()
        val dialog = AlertDialog.Builder(this)
            .setMessage(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY))
            .setCancelable(false)
            .setNeutralButton(linkText, null)
            .setPositiveButton(okText, null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(linkListener)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(okListener)
        }
        mDialog = dialog
        if (!isFinishing) dialog.show()
    }

    fun sendDateCollectEvent(key: String, value: String) {
        DataAnalyticsUtil.sendDateCollectEvent(key, value)
    }

    override fun onDestroy() {
        super.onDestroy()
        mDialog?.dismiss()
        mLoadingDialog?.dismiss()
        cancel()
    }
}
