package cydalin.android.data.management;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.cydalin.mobiletrans.common.utils.GlobalExecutorService;
import com.cydalin.mobiletrans.core.collect.DataCollect;

/**
 * Scans the phone's data for the send pages: the collectors of com.cydalin.mobiletrans.core
 * (DataCollect) gather it, and while the pages are open each change of the media, contacts or
 * calendar scans again, until closeUpdate.
 */
public final class DataScanManager {
    private static final DataScanManager mInstance = new DataScanManager();
    private Context mContext;
    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            scan();
        }
    };

    private DataScanManager() {
    }

    public static DataScanManager getInstance() {
        return mInstance;
    }

    /** Scans now, and again on each change until closeUpdate. */
    public synchronized void startUpdate(Context context) {
        if (mContext == null) {
            mContext = context.getApplicationContext();
            ContentResolver resolver = mContext.getContentResolver();
            resolver.registerContentObserver(Uri.parse("content://" + MediaStore.AUTHORITY), true, mObserver);
            resolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
            resolver.registerContentObserver(CalendarContract.Events.CONTENT_URI, true, mObserver);
        }
        scan();
    }

    private synchronized void scan() {
        Context context = mContext;
        if (context != null) {
            GlobalExecutorService.execute(() -> DataCollect.getInstance().prepare(context));
        }
    }

    /** Stops scanning on changes; the data already gathered stays. */
    public synchronized void closeUpdate() {
        if (mContext != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mContext = null;
        }
    }
}
