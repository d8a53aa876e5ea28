package mt.cydalin.mobiletrans.base

import com.trello.rxlifecycle3.components.support.RxFragment

/** Base of the newer pages: Rx lifecycle binding. */
open class BaseFragment : RxFragment()
