package cydalin.android.data.management.sms;

import java.util.List;

/** The messaging records as the telephony providers hold them (values kept as text). */
public interface ITarget {

    /** A conversation: its id, the ';'-joined addresses of its members, and its last date. */
    class SmsThread {
        public String id;
        public String address;
        public String date;
        public String message_count;
        public String snippet;

        @Override
        public String toString() {
            return "{id=" + id + ", address=" + address + ", date=" + date + ", count=" + message_count + "}";
        }
    }

    /** An SMS, or an MMS when pdu is set (type is then the msg_box). */
    class TSMS {
        public String id;
        public String type;
        public String address;
        public String threadId;
        public String person_id;
        public String date;
        public String read;
        public String body;
        public String locked;
        public String subject;
        public PDU pdu;
        public List<TMMSPart> lspart;

        @Override
        public String toString() {
            return "{threadId=" + threadId + ", address=" + address + ", date=" + date + ", type=" + type + ", body=" + body + "}";
        }
    }

    /** The header columns of an MMS. */
    class PDU {
        public String exp, ct_t, m_cls, m_type, v, m_size, pri, rr, d_rpt, seen, sub_cs, sub;
    }

    /** One part of an MMS: SMIL, text or media (data is the stored file). */
    class TMMSPart {
        public String id, ct, name, text, data, fn, cid, cl, chset;
    }
}
