/*
 * Base Application that wraps the base context through LanguageUtils, installs MultiDex, and in
 * onCreate initialises DataStoreManager, SharedPrefManager and AppProvider in that order, so
 * subclasses can use storage and AppProvider once super.onCreate returns.
 */
package com.cydalin.arch.base.app

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.cydalin.arch.base.language.LanguageUtils
import com.cydalin.arch.store.DataStoreManager
import com.cydalin.arch.store.SharedPrefManager

/**
 * 仅处理多语言和存储 <br/>
 */
abstract class AbsApplication : Application() {


    /**
     *fixme 在Application.attachBaseContext中，自定义多语言[LanguageUtils.attachBaseContext]
     * @param newBase Context
     */
    override fun attachBaseContext(newBase: Context) {
        // MultiDex is installed on the original newBase, not on the language-wrapped context
        // passed to super.
        super.attachBaseContext(with(LanguageUtils) { newBase.attachBaseContext() })
        //fixme 多索引跟setting无关，因此全版本设置
        MultiDex.install(newBase)
    }


    override fun onCreate() {
        super.onCreate()
        //数据存储初始化
        DataStoreManager.init(this)
        SharedPrefManager.init(this)
        AppProvider.getInstance().init(this)
    }

}
