package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.app.Application
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.android.billingclient.api.PaidPurchases
import com.android.billingclient.api.StoreRule
import com.cydalin.mobiletrans.R
import com.cydalin.order.AllOrderManager
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.wutsapper.billing.event.EventManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The user center that the chat screens open: sign in by e-mail, then the account and its plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountActivityTest {
    @get:Rule
    val store = StoreRule()

    @Test
    fun signInByMailThenTheAccountShowsItsPlans() {
        WaUIProvider.setProvider(WaUserUIProviderImpl())
        val chat = Robolectric.buildActivity(Activity::class.java).setup().get()
        WaUIProvider.provider!!.showUserCenterUI(chat, null) { _, _ -> }
        val account = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(chat).nextStartedActivity).setup()
        val screen = account.get()
        assertEquals(screen.getString(R.string.account_not_signed_in), screen.findViewById<TextView>(R.id.tv_email).text)
        screen.findViewById<Button>(R.id.btn_login).performClick()

        val login = Robolectric.buildActivity(LoginEnterMailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText("not-an-address")
        login.findViewById<Button>(R.id.btn_login).performClick()
        assertTrue(!login.isFinishing && UserUtils.getLocalUserInfo() == null)
        login.findViewById<EditText>(R.id.et_email).setText("buyer@example.com")
        login.findViewById<Button>(R.id.btn_login).performClick()
        assertTrue(login.isFinishing && UserUtils.isLogin())

        PaidPurchases.own(EventManager.getInstance(screen).waSkuInfo.sku)
        AllOrderManager.fetchUserOrders()
        account.pause().resume()
        assertEquals("buyer@example.com", screen.findViewById<TextView>(R.id.tv_email).text)
        assertEquals(screen.getString(R.string.account_order_wa), screen.findViewById<TextView>(R.id.tv_orders).text)
    }
}
