/*
 * Checks whether the locally stored user holds valid orders for this app, stores one local flag
 * per order type, and then reports the matching feature codes as consumed, once per device.
 * getUserOrderList is the entry point: it fetches the feature-code list, filters it, sets the
 * flags and passes the kept codes to postConsumeCode unless the "user_had_auth_device" preference
 * is already true. postConsumeCode sets that preference only when every code gets a successful,
 * unexpired result. Having no matching order, or a token error, clears the local user info.
 */
package com.cydalin.userinfo

import com.cydalin.userinfo.beans.ConsumeCodeBean
import com.cydalin.userinfo.beans.ConsumeCodeResultBean
import com.cydalin.userinfo.beans.FeatureCodeBean
import com.cydalin.userinfo.mvp.order.CydaLinOrderModelImpl
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.logger.KLog
import cydalin.common.utils.SaveUtils
import com.cydalin.dm.utils.NumberUtils
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.config.AppKeyAndIdConfig
import cydalin.common.utils.network.NetErrorCode
import cydalin.common.utils.network.RetrofitFactory
import cydalin.common.utils.network_report.HttpRequestCallBack

object WSIDUserInfo {

    /**
     * One model instance serves both the feature-code query and the consume requests.
     */
    private val model = CydaLinOrderModelImpl()

    fun getUserOrderList() {
        //判断本地是否存在用户信息
        var userInfo = UserUtils.getLocalUserInfo()
        // Nothing is requested, and no flag changes, when there is no local user or the WSID
        // config flag is off.
        if (userInfo != null && AppKeyAndIdConfig.getInstance().isHasWsid) {
            //this account gets every order without a request
            if ("member@sample.example" == userInfo.email) {
                SaveUtils.setHasPhoneOrder(true)
                SaveUtils.setHasWaOrder(true)
                SaveUtils.setHasWbOrder(true)
                return
            }
            //get wsid list
            RetrofitFactory.getInstance()
                .parseResponseBean(model.getFeatureCodeList(AppKeyAndIdConfig.getInstance().getAPP_ID()),
                    object : HttpRequestCallBack<List<FeatureCodeBean>> {
                        override fun success(data: List<FeatureCodeBean>?) {
                            KLog.d("WSIDUserInfo", "request order list success, list size:${data?.size}")
                            // Expiry times are compared in epoch seconds, and an expire_time of 0
                            // means the item never expires.
                            val time = System.currentTimeMillis() / 1000
                            //save consume code list
                            val list = arrayListOf<FeatureCodeBean>()
                            //记录用户是否有权限
                            var hasOrderId = false
                            data?.forEach {
                                // An item counts only if its pid equals the numeric APP_ID, it is
                                // not over-used, and it is not expired. For example, used_val 5
                                // with total_val 5 passes, but used_val 6 with total_val 5 is
                                // skipped.
                                if (it.pid == NumberUtils.toLong(AppKeyAndIdConfig.getInstance().getAPP_ID())
                                    && it.used_val <= it.total_val
                                    && it.is_expired == 0
                                    && (it.expire_time == 0L
                                            || it.expire_time > time)
                                ) {
                                    KLog.d("WSIDUserInfo", "user has a order")
                                    list.add(it)
                                    // "consume_device" grants all three order types. Any other
                                    // unmatched code still adds the item to the list and sets
                                    // hasOrderId, but sets no per-type flag.
                                    when (it.feature_code) {
                                        "phone-transfer" -> SaveUtils.setHasPhoneOrder(true)
                                        "consume_device" -> {
                                            SaveUtils.setHasPhoneOrder(true)
                                            SaveUtils.setHasWaOrder(true)
                                            SaveUtils.setHasWbOrder(true)
                                        }
                                        "wb-transfer" -> SaveUtils.setHasWbOrder(true)
                                        "wa-transfer" -> SaveUtils.setHasWaOrder(true)
                                    }
                                    hasOrderId = true
                                }
                            }
                            // The order flags are only set to true here. When nothing matches, the
                            // stored flags keep their old values and only the user info is
                            // cleared.
                            if (hasOrderId) {
                                SaveUtils.setIsWsidUserHasOrder(true)
                                //本地缓存未消耗
                                val hasUid = SaveUtils.getInstance(UIUtils.getContext())
                                    .getBoolean("user_had_auth_device", false)
                                // The preference stops the consume requests from being sent again
                                // on later calls after every code has been consumed once.
                                if (!hasUid) {
                                    postConsumeCode(list)
                                }
                            } else {
                                UserUtils.clearUserInfo()
                            }
                        }

                        override fun onError(code: Int, errorMsg: String?) {
                            errorOnCode(errorMsg, code)
                        }
                    })
        }
    }

    /**
     * Sends one request per code without waiting, and counts successes in resultList. With 3 codes
     * where 2 succeed and 1 fails, the count stops at 2. The preference stays false, so the next
     * getUserOrderList posts all 3 again. An empty list sends nothing and never sets the
     * preference.
     */
    fun postConsumeCode(list: List<FeatureCodeBean>) {
        //post consume code
        val resultList = arrayListOf<FeatureCodeBean>()
        //开通错误次数
        var errorNum = 0
        list.forEach {
            val code = it.feature_code
            val consumeCodeBean = ConsumeCodeBean(AppKeyAndIdConfig.getInstance().getAPP_ID().toInt(), code)
            RetrofitFactory.getInstance()
                .parseResponseBean(model.postConsumeCode(consumeCodeBean), object : HttpRequestCallBack<ConsumeCodeResultBean> {
                    override fun success(data: ConsumeCodeResultBean?) {
                        val time = System.currentTimeMillis() / 1000
                        // A null result or an already expired result is not counted, so it keeps
                        // the device preference from being set.
                        if (data != null
                            && (data.expire_time == 0L
                                    || data.expire_time > time)) {
                            resultList.add(it)
                            if (resultList.size == list.size) {
                                SaveUtils.getInstance(UIUtils.getContext()).putBoolean("user_had_auth_device", true)
                            }
                        }
                    }

                    override fun onError(code: Int, errorMsg: String?) {
                        //处理失败，不做次数控制
                        errorNum++
                    }
                })
        }
    }


    /**
     * Only the token error code clears the user. Every other error code is ignored.
     */
    private fun errorOnCode(errorMsg: String?, code: Int) {
        if (code == NetErrorCode.TOKEN_ERROR.getValue()) {
            UserUtils.clearUserInfo()
        }
    }

}
