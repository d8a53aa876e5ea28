package cydalin.android.data.management;

/**
 * The scan updates of the send pages' data. Nothing in this program starts them, so closeUpdate,
 * which the send page calls as it closes, has nothing to stop.
 */
public final class DataScanManager {
    private static final DataScanManager mInstance = new DataScanManager();

    private DataScanManager() {
    }

    public static DataScanManager getInstance() {
        return mInstance;
    }

    public void closeUpdate() {
    }
}
