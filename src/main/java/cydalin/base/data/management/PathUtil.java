package cydalin.base.data.management;

import android.os.Environment;

import java.io.File;

/** Where the files made for an iPhone and the transfer logs are kept, on shared storage. */
public class PathUtil {
    private static final String ROOT = "MobileTrans";

    private static String dir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), ROOT + "/" + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + "/";
    }

    /** The folder of the SMS database and MMS attachments made for an iPhone. */
    public static String getPath2iOSSms() {
        return dir("toIosSms");
    }

    public static String getPath2iOSSms(String name) {
        return getPath2iOSSms() + name;
    }

    public static String getPath2iOSCalllog(String name) {
        return dir("toIosCalllog") + name;
    }

    public static String getTransferLogDir() {
        return dir("log");
    }
}
