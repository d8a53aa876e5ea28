/*
 * Tag strings passed as the first argument of KLog calls, such as CONNECT_TEST in ConnectManager,
 * to group related log lines.
 */
package com.cydalin.mobiletrans.common

object TagConstant {

    /**
     * 传输首页测试
     */
    const val TRANSFER_MAIN = "TAGTRANS_TRANSFER_MAIN"

    /**
     * 连接测试
     *
     */
    const val CONNECT_TEST = "TAGTRANS_CONNECT_TEST"

    /**
     * 传输测试
     */
    const val TRANSFER_TEST = "TAGTRANS_TRANSFER_TEST"

    /**
     * 选择测试
     */
    const val SELECT_TEST = "SELECT_TEST"

    const val ICLOUD_TEST =  "ICLOUD_TEST"



}
