/*
 * Forwards to the fragment's tipSpace step, adding no logic.
 */
package com.cydalin.whatsapp.toandroid.login

internal fun tipSpaceStep(fragment: I2AParseAndCreate15DataFragment) {
    fragment.tipSpace()
}
