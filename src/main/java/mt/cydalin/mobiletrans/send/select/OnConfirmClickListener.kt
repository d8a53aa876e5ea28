/*
 * Declares a single callback invoked when a confirm action is clicked.
 */
package mt.cydalin.mobiletrans.send.select

interface OnConfirmClickListener {
    fun onConfirmClick()
}
