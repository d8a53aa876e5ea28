package com.cydalin.mobiletrans.ui.model

import android.os.Bundle
import android.widget.TextView
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.Util
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity

/** About: the app's name and version, opened from the home screen's menu. */
class AboutActivity : BaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        initToolBar(this, getString(R.string.menu_about))
        findViewById<TextView>(R.id.tv_version).text = getString(R.string.about_version, Util.getVersionName())
    }
}
