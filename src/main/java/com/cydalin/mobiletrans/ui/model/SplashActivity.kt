package com.cydalin.mobiletrans.ui.model

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.databinding.ActivitySplashBinding
import com.cydalin.mobiletrans.ui.base.BaseActivity
import com.cydalin.mobiletrans.ui.connect.GuideActivity
import com.cydalin.mobiletrans.util.StartupTracker

class SplashActivity : BaseActivity() {

    private lateinit var  binding: ActivitySplashBinding
    private lateinit var handler: Handler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launch time, from the application's start to the splash on screen, is reported once
        // for each cold start.
        if (StartupTracker.isColdStart) {
            StartupTracker.isColdStart = false
            val now = System.currentTimeMillis()
            StartupTracker.setSplashDisplayTime(now)
            StartupTracker.reportLaunchTime(now - StartupTracker.appStartTime)
        }
        // Handler() binds to the current thread's looper, which is the main one here. The
        // GuideActivity start fires after 1000 ms unless the splash has been destroyed first.
        // finish() keeps the splash out of the back stack.
        handler = Handler()
        handler.postDelayed(object : Runnable {
            override fun run() {
                startActivity(Intent(UIUtils.getContext(), GuideActivity::class.java));
                finish()
            }
        }, 1000)
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
