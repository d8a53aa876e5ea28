package com.cydalin.userinfo.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.cydalin.userinfo.R

/**
 * Tells how to buy on the website, and signs in with the buyer's e-mail afterwards.
 */
class WebsiteGuideActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_website_guide)
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            startActivity(Intent(this, LoginEnterMailActivity::class.java))
            finish()
        }
    }
}
