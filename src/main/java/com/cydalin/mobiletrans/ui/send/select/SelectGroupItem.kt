/*
 * A selection item grouping children under a transfer type and album bucket.
 */
package com.cydalin.mobiletrans.ui.send.select

import com.cydalin.mobiletrans.core.collect.TransferType

class SelectGroupItem : SelectItem() {
    var mType: TransferType = TransferType.Image
    /**
     * Matched against the album argument when the pager picks an album group.
     */
    var mBucket = ""
}
