/*
 * Process-wide event bus: post hands an event to every registration for its class, on the main
 * thread, until the registration's lifecycle transformer ends it.
 */
package cydalin.common.utils

import com.trello.rxlifecycle3.LifecycleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class RxBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T> register(eventType: Class<T>, transformer: LifecycleTransformer<T>, action: (T) -> Unit): Disposable =
        bus.ofType(eventType).observeOn(AndroidSchedulers.mainThread()).compose(transformer).subscribe { action(it) }

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
