package com.cydalin.userinfo.mvp.login

import com.cydalin.userinfo.beans.UserInfoBean
import com.cydalin.userinfo.utils.UserUtils
import java.util.UUID

/**
 * Keeps the account's session: a new access token from the refresh token, or a new session from
 * the auto-login token. The screen's lifecycle is kept for the requests' lifetime.
 */
class LoginMorePresenter(private val lifecycle: Any?, private val view: ILoginMoreView) {

    fun refreshUserLoginStatus() {
        val info = UserUtils.getLocalUserInfo()
        if (info?.refresh_token.isNullOrEmpty()) return view.setNetError("no session")
        success(LoginServer.session(info!!.email, info.uid))
    }

    fun userAutoLogin(email: String?, autoLoginToken: String?, uid: String?) {
        if (email.isNullOrEmpty() || autoLoginToken != UserUtils.getLocalUserInfo()?.auto_login_token) {
            return view.setNetError("auto login refused")
        }
        success(LoginServer.session(email, uid))
    }

    private fun success(bean: UserInfoBean) {
        UserUtils.saveUserInfo(bean)
        view.setUserLoginSuccess(bean)
    }
}

/*
 * Stand-in for the login server, which can't be had: it opens a session (tokens valid one day)
 * for an e-mail address. It keeps no account and grants no order.
 */
internal object LoginServer {
    fun session(email: String, uid: String? = null): UserInfoBean = UserInfoBean(
        uid ?: UUID.nameUUIDFromBytes(email.toByteArray()).toString(), email,
        UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString(),
        System.currentTimeMillis() / 1000 + 24 * 3600
    )
}
