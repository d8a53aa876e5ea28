/*
 * Wraps each observer so that LiveData's replay of a value stored before observe is skipped, and
 * only values set afterwards reach it.
 */
package com.cydalin.dm.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SingleLiveEvent<T> : MutableLiveData<T>() {
    private var hasBeenSet = false
    private val observers: MutableSet<Observer<in T>> = LinkedHashSet()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The flag is shared, so this also withholds pending values from earlier observers;
        // setValue(a) then observe drops a, while a later setValue(b) is delivered.
        reset()
        observers.add(observer)
        super.observe(owner, Observer { t ->
            if (hasBeenSet) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        hasBeenSet = true
        super.setValue(value)
    }

    override fun postValue(value: T?) {
        hasBeenSet = true
        super.postValue(value)
    }

    fun reset() {
        hasBeenSet = false
    }
}
