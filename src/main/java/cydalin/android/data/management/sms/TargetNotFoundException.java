package cydalin.android.data.management.sms;

/** The record to change is not on the phone. */
public class TargetNotFoundException extends Exception {
}
