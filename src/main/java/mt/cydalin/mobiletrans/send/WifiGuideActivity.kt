package mt.cydalin.mobiletrans.send

import android.content.Context
import android.content.Intent
import android.os.Bundle
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity

/**
 * The guide that the QR page's Wi-Fi tip opens: while the phone stays on a Wi-Fi network, the
 * phone-to-phone link runs slower, and the page tells how to leave it.
 */
class WifiGuideActivity : BaseActivity() {

    companion object {
        const val IS_PHONE_TRANS = "is_phone_trans"

        fun startWifiGuideActivity(context: Context, isPhoneTrans: Boolean) {
            context.startActivity(Intent(context, WifiGuideActivity::class.java).putExtra(IS_PHONE_TRANS, isPhoneTrans))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_guide)
        initToolBar(this, getString(R.string.wifi_guide_title))
    }
}
