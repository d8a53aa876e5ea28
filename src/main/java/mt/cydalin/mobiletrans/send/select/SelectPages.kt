/*
 * The selection pages that FileSelectDetailActivity shows are the transfer engine's
 * (com.cydalin.mobiletrans.ui.send.select), which find their kind by the same keys ("image", "app",
 * "contact", ...): photos, videos, documents and music by album, every other kind as a list.
 */
package mt.cydalin.mobiletrans.send.select

import com.cydalin.mobiletrans.core.collect.TransferType

typealias AlbumSelectFragment = com.cydalin.mobiletrans.ui.send.select.AlbumSelectFragment

typealias AppListSelectFragment = com.cydalin.mobiletrans.ui.send.select.ListItemSelectFragment

typealias WhatsAppSelectFragment = com.cydalin.mobiletrans.ui.send.select.ListItemSelectFragment

object ListItemSelectFragment {
    /** whatsType (a kind of the chat app's files) has no list of its own in the engine. */
    fun newInstance(type: String, album: String, whatsType: String) =
        com.cydalin.mobiletrans.ui.send.select.ListItemSelectFragment.newInstance(type, album)
}

/** The phone's contacts to choose from. */
fun ContactSelectFragment1() =
    com.cydalin.mobiletrans.ui.send.select.ListItemSelectFragment.newInstance(TransferType.Contact.type, "")
