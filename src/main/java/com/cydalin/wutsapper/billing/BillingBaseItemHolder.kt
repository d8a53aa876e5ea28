/*
 * Base view holder that looks up rlItemSku once, so every billing item layout must contain that
 * id.
 */
package com.cydalin.wutsapper.billing

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cydalin.billing.R

open class BillingBaseItemHolder(val view: View): RecyclerView.ViewHolder(view) {

    val rlItemSku: RelativeLayout = view.findViewById(R.id.rlItemSku)

}
