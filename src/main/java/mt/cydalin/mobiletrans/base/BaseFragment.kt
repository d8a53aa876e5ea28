package mt.cydalin.mobiletrans.base

import com.trello.rxlifecycle3.components.support.RxFragment
import cydalin.common.utils.DataAnalyticsUtil

/** Base of the newer pages. */
open class BaseFragment : RxFragment() {

    fun sendDateCollectEvent(key: String, value: String) {
        DataAnalyticsUtil.sendDateCollectEvent(key, value)
    }
}
