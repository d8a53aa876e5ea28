/*
 * Opens the image and video list screen and passes the requested data type in a bundle under the
 * fragment's data-type key.
 */
package com.cydalin.whatsapp.toios.display

import android.os.Bundle
import com.cydalin.arch.router.Navigator
import com.cydalin.whatsapp.toios.display.file_display.ImageAndVideoListFragment

internal fun openDataList(
    fragment: A2IShowBackupDataFragment,
    dataType: String
) {
    val bundle = Bundle().apply {
        putString(A2IShowBackupDataFragment.Key_Data_Type, dataType)
    }
    // Navigation happens only while the fragment is attached, because a detached fragment has no
    // activity.
    fragment.activity?.let {
        Navigator.Goto(it, ImageAndVideoListFragment(), bundle)
    }
}
