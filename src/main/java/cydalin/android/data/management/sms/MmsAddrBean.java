package cydalin.android.data.management.sms;

/** One address row of an MMS (type 137 = from, 151 = to). */
public class MmsAddrBean {
    public int msg_id;
    public String address;
    public int type;
}
