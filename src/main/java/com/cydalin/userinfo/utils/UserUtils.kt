package com.cydalin.userinfo.utils

import android.content.Context
import com.cydalin.userinfo.beans.UserInfoBean
import com.google.gson.Gson
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * The signed-in account kept on this phone.
 */
object UserUtils {
    private const val KEY = "user_info"

    private fun prefs() = UIUtils.getContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE)

    @JvmStatic
    fun getLocalUserInfo(): UserInfoBean? =
        prefs().getString(KEY, null)?.let { runCatching { Gson().fromJson(it, UserInfoBean::class.java) }.getOrNull() }

    @JvmStatic
    fun saveUserInfo(bean: UserInfoBean) {
        prefs().edit().putString(KEY, Gson().toJson(bean)).apply()
    }

    @JvmStatic
    fun clearUserInfo() {
        prefs().edit().remove(KEY).apply()
    }

    @JvmStatic
    fun isLogin(): Boolean = getLocalUserInfo()?.access_token?.isNotEmpty() == true

    @get:JvmName("isLoginValue")
    val isLogin: Boolean get() = isLogin()

    /**
     * 0: the session is valid; 1: the access token has expired and is to be refreshed with the
     * refresh token; 2: no valid session, log in again with the auto-login token.
     */
    @JvmStatic
    fun needAutoLogin(): Int {
        val info = getLocalUserInfo() ?: return 2
        return when {
            isLogin() && info.expires_time * 1000 > System.currentTimeMillis() -> 0
            !info.refresh_token.isNullOrEmpty() -> 1
            else -> 2
        }
    }
}
