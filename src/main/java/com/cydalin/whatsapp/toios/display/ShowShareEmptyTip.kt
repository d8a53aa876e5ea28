/*
 * Shows a toast saying the shared message data is empty, using the fragment's string resource.
 */
package com.cydalin.whatsapp.toios.display

import com.cydalin.widget3.toast.Toaster
import com.cydalin.whatsapp.toios.R

/**
 * 显示分享空数据提示
 */
internal fun showShareEmptyTip(fragment: A2IShowBackupDataFragment) {
    Toaster.show(fragment.getString(R.string.share_message_empty_tip))
}
