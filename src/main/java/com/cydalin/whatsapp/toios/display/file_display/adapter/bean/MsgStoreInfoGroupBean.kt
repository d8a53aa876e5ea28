/*
 * One row of the grouped media list: a date header (timestampStr set) or a media item with its
 * index in the flat list.
 */
package com.cydalin.whatsapp.toios.display.file_display.adapter.bean

import com.chad.library.adapter.base.entity.SectionEntity
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean

class MsgStoreInfoGroupBean : SectionEntity {
    var timestampStr: String = ""
    var position = 0
    var data = MsgStoreInfoBean()

    override val isHeader: Boolean
        get() = timestampStr.isNotEmpty()
}
