package com.cydalin.mobiletrans.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cydalin.mobiletrans.R
import com.cydalin.order.AllOrderManager
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.utils.UserUtils

/**
 * The user center: the signed-in account and the features that its orders unlock.
 */
class AccountActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)
    }

    override fun onResume() {
        super.onResume()
        val user = UserUtils.getLocalUserInfo()
        findViewById<TextView>(R.id.tv_email).text = user?.email ?: getString(R.string.account_not_signed_in)
        val orders = listOfNotNull(
            getString(R.string.account_order_pt).takeIf { AllOrderManager.hasPtOrder },
            getString(R.string.account_order_wa).takeIf { AllOrderManager.hasWaOrder },
            getString(R.string.account_order_wb).takeIf { AllOrderManager.hasWbOrder },
        )
        findViewById<TextView>(R.id.tv_orders).text =
            if (orders.isEmpty()) getString(R.string.account_no_order) else orders.joinToString("\n")
        findViewById<Button>(R.id.btn_login).apply {
            setText(if (user == null) R.string.account_sign_in else R.string.account_sign_out)
            setOnClickListener {
                if (user == null) {
                    startActivity(Intent(this@AccountActivity, LoginEnterMailActivity::class.java))
                } else {
                    UserUtils.clearUserInfo()
                    onResume()
                }
            }
        }
    }
}
