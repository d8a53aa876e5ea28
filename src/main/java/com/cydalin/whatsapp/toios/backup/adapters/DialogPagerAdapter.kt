/*
 * Pages a fixed list of views, one view a page (the crypt15 guides).
 */
package com.cydalin.whatsapp.toios.backup.adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class DialogPagerAdapter(private val views: List<View>) : PagerAdapter() {

    override fun getCount() = views.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
