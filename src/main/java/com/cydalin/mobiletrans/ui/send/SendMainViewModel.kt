/*
 * Declares an empty ViewModel that holds no state.
 */
package com.cydalin.mobiletrans.ui.send

import androidx.lifecycle.ViewModel

class SendMainViewModel : ViewModel() {
}
