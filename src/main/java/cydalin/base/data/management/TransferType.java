package cydalin.base.data.management;

import mt.cydalin.mobiletrans.R;

/** The kinds of data the newer screens move, with the key each is passed under and its name. */
public enum TransferType {
    Image("image", R.string.type_image),
    Video("video", R.string.type_video),
    Audio("audio", R.string.type_audio),
    Document("document", R.string.type_document),
    WhatsApp("whatsapp", R.string.type_whatsapp),
    Contact("contact", R.string.type_contact),
    Sms("sms", R.string.type_sms),
    CallLogs("call_logs", R.string.type_call_logs),
    App("app", R.string.type_app),
    Calendar("calendar", R.string.type_calendar);

    public final String type;
    public final int nameId;

    TransferType(String type, int nameId) {
        this.type = type;
        this.nameId = nameId;
    }
}
