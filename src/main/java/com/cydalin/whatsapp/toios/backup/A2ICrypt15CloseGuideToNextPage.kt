/*
 * Hides the loading indicator and goes back from the crypt15 close-guide fragment, but only while
 * the scope is active and the fragment is usable.
 */
package com.cydalin.whatsapp.toios.backup

import com.cydalin.arch.router.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class A2ICrypt15CloseGuideToNextPage(private val fragment: A2ICrypt15CloseGuideFragment) {

    operator fun invoke(scope: CoroutineScope) {
        // The checks stop a late or cancelled call from touching a detached, hidden or view-less
        // fragment.
        if (scope.isActive && fragment.isAdded && !fragment.isHidden && fragment.view != null) {
            //关闭loading
            fragment.hideLoading()
            Navigator.Back(fragment)
        }
    }
}
