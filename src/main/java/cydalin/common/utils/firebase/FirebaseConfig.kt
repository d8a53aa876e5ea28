/*
 * Stand-in for the remote configuration of the paywalls' look (Firebase Remote Config), which
 * can't be had: it answers the default style, with no promotion artwork.
 */
package cydalin.common.utils.firebase

import android.graphics.drawable.Drawable
import cydalin.common.utils.firebase.enity.PromotionStyleV2

object FirebaseConfig {
    /** Whether a promotion's own header and info artwork is to be shown. */
    val showPromotionStyle = false

    val headerDrawable: Drawable? = null

    fun getInfoDrawable(): Drawable? = null

    fun getStyle(callback: (PromotionStyleV2?) -> Unit) {
        callback(PromotionStyleV2())
    }
}
