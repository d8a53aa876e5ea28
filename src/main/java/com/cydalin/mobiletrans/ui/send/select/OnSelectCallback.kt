/*
 * A single-method callback for reporting that the selection state has changed.
 */
package com.cydalin.mobiletrans.ui.send.select

interface OnSelectCallback {
    fun onSelectChange()
}
