package com.cydalin.ios.sms

import cydalin.base.data.management.SelectItem
import cydalin.base.data.management.TransferType

class SelectGroupItem  : SelectItem() {

    var mType = TransferType.Image

    var mBucket : String = ""

    /** The tick of a data-type row on the choose-data screens (mt...datapermission), apart from the data's own selection. */
    var uiSelected = false




    /**
     * Only the type and inherited counts are printed; mBucket is left out.
     */
    override fun toString(): String {
        return "type=" + mType + ", count=" + count + ", selectCount=" + selectCount
    }

}
