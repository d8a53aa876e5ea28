package cydalin.android.data.management.sms;

import java.util.ArrayList;

/** What a manager of the phone's records can do. */
public interface ITargetAction {
    interface ICallLogAction {
        int getCount();
        ArrayList<ICallLog> getAllCallLog();
        void deleteAllCallLog();
        void deleteCallLogs(ICallLog callLog) throws TargetNotFoundException;
        int insertCallLog(ICallLog callLog);
    }
}
