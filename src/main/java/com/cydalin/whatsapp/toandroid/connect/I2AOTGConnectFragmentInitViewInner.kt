/*
 * Calls Navigator.Back for the fragment only while the scope is active and the fragment is added
 * and visible.
 */
package com.cydalin.whatsapp.toandroid.connect

import com.cydalin.arch.router.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun I2AOTGConnectFragment.initViewInnerCoroutine(scope: CoroutineScope) {
    if(scope.isActive && isAdded && !isHidden){
        Navigator.Back(this@initViewInnerCoroutine)
    }
}
