/*
 * Stand-in for the account server's token check, which can't be had: a signed-in user's session
 * is checked on this phone (UserUtils); without an account the web products need none, and the
 * check answers 0 too. It grants nothing.
 */
package com.cydalin.userinfo

import com.cydalin.userinfo.utils.UserUtils
import cydalin.common.utils.network_report.HttpRequestCallBack

class AccountManager private constructor() {
    companion object {
        private val instance = AccountManager()

        @JvmStatic
        fun getInstance() = instance
    }

    /** success(0) with a valid session or none; onError when the signed-in session has run out. */
    fun checkAccessToken(callBack: HttpRequestCallBack<in Int>) {
        if (UserUtils.getLocalUserInfo() == null || UserUtils.needAutoLogin() == 0) {
            callBack.success(0)
        } else {
            callBack.onError(401, "token expired")
        }
    }
}
