package com.cydalin.userinfo.activity

import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cydalin.order.AllOrderManager
import com.cydalin.userinfo.R
import com.cydalin.userinfo.mvp.login.LoginServer
import com.cydalin.userinfo.utils.UserUtils

/**
 * Signs in with an e-mail address, so that orders bought on the website reach this phone.
 */
class LoginEnterMailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_enter_mail)
        val email = findViewById<EditText>(R.id.et_email)
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            val address = email.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                Toast.makeText(this, R.string.login_email_invalid, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            UserUtils.saveUserInfo(LoginServer.session(address))
            AllOrderManager.fetchUserOrders()
            finish()
        }
    }
}
