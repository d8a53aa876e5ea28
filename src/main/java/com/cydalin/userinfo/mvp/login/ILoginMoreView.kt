package com.cydalin.userinfo.mvp.login

import com.cydalin.userinfo.beans.UserInfoBean

/**
 * A screen that keeps the user signed in through LoginMorePresenter.
 */
interface ILoginMoreView {
    fun setUserLoginSuccess(data: UserInfoBean)

    fun setOnceToken(data: String?)

    fun setNetError(errorMsg: String?)
}
