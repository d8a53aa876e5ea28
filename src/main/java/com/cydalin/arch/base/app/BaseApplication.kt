/*
 * Applies LanguageUtils.onCreateContextLanguage after the storage setup in AbsApplication, then
 * calls initOnMainProcess only when onCreate runs on the main looper's thread.
 */
package com.cydalin.arch.base.app

import android.content.Context
import android.os.Looper
import com.cydalin.arch.base.language.LanguageUtils

abstract class BaseApplication : AbsApplication() {


    override fun onCreate() {
        super.onCreate()

        with(LanguageUtils) { onCreateContextLanguage() }

        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            initOnMainProcess()
        }

    }

    abstract fun initOnMainProcess()


}
