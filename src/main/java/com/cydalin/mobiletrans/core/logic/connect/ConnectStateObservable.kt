/*
 * Broadcasts connection-state changes by calling onChange on each SocketStateObserver in
 * mObservers, the list that android.database.Observable fills through registerObserver.
 */
package com.cydalin.mobiletrans.core.logic.connect

import android.database.Observable

object ConnectStateObservable : Observable<ConnectStateObservable.SocketStateObserver>() {


    fun update(connectState: ConnectState) {
        for (observer in mObservers) {
            observer.onChange(connectState)
        }
    }

    fun start() {

    }

    enum class ConnectState {
        Connecting,
        Connected,
        Disconnect,
    }

    interface SocketStateObserver {
        fun onChange(connectState: ConnectState)
    }
}
