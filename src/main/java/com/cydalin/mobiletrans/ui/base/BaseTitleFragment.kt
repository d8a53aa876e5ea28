/*
 * Sets up a toolbar inside a fragment's view. innerInitToolBar finds the Toolbar by id and clears
 * its built-in title. For a non-empty title it adds a bold single-line TextView, and it sends
 * navigation clicks to the host activity's back press. Both initToolBar overloads run that step,
 * then set the back and overflow icons. They differ only in using R.id.toolbar or a caller-given
 * id. mToolbar and mTitleView are shared state, so setTitle changes text only after initToolBar
 * has run with a non-empty title.
 */
package com.cydalin.mobiletrans.ui.base

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.android.gms.analytics.Tracker
import com.cydalin.mobiletrans.R

open class BaseTitleFragment : BaseSendFragment() {
    var mToolbar: Toolbar? = null
    var mTitleView: TextView? = null
    private var defaultTracker: Tracker? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


  protected open fun  initToolBar(act: View, titleId: String) {
      innerInitToolBar(act, R.id.toolbar, titleId)
      if (null != mToolbar) {
          mToolbar!!.setNavigationIcon(R.drawable.icon_back)
      }
      if (null != mToolbar) {
          // context!! throws if the fragment is not attached to a context when this runs.
          mToolbar!!.overflowIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_more)
      }
  }

  protected open fun  initToolBar(act: View, toolbarid: Int, titleId: String) {
      innerInitToolBar(act, toolbarid, titleId)
      if (null != mToolbar) {
          mToolbar!!.setNavigationIcon(R.drawable.icon_back)
      }
      if (null != mToolbar) {
          mToolbar!!.overflowIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_more)
      }
  }
   protected fun setTitle(titleId: String) {
      if (null != mTitleView) {
          mTitleView!!.text = titleId
      }
  }
    private fun  innerInitToolBar(act: View, toolbarid: Int, titleId: String) {
      // findViewById returns null when the id is absent from this view, which is why every later
      // step checks mToolbar first.
      mToolbar = act.findViewById(toolbarid)
      if ("" == titleId) {
          if (null != mToolbar) mToolbar!!.title = ""
      } else {
          // Clearing the built-in title leaves only the TextView added by setTitleGravity visible.
          if (null != mToolbar) mToolbar!!.title = ""
          if (null != mToolbar) setTitleGravity(mToolbar!!, titleId)
      }
      if (null != mToolbar) {
          if (null != mToolbar) {
              mToolbar!!.setNavigationIcon(R.drawable.icon_back)
          }
          if (null != mToolbar) {
              mToolbar!!.setNavigationOnClickListener( object  : View.OnClickListener{
                  override fun onClick(view: View?) {
                      // If the fragment is detached, activity is null and the click does nothing.
                      activity?.onBackPressed()
                  }
              })
          }
      }
  }
    private fun setTitleGravity(toolbar: Toolbar, titleId: String) {
        val v = TextView(context)
        v.setTextColor(ContextCompat.getColor(context!!, R.color.text_primary)) //字体颜色
        v.text = titleId
        v.textSize = 20f
        v.maxLines = 1
        v.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // Removing the previous TextView keeps repeated init calls from stacking titles; on the
        // first call mTitleView is still null.
        toolbar.removeView(mTitleView)
        toolbar.addView(v)
        mTitleView = v
    }
}
