/*
 * Binds call log entries to list rows. Each row hides the image icon and shows the caller name
 * with anything from the first "@" removed, the call date as yyyy/MM/dd, and a voice or video
 * icon. Entries are kept both in the private dataList and in the base adapter's own data.
 * dataItems replaces both, and addDataItems appends to both, so the two stay in step only when
 * rows are changed through these two members.
 */
package com.cydalin.whatsapp.toandroid.display

import android.annotation.SuppressLint
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.toandroid.R
import com.cydalin.wa.domain.model.profile.CallMsgInfoBean

/**
 * Adapter showing call log entries
 */
class CallLogListAdapter : BaseQuickAdapter<CallMsgInfoBean, CallLogViewHandler>(R.layout.to_ios_adapter_item_call_log) {

    private val dataList: MutableList<CallMsgInfoBean> = mutableListOf()
    private val map = hashMapOf<String, String>()

    /**
     * Reading returns the private list, not the base adapter's data, so rows set elsewhere through
     * setList are not seen here.
     */
    var dataItems: List<CallMsgInfoBean>
        get() = dataList
        @SuppressLint("NotifyDataSetChanged")
        set(datas) {
            dataList.clear()
            dataList.addAll(datas)
            setList(dataList)
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun addDataItems(datas: List<CallMsgInfoBean>) {
        dataList.addAll(datas)
        addData(datas)
        notifyDataSetChanged()
    }

    override fun convert(holder: CallLogViewHandler, item: CallMsgInfoBean) {
        holder.ivImageIcon.visibility = View.GONE
        val username = dealUserName(item.user)
        holder.tvTxtName.text = username
        // timestamp counts seconds from 2001-01-01, shift it to the Unix epoch in milliseconds
        val dateStr = TimeUtil.longToTimeStr((item.timestamp + 978307200) * 1000, "yyyy/MM/dd")
        holder.tvTxtContent.text = dateStr
        val imageContentRes =
            if (item.video_call == 0L) R.drawable.ic_call_type_voice
            else R.drawable.ic_call_type_video
        holder.imageContentTime.setImageResource(imageContentRes)
    }

    /**
     * Cuts the name at the first "@", so "12345@host" becomes "12345". A name without "@" is
     * returned unchanged, and a name starting with "@" becomes empty.
     */
    private fun dealUserName(userName: String) : String {
        var newUserName = userName
        if (newUserName.contains("@")) {
            newUserName = newUserName.substring(0, newUserName.indexOf("@"))
        }
        return newUserName
    }
}
