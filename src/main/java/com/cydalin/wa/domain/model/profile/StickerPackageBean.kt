/*
 * One installed sticker pack and its files, built by WhatsAppDBHelper.searchStickerListInfo.
 */
package com.cydalin.wa.domain.model.profile

class StickerPackageBean {
    @JvmField var stickerId: String = ""
    @JvmField var stickerName: String = ""
    @JvmField var stickerFileList: List<String> = emptyList()
    var stickerList: List<MsgStoreInfoBean> = emptyList()
    var stickersFileSize: Long = 0
}
