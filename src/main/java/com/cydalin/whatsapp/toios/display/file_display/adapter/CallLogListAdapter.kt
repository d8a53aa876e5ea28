/*
 * Binds call-log rows, each showing a caller label, the call date and a voice or video badge,
 * while dataList mirrors the rows handed to the base adapter.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.wa.domain.model.profile.CallMsgInfoBean
import com.cydalin.whatsapp.toios.R

class CallLogListAdapter : BaseQuickAdapter<CallMsgInfoBean, CallLogViewHandler>(R.layout.to_ios_adapter_item_call_log) {
    private val dataList: MutableList<CallMsgInfoBean> = mutableListOf()

    /**
     * Maps a call's user value to a display name; setPhoneNameMap only merges into it, so earlier
     * entries stay unless a later map reuses the same key.
     */
    private val map = HashMap<String, String>()

    fun getDataItems(): List<CallMsgInfoBean> {
        return dataList
    }

    fun setDataItems(datas: List<CallMsgInfoBean>) {
        dataList.clear()
        dataList.addAll(datas)
        this.setList(dataList)
        notifyDataSetChanged()
    }

    fun addDataItems(datas: List<CallMsgInfoBean>) {
        dataList.addAll(datas)
        addData(datas)
        notifyDataSetChanged()
    }

    override fun convert(holder: CallLogViewHandler, item: CallMsgInfoBean) {
        holder.ivImageIcon.visibility = View.GONE
        // A user with no entry in the map is shown as the raw user value.
        holder.tvTxtName.text = map[item.user] ?: item.user
        holder.tvTxtContent.text = TimeUtil.longToTimeStr(item.timestamp, "yyyy/MM/dd")
        // A video_call of 0 picks the voice drawable; any other value, such as 1, picks the video
        // drawable.
        holder.imageContentTime.setImageResource(if (item.video_call == 0L) R.drawable.ic_call_type_voice else R.drawable.ic_call_type_video)
    }

    fun setPhoneNameMap(map: HashMap<String, String>) {
        this.map.putAll(map)
    }
}
