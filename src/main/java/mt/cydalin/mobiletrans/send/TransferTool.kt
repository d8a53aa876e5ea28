package mt.cydalin.mobiletrans.send

import cydalin.base.data.management.TransferType
import mt.cydalin.mobiletrans.R

/** Icons of the kinds of data of the newer screens (com.cydalin.mobiletrans.ui.send.TransferTool serves the older engine's kinds). */
object TransferTool {

    fun getTransferTypeIcon(type: TransferType): Int {
        return when (type) {
            TransferType.Image -> R.mipmap.type_photo
            TransferType.Video -> R.mipmap.type_video
            TransferType.Audio -> R.mipmap.type_audio
            TransferType.Document -> R.mipmap.type_document
            TransferType.WhatsApp -> R.mipmap.type_whatsapp
            TransferType.Contact -> R.mipmap.type_contact
            TransferType.Sms -> R.mipmap.type_sms
            TransferType.CallLogs -> R.mipmap.type_call_logs
            TransferType.App -> R.mipmap.type_app
            TransferType.Calendar -> R.mipmap.type_calendar
        }
    }
}
