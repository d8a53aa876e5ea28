/*
 * Holds the current login step with an inherited status code and message; the companion gives
 * steps 1 to 4.
 */
package com.cydalin.googlecloud.progress

/**
 * 第一次登录、切换账号的登录状态
 */
class LoginProgressStatus(var step: Int, statusCode: Int, statusMsg: String) :
    AbstractProgress(statusCode, statusMsg) {

    /** 登录步骤 */
    companion object {
        @JvmStatic
        val STEP_LOGIN_GOOGLE = 1
        @JvmStatic
        val STEP_LOGIN_GOOGLE_CLOUDWC = 2
        @JvmStatic
        val STEP_CHECK_LOGIN_TOKEN = 3
        @JvmStatic
        val STEP_BACK_UP_JSON = 4
    }

    override fun toString(): String {
        // Builds JSON text by interpolation; step 4, code 0 gives
        // {"step":4,"statusCode":0,"statusMsg":""}.
        return "{\"step\":${step},\"statusCode\":${statusCode},\"statusMsg\":\"${statusMsg}\"}"
    }
}
